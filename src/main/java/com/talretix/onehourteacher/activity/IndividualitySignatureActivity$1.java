/*
 * Fills the signature field from the profile response's geRenQianMing value; a failed request
 * leaves the field as it is.
 */
package com.talretix.onehourteacher.activity;

import com.talretix.onehourteacher.utils.CommLinUtils.HttpListCallBackItem;

import org.json.JSONObject;

class IndividualitySignatureActivity$1 implements HttpListCallBackItem {
	final IndividualitySignatureActivity activity;

	IndividualitySignatureActivity$1(IndividualitySignatureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject backObject) {
		String signature = backObject.optString("geRenQianMing");
		// optString returns an empty string rather than null for a missing key, so this check
		// passes and a missing value sets empty text.
		if (null != signature) {
			activity.signatureEdit.setText(signature);
		}
	}

	@Override
	public void onFailure() {
		
	}
}
