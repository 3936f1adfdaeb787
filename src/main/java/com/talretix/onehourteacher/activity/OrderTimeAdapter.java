/*
 * List adapter that shows each OrderTime as its start time and a "~" plus the second
 * space-separated part of its end time, reusing recycled rows through Holder; OrderDetailCallback
 * builds it after each load.
 */
package com.talretix.onehourteacher.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.adapter.ListItemAdapter;
import com.talretix.onehourteacher.bean.OrderTime;

class OrderTimeAdapter extends ListItemAdapter<OrderTime> {
    final OrderDetailActivity activity;

    public OrderTimeAdapter(OrderDetailActivity orderDetailActivity, Context context) {
        super(context);
        activity = orderDetailActivity;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder;
        // New rows inflate the layout and store a Holder as tag; recycled rows reuse that Holder.
        if (view == null) {
            holder = new Holder(activity);
            view = View.inflate(activity, R.layout.activity_tv_time, null);
            holder.startText = (TextView) view.findViewById(R.id.tv_time_start);
            holder.endText = (TextView) view.findViewById(R.id.tv_time_end);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        OrderTime orderTime = list.get(i);
        // An empty start or end leaves whatever text the recycled row already had.
        if (!TextUtils.isEmpty(orderTime.getQiShiShiJian()))
            holder.startText.setText(orderTime.getQiShiShiJian());
        if (!TextUtils.isEmpty(orderTime.getJieZhiShiJian())) {
            // The end value must contain a space; the second space-separated piece is shown, e.g.
            // "D 10:30" gives "~10:30".
            String parts[] = orderTime.getJieZhiShiJian().split("\\ ");
            String s = null;
            for (int j = 0; j < parts.length; j++)
                s = parts[1];

            holder.endText.setText((new StringBuilder()).append("~").append(s).toString());
        }
        return view;
    }
}
