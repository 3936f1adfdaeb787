/*
 * Handles the reply to adding a common address. On code "1" it reloads the list with the current
 * savedAddress, so the preselected row stays marked, and shows a success toast. Other codes and
 * failed requests give no feedback.
 */
package com.talretix.onehourteacher.activity;

import android.widget.Toast;

import com.talretix.onehourteacher.bean.CodeMessageBean;
import com.talretix.onehourteacher.utils.CommLinUtils.HttpListCallBackItem;
import com.talretix.onehourteacher.utils.GsonUtils;
import com.talretix.onehourteacher.utils.SysooLin;

import org.json.JSONObject;

class ShouKeAddressSaveCallBack implements HttpListCallBackItem {

	final ShouKeAddressActivity activity;

	ShouKeAddressSaveCallBack(ShouKeAddressActivity activity_) {
		activity = activity_;
	}

	@Override
	public void onSuccess(JSONObject result) {
		SysooLin.print("添加地址返回的信息为:" + result.toString());
		CodeMessageBean bean = GsonUtils.jsonToBean(result.toString(), CodeMessageBean.class);
		if (bean.code.equals("1")) {
			activity.loadCommonAddresses(activity.savedAddress);
			Toast.makeText(activity.base, "保存成功", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure() {
	}

}
