/*
 * Shows an "about us" text fetched from the server. initView looks up the contents TextView and
 * starts loadContent, which shows a progress dialog and requests a JSON array through
 * CommLinUtils.requestList. The "neiRong" field of the first element becomes the displayed text.
 * The dialog is dismissed on success, on an empty result and on failure.
 */
package com.talretix.onehourteacher.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.CommLinUtils.HttpListCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

public class AboutActivity extends BaseActivity {
	TextView contentView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		showEvent(false);
		setTitleText("关于我们");
		
		
	}

	@Override
	protected void initView() {
		contentView = (TextView) findViewById(R.id.contents);
		
		loadContent();
	}

	@Override
	protected void initData() {
		
		
		
		
		
	}

	@Override
	public void onClick(View v) {
		
	}
	
	private void loadContent() {
		showProgressDialog("", true);
		CommLinUtils.requestList(this, "http://203.0.113.10:8080/onehour_gateway/guanYuWoMen", null,
				new HttpListCallBack() {

					@Override
					public void onSuccess(JSONArray successArrayJSONObject) {
						// optJSONObject returns null for an empty array or a non-object first
						// element; in that case the view keeps its layout text.
						JSONObject optJSONObject = successArrayJSONObject
								.optJSONObject(0);
						if (optJSONObject == null) {
							dismissProgressDialog();
							return;
						}
						String tittle = optJSONObject.optString("biaoTi");
						String contentStr = optJSONObject.optString("neiRong");
						
						contentView.setText(contentStr);
						dismissProgressDialog();
					}

					@Override
					public void onFailure() {
						dismissProgressDialog();
					}

				});

	}

}
