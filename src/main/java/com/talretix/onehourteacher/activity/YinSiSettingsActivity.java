/*
 * Shows a teacher's two privacy switches (real name shown, orders allowed) and the do-not-disturb
 * schedule, all read from one server call in loadPrivacySettings. That call runs on create and
 * again when the schedule screen returns RESULT_OK; it sets both toggles and caches seven schedule
 * strings that onClick forwards as extras. Flipping a toggle sends its new value to a separate
 * endpoint. Two skip flags, true at start, make each toggle drop its first change callback. The
 * request callbacks and onFailure clear those flags.
 */
package com.talretix.onehourteacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.SysooLin;
import com.loopj.android.http.RequestParams;
import com.zcw.togglebutton.ToggleButton;

import org.json.JSONObject;

public class YinSiSettingsActivity extends BaseActivity {
	ToggleButton realNameToggle;
	ToggleButton orderToggle;
	/**
	 * Raw server values. For showRealName "0" means hidden; for allowOrder "1" means ordering is
	 * off, the inverse of the switch.
	 */
	String showRealName;
	String allowOrder;
	/**
	 * These schedule strings stay null until a load succeeds and are then passed on unchanged.
	 */
	String weekday;
	String morningStartTime;
	String morningEndTime;
	String afternoonStartTime;
	String afternoonEndTime;
	String eveningStartTime;
	String eveningEndTime;
	// 为 true 时忽略下一次开关回调
	boolean skipRealNameToggle=true;
	boolean skipOrderToggle=true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		MyApp.getInstance();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yinsi_settings);
		showEvent(false);
		showBack(true);
		setTitleText("隐私设置");
		loadPrivacySettings();

	}


	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void initView() {
		realNameToggle = (ToggleButton) findViewById(R.id.toggle_yinsi_realname);
		realNameToggle.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
			@Override
			public void onToggle(boolean on) {
				// The first change after start is consumed here, and no request is sent for it.
				if (skipRealNameToggle) {
					skipRealNameToggle=false;
				} else {
					SysooLin.log("显示真实姓名" + on);
					setRealNameVisible(on ? 1 : 0);
				}
			}
		});
		orderToggle = (ToggleButton) findViewById(R.id.toggle_yinsi_order);
		orderToggle.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
			@Override
			public void onToggle(boolean on) {
				if (skipOrderToggle) {
					skipOrderToggle=false;
				} else {
					SysooLin.log("允许下单" + on);
					// The value is sent inverted, matching the load: the switch on sends 0 and off
					// sends 1, and a loaded "1" shows the switch off.
					setOrderAllowed(on ? 0 : 1);
				}

			}
		});
		findViewById(R.id.rl_yinsi_dont_disturb_time).setOnClickListener(this);
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_yinsi_dont_disturb_time:
				// The extra names match the server field names that loadPrivacySettings reads.
				Intent jumpToPrivacyTimeSettingData = new Intent(YinSiSettingsActivity.this, DontDisturbTimeActivity.class);
				jumpToPrivacyTimeSettingData.putExtra("xingQi", weekday);
				jumpToPrivacyTimeSettingData.putExtra("shangWuShiDuanQiDian", morningStartTime);
				jumpToPrivacyTimeSettingData.putExtra("shangWuShiDuanZhongDian", morningEndTime);
				jumpToPrivacyTimeSettingData.putExtra("xiaWuShiDuanQiDian", afternoonStartTime);
				jumpToPrivacyTimeSettingData.putExtra("xiaWuShiDuanZhongDian", afternoonEndTime);
				jumpToPrivacyTimeSettingData.putExtra("wanShangShiDuanQiDian", eveningStartTime);
				jumpToPrivacyTimeSettingData.putExtra("wanShangShiDuanZhongDian", eveningEndTime);
				// Request code 32 is the one onActivityResult checks before reloading.
				startActivityForResult(jumpToPrivacyTimeSettingData, 32);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && requestCode == 32) {
			loadPrivacySettings();
		}
	}

	private void loadPrivacySettings() {
		showProgressDialog("", true);
		SysooLin.log("隐私时间返回");
		RequestParams params = new RequestParams();
		params.put("laoShiId", MyApp.getInstance().getLoginUser().getYongHuId());
		CommLinUtils.requestListItem(
				this,
				"http://203.0.113.10:8080/onehour_gateway/huoQuYingSiSheZhi",
				params, new CommLinUtils.HttpListCallBackItem() {
					@Override
					public void onSuccess(JSONObject data) {
						// optString yields "" for a missing key, so any value but "0", including
						// an absent one, turns this switch on. Likewise, any value but "1" turns
						// the order switch on. Both toggles must already be bound by initView when
						// this runs.
						showRealName = data.optString("xianShiZhenShiXingMing");
						if (showRealName.equals("0")) {
							realNameToggle.toggleOff();
						} else {
							realNameToggle.toggleOn();
						}

						allowOrder = data.optString("yunXuXiaDan");
						if (allowOrder.equals("1")) {
							orderToggle.toggleOff();
						} else {
							orderToggle.toggleOn();
						}
						weekday = data.optString("xingQi");
						morningStartTime = data.optString("shangWuShiDuanQiDian");
						morningEndTime = data.optString("shangWuShiDuanZhongDian");
						afternoonStartTime = data.optString("xiaWuShiDuanQiDian");
						afternoonEndTime = data.optString("xiaWuShiDuanZhongDian");
						eveningStartTime = data.optString("wanShangShiDuanQiDian");
						eveningEndTime = data.optString("wanShangShiDuanZhongDian");

						dismissProgressDialog();
					}

					@Override
					public void onFailure() {
						// After a failed load the toggles were never set, so both flags are
						// cleared and the next user change on either switch is sent.
						skipRealNameToggle=false;
						skipOrderToggle=false;
						dismissProgressDialog();
					}
				});
	}

	/**
	 * Sends 1 for shown and 0 for hidden. On code 1 it clears skipOrderToggle. Other codes change
	 * nothing, and the switch is not flipped back.
	 */
	final void setRealNameVisible(int visible) {
		RequestParams params = new RequestParams();
		params.put("laoShiId", MyApp.getInstance().getLoginUser().getYongHuId());
		params.put("sheZhi", visible);
		CommLinUtils.requestCode(this, "http://203.0.113.10:8080/onehour_gateway/xianShiZhenShiXingMingSheZhi",
				params, new CommLinUtils.HttpCallBackCode() {
			@Override
					public void onResult(int code) {
						if (code == 1) {

							skipOrderToggle=false;
						}
					}
				});
	}

	/**
	 * Same request shape, with "sheZhi" carrying 0 or 1 from the order switch. On code 1 it clears
	 * skipRealNameToggle.
	 */
	final void setOrderAllowed(int allowed) {
		RequestParams params = new RequestParams();
		params.put("laoShiId", MyApp.getInstance().getLoginUser().getYongHuId());
		params.put("sheZhi", allowed);
		CommLinUtils.requestCode(this,
				"http://203.0.113.10:8080/onehour_gateway/yunXuXiaDanSheZhi", params, new CommLinUtils.HttpCallBackCode() {
					@Override
					public void onResult(int code) {
						if (code == 1) {
							skipRealNameToggle=false;
						}
					}
				});
	}
}
