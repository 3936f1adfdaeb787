/*
 * Tap handler for a schedule row with teaching type "2": opens KeTangXingQingActivity with the
 * keTangId of the OrderTime it was built with, one listener per row.
 */
package com.talretix.onehourteacher.activity;

import android.content.Intent;
import android.view.View;

import com.talretix.onehourteacher.bean.OrderTime;

class ClassRoomDetailClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;
    final OrderTime time;

    ClassRoomDetailClickListener(OrderDetailActivity orderDetailActivity, OrderTime orderTime) {
        activity = orderDetailActivity;
        time = orderTime;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.base, KeTangXingQingActivity.class);
        intent.putExtra("keTangID", time.getKeTangId());
        activity.startActivity(intent);
    }
}
