/*
 * Adapter for the schedule dialog that OrderDetailCallback shows for some status-4 orders, where
 * each row shows one OrderTime as its start and end joined by "~".
 */
package com.talretix.onehourteacher.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.adapter.ListViewAdapter;
import com.talretix.onehourteacher.bean.OrderTime;

class KtTangTime extends ListViewAdapter<OrderTime> {
    final OrderDetailActivity activity;

    public KtTangTime(OrderDetailActivity orderDetailActivity, Context context) {
        super(context);
        activity = orderDetailActivity;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // Every call inflates a new row and ignores the passed view, so each row is rebuilt from
        // scratch with the base context.
        view = View.inflate(activity.base, R.layout.view_tv_time, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_date);
        textView.setText((new StringBuilder()).append(list.get(i).getQiShiShiJian()).append("~").append(list.get(i).getJieZhiShiJian()).toString());
        return view;
    }
}
