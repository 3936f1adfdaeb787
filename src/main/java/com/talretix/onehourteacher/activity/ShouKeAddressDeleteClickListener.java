/*
 * Positive-button handler of the delete dialog. It reads the changYongDiZhiId of the entry at the
 * stored position, posts the delete request, and closes the dialog that its owner keeps.
 */
package com.talretix.onehourteacher.activity;

import android.content.DialogInterface;

import com.talretix.onehourteacher.utils.CommLinUtils;
import com.loopj.android.http.RequestParams;

class ShouKeAddressDeleteClickListener implements DialogInterface.OnClickListener {
	final ShouKeAddressMenuItemClickListener owner;
	final int position;

	ShouKeAddressDeleteClickListener(ShouKeAddressMenuItemClickListener owner_, int position_) {
		owner = owner_;
		position = position_;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String url1 = "http://203.0.113.10:8080/onehour_gateway/laoShiDuanShanChuChangYongDiZhi";
		RequestParams params = new RequestParams();

		// The id is looked up when the button is pressed, so the position must still point to the
		// same entry in teacherLocation.list.
		params.put("changYongDiZhiId", owner.activity.teacherLocation.list.get(position).changYongDiZhiId);

		CommLinUtils.requestItem(owner.activity.base, url1, params, new ShouKeAddressDeleteCallBack(this));

		// owner.dialog is the dialog that ShouKeAddressMenuItemClickListener last showed.
		owner.dialog.dismiss();

	}

}
