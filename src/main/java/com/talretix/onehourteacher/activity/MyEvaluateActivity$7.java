/*
 * Response handler for the reply-count request that getPingLunNumber makes. Only code 1 is acted
 * on, and failures are ignored.
 */
package com.talretix.onehourteacher.activity;

import android.view.View;

import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.ImageTools;

import org.json.JSONObject;

class MyEvaluateActivity$7 implements CommLinUtils.HttpCallBack {
	final MyEvaluateActivity activity;

	MyEvaluateActivity$7(MyEvaluateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure() {
		
	}

	@Override
	public void onSuccess(JSONObject jsonParent) {
		int code = jsonParent.optInt("code");
		// The message is read but not used.
		jsonParent.optString("message");
		if(code == 1) {
			int pingJiaShu = jsonParent.optInt("pingJiaShu");
			String touXiangUrl = jsonParent.optString("touXiangUrl");
			// A count of 0 hides the banner. Any other count shows it with the number, for example
			// "5", and loads touXiangUrl into the round avatar using the circle display options.
			if(pingJiaShu == 0) {
				this.activity.pinglunTixingLayout.setVisibility(View.GONE);
			} else {
				this.activity.pinglunTixingLayout.setVisibility(View.VISIBLE);
				this.activity.pinglunTixingNum.setText("" + pingJiaShu);
				ImageTools.getImageLoader().displayImage(touXiangUrl, this.activity.pinglunTixingImg, ImageTools.getCircleOptionsDefault());
			}
		}

	}
}
