/*
 * Confirm handler for the reply dialog. It holds the EditText, the evaluation id and the list
 * position that showReplyDialog captured when it built the dialog.
 */
package com.talretix.onehourteacher.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.talretix.onehourteacher.utils.ToolLinlUtils;

class MyEvaluateActivity$4 implements View.OnClickListener {
	final MyEvaluateActivity activity;
	final EditText replyEditText;
	final String laoShiPingJiaId;
	final int position;

	MyEvaluateActivity$4(MyEvaluateActivity activity, EditText replyEditText, String laoShiPingJiaId, int position) {
		this.activity = activity;
		this.replyEditText = replyEditText;
		this.laoShiPingJiaId = laoShiPingJiaId;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		String reply = this.replyEditText.getText().toString();
		// Empty input only shows a toast and leaves the dialog open. Otherwise the keyboard is
		// hidden and the dialog closed before submitReply sends the text, which the success
		// callback later adds to row position.
		if(TextUtils.isEmpty(reply)) {
			ToolLinlUtils.showToast(this.activity.base, "回复内容不能为空");
		} else {
			this.activity.hideKeyboard();
			this.activity.replyDialog.dismiss();
			this.activity.submitReply(this.laoShiPingJiaId, reply, this.position);
		}

	}
}
