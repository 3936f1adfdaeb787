/*
 * Finishes a set-as-teaching-address request. It clears the activity's saving flag on both
 * outcomes and cancels the progress dialog it was given. On code "1" it flags the tapped item and
 * refreshes the adapter; otherwise it shows a failure toast.
 */
package com.talretix.onehourteacher.activity;

import android.widget.Toast;

import com.talretix.onehourteacher.bean.CodeMessageBean;
import com.talretix.onehourteacher.utils.CommLinUtils.HttpListCallBackItem;
import com.talretix.onehourteacher.utils.GsonUtils;
import com.talretix.onehourteacher.utils.SysooLin;
import com.talretix.onehourteacher.view.ProgressDialogLin;

import org.json.JSONObject;

class ShouKeAddressSelectCallBack implements HttpListCallBackItem {

	final ShouKeAddressSelectClickListener parent;
	final ProgressDialogLin dialog;

	ShouKeAddressSelectCallBack(ShouKeAddressSelectClickListener parent_, ProgressDialogLin dialog_) {
		parent = parent_;
		dialog = dialog_;
	}

	@Override
	public void onSuccess(JSONObject result) {
		// Cleared before the reply is parsed, so the next tap is accepted whatever code comes
		// back.
		parent.adapter.activity.saving = false;
		SysooLin.print("设为上课地址返回:" + result.toString());
		CodeMessageBean bean = GsonUtils.jsonToBean(result.toString(), CodeMessageBean.class);
		if (bean.code.equals("1")) {
			Toast.makeText(parent.adapter.activity.base, "设置上课地址成功", Toast.LENGTH_SHORT).show();

			// The click listener has already cleared every other item's flag, so only this item
			// ends up marked.
			parent.item.is_select = true;
			parent.adapter.activity.adapter.notifyDataSetChanged();

		} else {
			Toast.makeText(parent.adapter.activity.base, "设置上课地址失败", Toast.LENGTH_SHORT).show();
		}

		dialog.cancel();

	}

	@Override
	public void onFailure() {
		// The flags the click listener cleared are not restored, so no row shows as selected until
		// the list is reloaded.
		parent.adapter.activity.saving = false;
		Toast.makeText(parent.adapter.activity.base, "设置上课地址失败", Toast.LENGTH_SHORT).show();
		dialog.cancel();
	}

}
