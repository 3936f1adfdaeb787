/*
 * Second step of course creation: the teacher enters a course introduction and may open the
 * course-feature screen, and 完成 posts the text with the user id. Only code 1 from the server sets
 * RESULT_OK and closes the screen. Any other code leaves it open with the text kept.
 */
package com.talretix.onehourteacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.FilterUtil;
import com.talretix.onehourteacher.utils.ToolLinlUtils;
import com.loopj.android.http.RequestParams;

/**
 * 创建课程第二步：补充课程简介，可进入课程特色（相册、视频、语音）；完成后返回 RESULT_OK
 */
public class KeChengReplenishActivity extends BaseActivity {

	EditText introEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kecheng_replenish);
		setTitleText("课程补充信息");
		setEventText("完成");
	}

	@Override
	protected void initView() {
		introEdit = (EditText) findViewById(R.id.et_ke_cheng_jian_jie);
		// Capped at 500 characters after FilterUtil.inputFilter.
		introEdit.setFilters(new InputFilter[] { FilterUtil.inputFilter, new InputFilter.LengthFilter(500) });
		findViewById(R.id.ll_ke_cheng_te_se).setOnClickListener(this);
	}

	@Override
	protected void initData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_ke_cheng_te_se:
			// Opened without extras and with startActivity, so no result from it is read here.
			startActivity(new Intent(base, CourseFeatureActivity.class));
			break;
		case R.id.ll_Top_Event:
			submit();
			break;
		}
	}

	private void submit() {
		String intro = introEdit.getText().toString().trim();
		// Checked after trimming, so spaces alone count as empty and nothing is sent.
		if (TextUtils.isEmpty(intro)) {
			ToolLinlUtils.showToast(base, "请输入课程简介");
			return;
		}
		RequestParams params = new RequestParams();
		params.put("yongHuId", MyApp.getInstance().getLoginUser().getYongHuId());
		params.put("keChengJianJie", intro);
		CommLinUtils.requestCode(base, "http://203.0.113.10:8080/onehour_gateway/buChongKeChengXinXi", params,
				new CommLinUtils.HttpCallBackCode() {
					@Override
					public void onResult(int code) {
						if (code == 1) {
							setResult(RESULT_OK);
							finish();
						}
					}
				});
	}
}
