/*
 * Confirm-button handler of the update dialog. It starts UpdateService with an app name and
 * MainActivity.latestAppUrl as the download address, then closes the dialog.
 */
package com.talretix.onehourteacher.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.talretix.onehourteacher.download.UpdateService;

class MainActivity$8 implements DialogInterface.OnClickListener {
    final MainActivity this$0;

    MainActivity$8(MainActivity mainactivity) {
        this.this$0 = mainactivity;
    }

    @Override // android.content.DialogInterface$OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        // start_download
        Intent updateIntent = new Intent(this.this$0, UpdateService.class);
        updateIntent.putExtra("Key_App_Name", "壹家教教师端");
        updateIntent.putExtra("Key_Down_Url", this.this$0.latestAppUrl);
        this.this$0.startService(updateIntent);

        // The dialog is dismissed only after the download service has been started.
        this.this$0.updateDialog.dismiss();
    }
}
