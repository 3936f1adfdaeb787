/*
 * Handles the album list response. It appends each picture to pictures as an UpFile and its URL to
 * pictureUrls, keeping index i in both lists for the same picture. It then attaches the adapter to
 * the grid.
 */
package com.talretix.onehourteacher.activity;

import com.talretix.onehourteacher.bean.UpFile;
import com.talretix.onehourteacher.utils.CommLinUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CoursePictureActivity$2
        implements CommLinUtils.HttpListCallBack {

    CoursePictureActivity$2(CoursePictureActivity activity) {
        this.activity = activity;
    }

    final CoursePictureActivity activity;

    @Override
    public void onSuccess(JSONArray jsonArray) {
        // Both lists are appended to without being cleared, so they hold any earlier entries plus
        // this response.
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                // A non-object element throws JSONException, which skips only that entry; the rest
                // are still added.
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String tuPianId = jsonObject.optString("tuPianId");
                String laoShiTuPianUrl = jsonObject.optString("laoShiTuPianUrl");
                activity.pictures.add(new UpFile(laoShiTuPianUrl, tuPianId, false));
                activity.pictureUrls.add(laoShiTuPianUrl);
                activity.adapter.setList(activity.pictures);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        activity.gridView.setAdapter(activity.adapter);
    }

    @Override
    public void onFailure() {
        activity.dismissProgressDialog();
    }
}
