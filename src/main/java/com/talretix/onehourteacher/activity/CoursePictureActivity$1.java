/*
 * Handles taps on the album grid. The cell just after the last picture is the add cell, and
 * tapping it opens PhotoWallActivity for result. Any other cell opens ViewPagerActivity at that
 * index and passes every picture URL.
 */
package com.talretix.onehourteacher.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talretix.onehourteacher.morephoto.PhotoWallActivity;

class CoursePictureActivity$1
        implements AdapterView.OnItemClickListener {

    CoursePictureActivity$1(CoursePictureActivity activity) {
        this.activity = activity;
    }

    final CoursePictureActivity activity;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With 3 pictures the add cell sits at position 3, which equals pictureUrls.size().
        // Request code 24 is the one CoursePictureActivity.onActivityResult matches to upload the
        // picked photos.
        if (position == activity.pictureUrls.size()) {
            Intent intent = new Intent(activity.base, PhotoWallActivity.class);
            intent.putExtra("totalNum", 5);
            activity.startActivityForResult(intent, 24);
        } else {
            Intent intent = new Intent(activity, ViewPagerActivity.class);
            intent.putExtra("position", position);
            intent.putExtra("urlList",activity.pictureUrls);
            activity.startActivity(intent);
        }
    }
}
