/*
 * Caches the title and description TextViews of one item_undergo row, so the adapter looks them up
 * once per inflated view and reuses them on recycle.
 */
package com.talretix.onehourteacher.activity;

import android.widget.TextView;

class ComeUndergoActivity$HolderView {

    ComeUndergoActivity$HolderView(ComeUndergoActivity activity) {
        super();
        this.activity = activity;
    }

    TextView titleView;
    TextView descriptionView;
    final ComeUndergoActivity activity;
}
