/*
 * Handles the save response: code 1 closes the signature screen, and any other code shows a
 * network-error toast and keeps the text for another try.
 */
package com.talretix.onehourteacher.activity;

import com.talretix.onehourteacher.utils.CommLinUtils.HttpCallBackCode;
import com.talretix.onehourteacher.utils.ToolLinlUtils;

class IndividualitySignatureActivity$2 implements HttpCallBackCode {
	final IndividualitySignatureActivity activity;

	IndividualitySignatureActivity$2(IndividualitySignatureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(int result) {
		if (result == 1) {
			activity.finish();
		} else {
			ToolLinlUtils.showToast(activity.base, "网络异常");
		}
	}
}
