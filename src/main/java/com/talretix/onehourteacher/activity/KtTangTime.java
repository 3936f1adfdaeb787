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

    public KtTangTime(OrderDetailActivity orderdetailactivity, Context context) {
        super(context);
        activity = orderdetailactivity;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {

        view = View.inflate(activity.base, R.layout.view_tv_time, null);
        TextView textview = (TextView) view.findViewById(R.id.tv_date);
        textview.setText((new StringBuilder()).append(list.get(i).getQiShiShiJian()).append("~").append(list.get(i).getJieZhiShiJian()).toString());
        return view;
    }
}
