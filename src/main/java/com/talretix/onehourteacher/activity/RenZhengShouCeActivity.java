/*
 * Fetches the certification handbook once, when the screen is created, and shows the first entry.
 * Its neiRong goes into tv_content and its biaoTi replaces the title set in onCreate. Any reply
 * without code "1" and a non-empty list shows the server message instead.
 */
package com.talretix.onehourteacher.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.bean.RenZhengShouCe;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.GsonUtils;
import com.talretix.onehourteacher.utils.ToolLinlUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 认证手册
 */
public class RenZhengShouCeActivity extends BaseActivity {

	/**
	 * Set in initView and written by the request callback.
	 */
	TextView tv_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shoucerenzheng);
		showEvent(false);
		setTitleText("认证手册");
		getDataForNet();
	}

	@Override
	protected void initView() {
		tv_content = (TextView) findViewById(R.id.tv_content);
	}

	@Override
	protected void initData() {
	}

	@Override
	public void onClick(View v) {
	}

	private void getDataForNet() {
		// The request sends no parameters.
		CommLinUtils.requestItem(base, "http://203.0.113.10:8080/onehour_gateway/huoQuRenZhengShouCe",
				new RequestParams(), new CommLinUtils.HttpListCallBackItem() {
					@Override
					public void onSuccess(JSONObject data) {
						RenZhengShouCe shouCe = GsonUtils.fromJson(data.toString(), RenZhengShouCe.class);
						// Only the first entry is shown; any later entries are ignored.
						if ("1".equals(shouCe.code) && shouCe.list != null && !shouCe.list.isEmpty()) {
							tv_content.setText(shouCe.list.get(0).neiRong);
							setTitleText(shouCe.list.get(0).biaoTi);
						} else {
							ToolLinlUtils.showToast(base, shouCe.message);
						}
					}

					@Override
					public void onFailure() {
					}
				});
	}
}
