/*
 * Applies the reply of a one-day schedule request: success replaces dayItems with the parsed list,
 * failure empties them, and either way the list adapter is refreshed and the empty view is shown
 * when nothing is left.
 */
package com.talretix.onehourteacher.fragments;

import android.view.View;

import com.talretix.onehourteacher.bean.DayDate;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.GsonUtils;

import org.json.JSONObject;

class KeBiaoFragment$3 implements CommLinUtils.HttpCallBack {
	final KeBiaoFragment fragment;

	KeBiaoFragment$3(KeBiaoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(JSONObject json) {
		DayDate dayDate = GsonUtils.fromJson(json.toString(), DayDate.class);
		fragment.dayItems.clear();
		// Any code other than 1 keeps the cleared list, so the empty view appears.
		if (dayDate.getCode() == 1) {
			fragment.dayItems.addAll(dayDate.getList());
		}

		if (fragment.dayItems.size() == 0) {
			fragment.emptyView.setVisibility(View.VISIBLE);
		} else {
			fragment.emptyView.setVisibility(View.GONE);
		}

		fragment.dayAdapter.notifyDataSetChanged();
		fragment.dayList.scrollToPosition(0);
	}

	@Override
	public void onFailure() {
		fragment.dayItems.clear();
		fragment.dayAdapter.notifyDataSetChanged();
		fragment.emptyView.setVisibility(View.VISIBLE);
	}
}
