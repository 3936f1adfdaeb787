/*
 * List adapter that shows each image URL in its list inside an inflated item view, loading it
 * through the shared image loader with the default fade options.
 */
package com.talretix.onehourteacher.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talretix.onehourteacher.adapter.ListItemAdapter;
import com.talretix.onehourteacher.utils.ImageTools;

class GalleryAdapter extends ListItemAdapter<String> {

    final OrderDetailActivity activity;

    public GalleryAdapter(OrderDetailActivity orderDetailActivity, Context context) {
        super(context);
        activity = orderDetailActivity;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ImageView imageView;
        // Recycles convert views: on first inflate the ImageView is stored as the view's tag, so
        // later calls for a reused view skip the lookup and only load the new URL.
        if (view == null) {
            view = View.inflate(context, 2130903422, null);
            imageView = (ImageView) view.findViewById(2131493053);
            view.setTag(imageView);
        } else {
            imageView = (ImageView) view.getTag();
        }
        ImageTools.getImageLoader().displayImage(list.get(position), imageView, ImageTools.getFadeOptionsDefault());
        return view;
    }
}
