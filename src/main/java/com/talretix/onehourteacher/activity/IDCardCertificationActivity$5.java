/*
 * Handles the upload response code, always closing the progress dialog first. Code 1 toasts
 * success, sets result 0 and closes the screen. Code -3 reports a wrong ID number and keeps the
 * form open. Any other code is logged and reported as a failed upload.
 */
package com.talretix.onehourteacher.activity;

import com.talretix.onehourteacher.utils.CommLinUtils.HttpCallBackCode;
import com.talretix.onehourteacher.utils.SysooLin;
import com.talretix.onehourteacher.utils.ToolLinlUtils;
import com.talretix.onehourteacher.view.ProgressDialogLin;

class IDCardCertificationActivity$5 implements HttpCallBackCode {
	final IDCardCertificationActivity activity;
	final ProgressDialogLin dialog;

	IDCardCertificationActivity$5(IDCardCertificationActivity activity, ProgressDialogLin dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onResult(int result) {
		dialog.cancel();
		if (result == 1) {
			ToolLinlUtils.showToast(activity.base, "上传成功");
			activity.setResult(0);
			activity.finish();
		} else if (result == -3) {
			ToolLinlUtils.showToast(activity.base, "身份证号码错误");
		} else {
			SysooLin.print("上传失败:" + result);
			ToolLinlUtils.showToast(activity.base, "上传失败");
		}
	}
}
