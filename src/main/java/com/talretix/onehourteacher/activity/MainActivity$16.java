/*
 * Click handler for the conflict dialog's button. It closes the dialog, clears saved login values
 * and opens LoginActivity. It then finishes the main screen, so the user has to sign in again.
 */
package com.talretix.onehourteacher.activity;

import android.content.Intent;
import android.view.View;

import com.talretix.onehourteacher.utils.SharedPreferencesUtils;

class MainActivity$16 implements View.OnClickListener {
    final MainActivity this$0;

    MainActivity$16(MainActivity mainactivity) {
        this.this$0 = mainactivity;
    }

    @Override // android.view.View$OnClickListener
    public void onClick(View v) {
        this.this$0.conflictDialog.dismiss();
        this.this$0.updateDialogBuilder = null;
        // The values stored under "is_zidonglan", "passwordstr" and "yingSheId" are reset before
        // the login screen opens, so they are not reused on the next start.
        SharedPreferencesUtils.putBoolean(this.this$0.base, "is_zidonglan",
                false);
        SharedPreferencesUtils.putString(this.this$0.base,
                "passwordstr", null);
        SharedPreferencesUtils.putString(this.this$0.base,
                "yingSheId", null);
        MainActivity mainActivity = this.this$0;
        mainActivity.startActivity(new Intent(mainActivity, LoginActivity.class));
        this.this$0.finish();
    }
}
