/*
 * Shows the status of five certifications (ID card, education, professional qualification, teacher
 * certificate and platform) and opens the screen for each one. onResume calls loadStates every
 * time the screen comes to the front, so a status changed in a sub-screen shows on return. The
 * fetched item is kept in info. Each row's click copies the fields that row needs from info into
 * the intent for that row's screen.
 */
package com.talretix.onehourteacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 我的认证：身份证、学历、专业资质、教师证和平台认证的状态，点击进入各认证界面
 */
public class CertificatedDataActivity extends BaseActivity {

	TextView idCardState, xueLiState, ziZhiState, teacherState, yjjState;
	/** 老师主页信息（含各项认证状态和证件资料） */
	JSONObject info = new JSONObject();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_certificated_data);
		showEvent(false);
		setTitleText("我的认证");
	}

	@Override
	protected void initView() {
		idCardState = (TextView) findViewById(R.id.tv_id_card_state);
		xueLiState = (TextView) findViewById(R.id.tv_xue_li_state);
		ziZhiState = (TextView) findViewById(R.id.tv_zi_zhi_state);
		teacherState = (TextView) findViewById(R.id.tv_teacher_state);
		yjjState = (TextView) findViewById(R.id.tv_yjj_state);
		findViewById(R.id.rl_id_card).setOnClickListener(this);
		findViewById(R.id.rl_xue_li).setOnClickListener(this);
		findViewById(R.id.rl_zi_zhi).setOnClickListener(this);
		findViewById(R.id.rl_teacher).setOnClickListener(this);
		findViewById(R.id.rl_yjj).setOnClickListener(this);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadStates();
	}

	private void loadStates() {
		RequestParams params = new RequestParams();
		params.put("laoShiId", MyApp.getInstance().getLoginUser().getYongHuId());
		params.put("yongHuId", MyApp.getInstance().getLoginUser().getYongHuId());
		CommLinUtils.requestListItem(base, "http://203.0.113.10:8080/onehour_gateway/huoQuLaoShiZhuYeGeRenXingxi",
				params, new CommLinUtils.HttpListCallBackItem() {
					@Override
					public void onSuccess(JSONObject item) {
						// A null item leaves the labels and info as they were.
						if (item == null) {
							return;
						}
						// Stored before the labels are set, so later clicks carry this response's
						// URLs, names and statuses.
						info = item;
						idCardState.setText(stateName(item.optInt("shenFenZhengRenZhengZhuangTai")));
						xueLiState.setText(stateName(item.optInt("xueLiZhengRenZhengZhuangTai")));
						ziZhiState.setText(stateName(item.optInt("zhuanYeZiZhiRenZhengZhuangTai")));
						teacherState.setText(stateName(item.optInt("jiaoShiZhengRenZhengZhuangTai")));
						yjjState.setText(stateName(item.optInt("yiJiaJiaoRenZhengZhuangTai")));
					}

					// On failure the labels and info keep their earlier values.
					@Override
					public void onFailure() {
					}
				});
	}

	/** 0 未认证，1 认证中，2 已认证，3 认证失败 */
	static String stateName(int state) {
		switch (state) {
		case 1:
			return "认证中";
		case 2:
			return "已认证";
		case 3:
			return "认证失败";
		default:
			return "未认证";
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// Each case fills intent and breaks to the shared startActivity. The default case returns,
		// so clicks on other views open nothing.
		switch (v.getId()) {
		case R.id.rl_id_card:
			intent = new Intent(base, IDCardCertificationActivity.class);
			intent.putExtra("shenFenZhengRenZhengZhuangTai", info.optInt("shenFenZhengRenZhengZhuangTai"));
			intent.putExtra("shenFenZhengLeiXing", info.optInt("shenFenZhengLeiXing"));
			intent.putExtra("shenFenZhengUrl", info.optString("shenFenZhengUrl"));
			intent.putExtra("shenFenZhengXingMing", info.optString("shenFenZhengXingMing"));
			intent.putExtra("shenFenZhengHaoMa", info.optString("shenFenZhengHaoMa"));
			break;
		case R.id.rl_xue_li:
			intent = new Intent(base, XueLiCertificationActivity.class);
			intent.putExtra("xueLiZhengUrl", info.optString("xueLiZhengUrl"));
			intent.putExtra("xueLiZhengRenZhengZhuangTai", info.optInt("xueLiZhengRenZhengZhuangTai"));
			break;
		case R.id.rl_zi_zhi:
			intent = new Intent(base, ZiZhiCertificationActivity.class);
			intent.putExtra("zhuanYeZiZhiZhengURl", info.optString("zhuanYeZiZhiZhengURl"));
			intent.putExtra("zhuanYeZiZhiRenZhengZhuangTai", info.optInt("zhuanYeZiZhiRenZhengZhuangTai"));
			break;
		case R.id.rl_teacher:
			intent = new Intent(base, TeacherCertificationActivity.class);
			intent.putExtra("jiaoShiZhengUrl", info.optString("jiaoShiZhengUrl"));
			intent.putExtra("jiaoShiZhengRenZhengZhuangTai", info.optInt("jiaoShiZhengRenZhengZhuangTai"));
			break;
		case R.id.rl_yjj:
			intent = new Intent(base, YJJCertificationActivity.class);
			// The platform status is sent as a string under "type": status 2 becomes "2", and a
			// missing field becomes an empty string.
			intent.putExtra("type", info.optString("yiJiaJiaoRenZhengZhuangTai"));
			break;
		default:
			return;
		}
		startActivity(intent);
	}
}
