/*
 * Click listener that dismisses MainActivity's advertisement dialog and changes nothing else.
 */
package com.talretix.onehourteacher.activity;

import android.view.View;

class MainActivity$5 implements View.OnClickListener {
    final MainActivity this$0;

    MainActivity$5(MainActivity mainactivity) {
        this.this$0 = mainactivity;
    }

    @Override // android.view.View$OnClickListener
    public void onClick(View v) {
        this.this$0.adDialog.dismiss();
    }
}
