package com.talretix.onehourteacher.activity;

import android.os.Message;

import com.talretix.onehourteacher.fragments.DiscoverFragment;
import com.talretix.onehourteacher.utils.CommLinUtils$HttpCallBack;
import com.talretix.onehourteacher.utils.ImageTools;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the periodic poll for new likes. It updates the title badge and the Discover tab.
 */
class MainActivity$3 implements CommLinUtils$HttpCallBack {
    final MainActivity this$0;

    MainActivity$3(MainActivity mainactivity) {
        this.this$0 = mainactivity;
    }

    @Override // com.talretix.onehourteacher.utils.CommLinUtils$HttpCallBack
    public void onFailure() {
        // The in-flight flag is cleared before anything else, so the next poll is not blocked.
        this.this$0.dianZanRequesting = false;
        Message msg = new Message();
        msg.what = 4;
        // On failure or success the next poll is queued as message 4, 30000 ms (30 s) later,
        // before any parsing. A JSON error therefore never stops the polling.
        this.this$0.handler.sendMessageDelayed(msg, 30000);
    }

    @Override // com.talretix.onehourteacher.utils.CommLinUtils$HttpCallBack
    public void onSuccess(JSONObject object) {
        this.this$0.dianZanRequesting = false;
        Message msg = new Message();
        msg.what = 4;
        this.this$0.handler.sendMessageDelayed(msg, 30000);
        // Any code other than 1 leaves the UI as it was.
        if (object.optInt("code") == 1) {
            int zuiXinZanShu = object.optInt("zuiXinZanShu");
            String touXiangUrl = object.optString("touXiangUrl");
            try {
                // getJSONArray throws when list is missing. The catch below then leaves all badges
                // unchanged.
                JSONArray jsonArray = object.getJSONArray("list");
                // The count text takes priority over the icon. The icon appears only when the
                // count is 0 and the list is not empty.
                if (jsonArray.length() != 0 || zuiXinZanShu != 0) {
                    if (zuiXinZanShu != 0) {
                        this.this$0.tvTitle.setVisibility(0);
                        this.this$0.ivTitleIcon.setVisibility(8);
                        this.this$0.tvTitle.setText(zuiXinZanShu + "");
                    } else {
                        this.this$0.tvTitle.setVisibility(8);
                        if (jsonArray.length() == 0) {
                            this.this$0.ivTitleIcon.setVisibility(8);
                        } else {
                            this.this$0.ivTitleIcon.setVisibility(0);
                        }
                    }
                } else {
                    this.this$0.tvTitle.setVisibility(8);
                    this.this$0.ivTitleIcon.setVisibility(8);
                }
                // Slot 2 is touched only when it holds a DiscoverFragment, so other fragment types
                // are skipped.
                if (!(this.this$0.fragments[2] == null || !(this.this$0.fragments[2] instanceof DiscoverFragment))) {
                    if (jsonArray.length() != 0 || zuiXinZanShu != 0) {
                        if (zuiXinZanShu != 0) {
                            ((DiscoverFragment) this.this$0.fragments[2]).unreadCountText.setVisibility(0);
                            ((DiscoverFragment) this.this$0.fragments[2]).unreadCountText.setText(zuiXinZanShu + "");
                        } else {
                            ((DiscoverFragment) this.this$0.fragments[2]).unreadCountText.setVisibility(8);
                        }
                        // The avatar comes from the first list entry's touXiangUrl, not from the
                        // top-level field.
                        if (jsonArray.length() == 0) {
                            ((DiscoverFragment) this.this$0.fragments[2]).avatarBadge.setVisibility(8);
                        } else {
                            ((DiscoverFragment) this.this$0.fragments[2]).avatarView.setVisibility(0);
                            ImageTools.getImageLoader().a(jsonArray.optJSONObject(0).optString("touXiangUrl"), ((DiscoverFragment) this.this$0.fragments[2]).avatarView, ImageTools.getFadeOptionsDefault());
                            ((DiscoverFragment) this.this$0.fragments[2]).avatarBadge.setVisibility(0);
                        }
                    } else {
                        ((DiscoverFragment) this.this$0.fragments[2]).avatarView.setVisibility(8);
                        ((DiscoverFragment) this.this$0.fragments[2]).avatarBadge.setVisibility(8);
                        ((DiscoverFragment) this.this$0.fragments[2]).unreadCountText.setVisibility(8);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
