/*
 * Handles the common-address list response. It parses the JSON into a TeacherLocationBean kept on
 * the activity, flags each entry whose diZhi equals the saved address passed in, and gives the
 * list to the adapter. On failure nothing happens and the rows on screen stay as they were.
 */
package com.talretix.onehourteacher.activity;

import com.talretix.onehourteacher.bean.TeacherLocationBean;
import com.talretix.onehourteacher.bean.TeacherLocationBean.TeacherLocationZ;
import com.talretix.onehourteacher.utils.CommLinUtils.HttpListCallBackItem;
import com.talretix.onehourteacher.utils.GsonUtils;
import com.talretix.onehourteacher.utils.SysooLin;

import org.json.JSONObject;

class ShouKeAddressCommonListCallBack implements HttpListCallBackItem {
	final ShouKeAddressActivity activity;
	final String savedAddressArg;

	ShouKeAddressCommonListCallBack(ShouKeAddressActivity activity_, String savedAddressArg_) {
		activity = activity_;
		savedAddressArg = savedAddressArg_;
	}

	@Override
	public void onSuccess(JSONObject result) {
		System.out.println("---" + result.toString()); 
		activity.teacherLocation = GsonUtils.jsonToBean(result.toString(), TeacherLocationBean.class);
		// An empty list skips the matching, but it is still handed to the adapter.
		if (activity.teacherLocation.list.size() != 0) {
			for (TeacherLocationZ teacherLocationZ : activity.teacherLocation.list) {
				// Every entry is compared, so if the saved address appears twice, both entries get
				// flagged.
				if (teacherLocationZ.diZhi.equals(savedAddressArg)) {
					teacherLocationZ.is_select = true;
				}
			}
		}
		activity.adapter.setList(activity.teacherLocation.list);

		SysooLin.print("教师常用地址信息为:" + result.toString());

	}

	@Override
	public void onFailure() {
	}

}
