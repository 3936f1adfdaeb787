/*
 * Tap handler for one thumbnail added by addImageViews: reads the index stored in the image's tag
 * and opens ViewPagerActivity at that position with the full URL list.
 */
package com.talretix.onehourteacher.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

class ImageClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;
    final ImageView imageView;

    ImageClickListener(OrderDetailActivity orderDetailActivity, ImageView imageView) {
        activity = orderDetailActivity;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View view) {
        // The tag holds the Integer index set by addImageViews, e.g. 2 for the third image, and
        // becomes the pager's start position.
        int intTag = ((Integer) imageView.getTag()).intValue();
        Intent intent = new Intent(activity, ViewPagerActivity.class);
        intent.putExtra("position", intTag);
        intent.putExtra("urlList", activity.imageUrls);
        activity.startActivity(intent);
    }
}
