/*
 * View holder for one popup row. It caches the row's two text views and is stored as the row
 * view's tag, so recycled rows skip findViewById.
 */
package com.talretix.onehourteacher.activity;

import android.widget.TextView;

class BaiduMapSelectActivity$Holder {
    TextView addressView;
    TextView nameView;
    final BaiduMapSelectActivity activity;

    BaiduMapSelectActivity$Holder(final BaiduMapSelectActivity activity) {
        super();
        this.activity = activity;
    }
}
