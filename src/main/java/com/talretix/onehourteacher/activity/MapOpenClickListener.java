/*
 * Tap handler for the underlined class address shown for status-4 orders with demand type "1":
 * opens BaiduMapKcActivity with the order-level longitude and latitude when both are non-empty.
 */
package com.talretix.onehourteacher.activity;

import android.content.Intent;
import android.view.View;

import com.talretix.onehourteacher.utils.StringUtils;

//打开地图点击地址事件
class MapOpenClickListener implements View.OnClickListener {
    final OrderDetailCallback callback;

    MapOpenClickListener(OrderDetailCallback orderDetailCallback) {
        callback = orderDetailCallback;
    }

    @Override
    public void onClick(View view) {
        if (!StringUtils.isEmpty(callback.activity.longitude) && !StringUtils.isEmpty(callback.activity.latitude))
            try {
                // The parse results are discarded; parsing only makes a non-numeric coordinate
                // throw, which the empty catch swallows, so nothing opens.
                Double.parseDouble(callback.activity.longitude);
                Double.parseDouble(callback.activity.latitude);
                Intent intent = new Intent(callback.activity.base, BaiduMapKcActivity.class);
                intent.putExtra("jingdu", callback.activity.longitude);
                intent.putExtra("weidu", callback.activity.latitude);
                callback.activity.startActivity(intent);
            } catch (Exception e) {
            }
    }
}
