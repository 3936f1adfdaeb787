/*
 * Reads the teacher's current teaching address from changYongDiZhi of the first list entry. On
 * code "1" it stores that address on the activity and then starts the common-address load. If the
 * request fails, the list is loaded with the existing savedAddress. The progress dialog is
 * dismissed on both paths.
 */
package com.talretix.onehourteacher.activity;

import com.talretix.onehourteacher.utils.CommLinUtils.HttpListCallBackItem;
import com.talretix.onehourteacher.utils.SysooLin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ShouKeAddressLoadCallBack implements HttpListCallBackItem {

	final ShouKeAddressActivity activity;

	ShouKeAddressLoadCallBack(ShouKeAddressActivity activity_) {
		activity = activity_;
	}

	@Override
	public void onSuccess(JSONObject result) {
		SysooLin.print("获取老师上课地址:" + result.toString());
		try {
			JSONObject jsonObject = new JSONObject(result.toString());
			String code = jsonObject.optString("code");
			// getJSONArray throws when "list" is missing; the catch below then skips the list
			// load, but the dialog is still dismissed.
			JSONArray jsonArray = jsonObject.getJSONArray("list");
			JSONObject jsonObject2 = jsonArray.optJSONObject(0);
			// An empty list gives "", which matches no row unless that row's diZhi is empty too.
			String address = jsonObject2 != null ? jsonObject2.optString("changYongDiZhi") : "";
			SysooLin.print("获取老师上课地址2:" + address);
			// With any code other than "1", savedAddress is kept and no list request is sent.
			if (code.equals("1")) {
				activity.savedAddress = address;
				activity.loadCommonAddresses(activity.savedAddress);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		activity.dismissProgressDialog();
	}

	@Override
	public void onFailure() {
		// 取数据失败了.
		activity.loadCommonAddresses(activity.savedAddress);
		activity.dismissProgressDialog();
	}

}
