/*
 * Handles a tap on a row's select icon. Taps are ignored while a request is running. It then sets
 * the saving flag, creates a progress dialog, clears is_select on every listed item, and posts the
 * teacher id with this item's changYongDiZhiId. ShouKeAddressSelectCallBack clears the flag and
 * cancels the dialog.
 */
package com.talretix.onehourteacher.activity;

import android.view.View;

import com.talretix.onehourteacher.bean.TeacherLocationBean.TeacherLocationZ;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.view.ProgressDialogLin;
import com.loopj.android.http.RequestParams;

class ShouKeAddressSelectClickListener implements View.OnClickListener {
	final ShouKeAddressAdapter adapter;
	final TeacherLocationZ item;

	ShouKeAddressSelectClickListener(ShouKeAddressAdapter adapter_, TeacherLocationZ item_) {
		adapter = adapter_;
		item = item_;
	}

	@Override
	public void onClick(View v) {
		if (adapter.activity.saving)
			return;
		adapter.activity.saving = true;
		// Handed to the callback, which cancels it whatever the outcome.
		ProgressDialogLin progressDialog = new ProgressDialogLin(adapter.activity.base, "保存中...");
		// 取消之前 已经选中的.
		for (int i = 0; i < adapter.list.size(); i++) {
			TeacherLocationZ items = adapter.list.get(i);
			items.is_select = false;
		}

		String url = "http://203.0.113.10:8080/onehour_gateway/changYongDiZhiSheWeiShouKeDiZhi";
		RequestParams params = new RequestParams();
		params.put("laoShiId", adapter.activity.application.getLoginUser().getYongHuId());
		params.put("changYongDiZhiId", item.changYongDiZhiId);

		CommLinUtils.requestItem(adapter.activity.base, url, params, new ShouKeAddressSelectCallBack(this, progressDialog));

	}

}
