/*
 * Tap handler for a schedule row with teaching type "1" and an address: opens BaiduMapKcActivity
 * with the row's longitude and latitude strings, and shows a no-coordinates toast when either is
 * empty or starting the screen throws.
 */
package com.talretix.onehourteacher.activity;

import android.content.Intent;
import android.view.View;

import com.talretix.onehourteacher.bean.OrderTime;
import com.talretix.onehourteacher.utils.StringUtils;

class CoordinateMapClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;
    final OrderTime time;

    CoordinateMapClickListener(OrderDetailActivity orderDetailActivity, OrderTime orderTime) {
        activity = orderDetailActivity;
        time = orderTime;
    }

    @Override
    public void onClick(View view) {
        // Unlike SilentMapClickListener the values are not parsed as numbers here, so any
        // non-empty text is passed on as is.
        if (!StringUtils.isEmpty(time.getJingdu()) && !StringUtils.isEmpty(time.getWeidu())) {
            try {
                Intent intent = new Intent(activity.base, BaiduMapKcActivity.class);
                intent.putExtra("jingdu", time.getJingdu());
                intent.putExtra("weidu", time.getWeidu());
                activity.startActivity(intent);
            } catch (Exception e) {
                activity.showToast("没有坐标");
            }
        } else
            activity.showToast("没有坐标");
    }
}
