/*
 * Cancel-button handler of the update dialog. It only dismisses updateDialog, so no download
 * starts.
 */
package com.talretix.onehourteacher.activity;

import android.content.DialogInterface;

class MainActivity$9 implements DialogInterface.OnClickListener {
    final MainActivity this$0;

    MainActivity$9(MainActivity mainactivity) {
        this.this$0 = mainactivity;
    }

    @Override // android.content.DialogInterface$OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        this.this$0.updateDialog.dismiss();
    }
}
