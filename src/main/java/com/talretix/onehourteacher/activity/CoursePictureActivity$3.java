package com.talretix.onehourteacher.activity;

import com.talretix.onehourteacher.bean.UpFile;
import com.talretix.onehourteacher.utils.CommLinUtils;

class CoursePictureActivity$3
        implements CommLinUtils.HttpCallBackCode {

    CoursePictureActivity$3(CoursePictureActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    final CoursePictureActivity activity;
    final String path;

    @Override
    public void onResult(int code) {
        // An uploaded photo joins the album shown, from its file on the phone.
        if (code == 1) {
            activity.pictures.add(new UpFile("file://" + path, "", false));
            // Both lists gain one entry for each successful upload, so they grow in step; any
            // other code changes neither.
            activity.pictureUrls.add("file://" + path);
            activity.adapter.setList(activity.pictures);
        }
    }
}
