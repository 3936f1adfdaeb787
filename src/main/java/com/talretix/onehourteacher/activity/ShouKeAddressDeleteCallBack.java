/*
 * Handles the server's reply to a delete. On code "1" it removes the confirmed row from the
 * activity's list and rebinds the adapter; any other code only shows a failure toast. A failed
 * request does nothing.
 */
package com.talretix.onehourteacher.activity;

import android.widget.Toast;

import com.talretix.onehourteacher.bean.CodeMessageBean;
import com.talretix.onehourteacher.utils.CommLinUtils.HttpListCallBackItem;
import com.talretix.onehourteacher.utils.GsonUtils;

import org.json.JSONObject;

class ShouKeAddressDeleteCallBack implements HttpListCallBackItem {

	final ShouKeAddressDeleteClickListener parent;

	ShouKeAddressDeleteCallBack(ShouKeAddressDeleteClickListener parent_) {
		parent = parent_;
	}

	@Override
	public void onSuccess(JSONObject result) {
		CodeMessageBean bean = GsonUtils.jsonToBean(result.toString(), CodeMessageBean.class);
		if (bean.code.equals("1")) {
			// 删除成功
			Toast.makeText(parent.owner.activity.base, "删除成功", Toast.LENGTH_SHORT).show();
			// The local entry is removed by index only after the server confirms, so a rejected
			// delete leaves the rows unchanged; the index is the position captured when the row
			// was swiped.
			parent.owner.activity.teacherLocation.list.remove(parent.position);
			parent.owner.activity.adapter.setList(parent.owner.activity.teacherLocation.list);

		} else {
			Toast.makeText(parent.owner.activity.base, "删除失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure() {
	}

}
