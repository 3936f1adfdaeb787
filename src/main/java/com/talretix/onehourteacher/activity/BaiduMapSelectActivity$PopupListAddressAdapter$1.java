/*
 * Click handler for one popup row. It makes the row's POI the selection through selectPoi, which
 * updates the field, map and marker, then dismisses the popup. The position is fixed when the row
 * is bound.
 */
package com.talretix.onehourteacher.activity;

import android.view.View;

class BaiduMapSelectActivity$PopupListAddressAdapter$1 implements View.OnClickListener {
    final BaiduMapSelectActivity$PopupListAddressAdapter adapter;
    final int position;

    BaiduMapSelectActivity$PopupListAddressAdapter$1(final BaiduMapSelectActivity$PopupListAddressAdapter adapter, final int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {
        this.adapter.activity.selectPoi(this.adapter.list.get(this.position));
        this.adapter.activity.popupWindow.dismiss();
    }
}
