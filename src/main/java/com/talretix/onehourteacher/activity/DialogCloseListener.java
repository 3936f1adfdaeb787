/*
 * Closes the dialog held in failDialog and does nothing else; showSupplementDialog wires it to the
 * qd button of both prompt variants.
 */
package com.talretix.onehourteacher.activity;

import android.view.View;

class DialogCloseListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    DialogCloseListener(OrderDetailActivity orderDetailActivity) {
        activity = orderDetailActivity;
    }

    @Override
    public void onClick(View view) {
        activity.failDialog.dismiss();
    }
}
