/*
 * Caches the image view, check box and container of one album grid cell, so PicAdapter looks them
 * up once per inflated view.
 */
package com.talretix.onehourteacher.activity;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class CoursePictureActivity$Holder {
    public CoursePictureActivity$Holder(CoursePictureActivity activity) {
        super();
        this.activity = activity;
    }

    final CoursePictureActivity activity;
    ImageView imageView;
    CheckBox checkBox;
    RelativeLayout container;
}
