package com.talretix.onehourteacher.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talretix.onehourteacher.adapter.ListItemAdapter;
import com.talretix.onehourteacher.utils.ImageTools;

class GalleryAdapter extends ListItemAdapter<String> {

    final OrderDetailActivity activity;

    public GalleryAdapter(OrderDetailActivity orderdetailactivity, Context context) {
        super(context);
        activity = orderdetailactivity;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewgroup) {
        ImageView imageview;
        if (view == null) {
            view = View.inflate(context, 2130903422, null);
            imageview = (ImageView) view.findViewById(2131493053);
            view.setTag(imageview);
        } else {
            imageview = (ImageView) view.getTag();
        }
        ImageTools.getImageLoader().displayImage(list.get(position), imageview, ImageTools.getFadeOptionsDefault());
        return view;
    }
}
