/*
 * Fills the verification code field with the text that the SMS receiver passes on.
 */
package com.talretix.onehourteacher.activity;

import com.talretix.onehourteacher.broadcast.SMSBroadcastReceiver;

class RegisterActivity$1
	implements SMSBroadcastReceiver.MessageListener
{
	final RegisterActivity activity;

	@Override
	public void onMessageReceived(String messageText)
	{
		activity.codeEdit.setText(messageText);
	}

	RegisterActivity$1(RegisterActivity registerActivity)
	{
		activity = registerActivity;
	}
}
