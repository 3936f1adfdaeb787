/*
 * Positive button of the delete dialog: it deletes the undergoList row at the swiped position by
 * its undergoId, then dismisses the dialog that ComeUndergoActivity$2 stored.
 */
package com.talretix.onehourteacher.activity;

import android.content.DialogInterface;

class ComeUndergoActivity$2$1
        implements DialogInterface.OnClickListener {

    ComeUndergoActivity$2$1(ComeUndergoActivity$2 outer, int position) {
        this.outer = outer;
        this.position = position;
    }

    final int position;
    final ComeUndergoActivity$2 outer;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The position is looked up only when the button is clicked, so the list must still hold
        // the same rows as when the dialog opened.
        outer.activity.deleteUndergo((outer.activity.undergoList.get(position)).undergoId);
        outer.dialog.dismiss();
    }
}
