/*
 * Shows the logged-in teacher's common teaching addresses, marks the one the server has stored as
 * the current teaching address, and lets the teacher add new ones picked on a map. onCreate calls
 * getDataForNet2, and its callback, ShouKeAddressLoadCallBack, stores savedAddress and then calls
 * loadCommonAddresses. That list's callback flags the matching entry and hands the list to the
 * adapter built in initView. The helper classes read and change teacherLocation, adapter,
 * savedAddress and saving directly, so these fields are package-visible shared state. A swipe menu
 * on each row deletes an entry, and a map result with request code 5 posts a new address, after
 * which the save callback reloads the list.
 */
package com.talretix.onehourteacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.bean.TeacherLocationBean;
import com.talretix.onehourteacher.swipemenulistview.SwipeMenuCreator;
import com.talretix.onehourteacher.swipemenulistview.SwipeMenuListView;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.loopj.android.http.RequestParams;

public class ShouKeAddressActivity extends BaseActivity {

	/**
	 * Default value until the load callback replaces it; if the load request fails, this value is
	 * what list entries are matched against.
	 */
	String savedAddress = "保存的地址"; // 服务器上保存的地址.
	/**
	 * Set by the select click listener and cleared by its callback, so only one
	 * set-as-teaching-address request runs at a time.
	 */
	boolean saving = false;
	/**
	 * Parsed list response; the delete listener and delete callback index its list with list-view
	 * positions, so it must stay in the same order as the adapter's rows.
	 */
	TeacherLocationBean teacherLocation;
	ShouKeAddressAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 内容区域
		setContentView(R.layout.shouke_address_activity);

		// 头布局
		setTitleText("授课地址");

		getDataForNet2();
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initView() {
		SwipeMenuListView lv_address = (SwipeMenuListView) findViewById(R.id.lv_address);

		// The adapter keeps this activity so that rows can reach base, the saving flag and the
		// login user.
		adapter = new ShouKeAddressAdapter(this, base);
		lv_address.setAdapter(adapter);

		// step 1. create a MenuCreator
		SwipeMenuCreator creator = new ShouKeAddressMenuCreator(this);
		// set creator
		lv_address.setMenuCreator(creator);

		// step 2. listener item click event
		lv_address.setOnMenuItemClickListener(new ShouKeAddressMenuItemClickListener(this));

		// 编辑添加.
		findViewById(R.id.fopsi_map).setOnClickListener(this);
	}

	/**
	 * 获取老师授课地址.
	 */
	private void getDataForNet2() {
		// Dismissed by ShouKeAddressLoadCallBack on both success and failure.
		showProgressDialog("", true);
		String url = "http://203.0.113.10:8080/onehour_gateway/huoQuLaoShiShouKeDiZhiJingWeiDu";
		RequestParams params = new RequestParams();
		params.put("laoShiId", application.getLoginUser().getYongHuId());

		CommLinUtils.requestItem(base, url, params, new ShouKeAddressLoadCallBack(this));
	}

	/**
	 * Called by the load callback with the server's saved address (or the default) and by the save
	 * callback after an add; the argument is used only to preselect matching rows.
	 */
	final void loadCommonAddresses(final String savedAddressArg) {
		String url = "http://203.0.113.10:8080/onehour_gateway/huoQuLaoShiChangYongShouKeDiZhiLieBiao";
		RequestParams params = new RequestParams();
		params.put("laoShiId", application.getLoginUser().getYongHuId());
		CommLinUtils.requestItem(base, url, params, new ShouKeAddressCommonListCallBack(this, savedAddressArg));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fopsi_map:
			Intent intent = new Intent(base, BaiduMapSelectActivity.class);
			// Request code 5 is what onActivityResult checks to recognise this result.
			startActivityForResult(intent, 5);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful pick from the map screen posts an address; a cancelled pick does
		// nothing.
		if (resultCode == RESULT_OK && requestCode == 5) {
			String address = data.getStringExtra("address");
			// A missing extra yields 0 for that coordinate.
			Double latitude = data.getDoubleExtra("latitude", 0);
			Double longitude = data.getDoubleExtra("longitude", 0);

			// 添加常用收课地址.
			addCommonAddress(address, latitude, longitude);

		}
	}

	/**
	 * 添加常用收课地址.
	 * 
	 * @param address
	 */
	private void addCommonAddress(String address, Double latitude, Double longitude) {
		String url = "http://203.0.113.10:8080/onehour_gateway/laoShiDuanTianJiaChangYongDiZhi";

		RequestParams params = new RequestParams();
		params.put("laoShiId", application.getLoginUser().getYongHuId());
		params.put("changYongDiZhi", address);
		// Longitude is sent as jingDu and latitude as weiDu.
		params.put("jingDu", String.valueOf(longitude));
		params.put("weiDu", String.valueOf(latitude));

		// On success the save callback reloads the list with the current savedAddress, so the
		// selected mark survives the reload.
		CommLinUtils.requestItem(base, url, params, new ShouKeAddressSaveCallBack(this));
	}

}
