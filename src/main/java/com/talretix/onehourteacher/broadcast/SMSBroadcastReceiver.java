package com.talretix.onehourteacher.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the 6-digit verification code out of an incoming SMS (android.provider.Telephony.SMS_RECEIVED)
 * and hands it to the listener, which fills the code field. Messages without such a code are ignored.
 */
public class SMSBroadcastReceiver extends BroadcastReceiver {

	private static final Pattern CODE = Pattern.compile("(?<!\\d)\\d{6}(?!\\d)");

	private MessageListener messageListener;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (messageListener == null || !Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(intent.getAction())) {
			return;
		}
		StringBuilder body = new StringBuilder();
		SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
		if (messages != null) {
			for (SmsMessage message : messages) {
				if (message != null) {
					body.append(message.getMessageBody());
				}
			}
		}
		Matcher matcher = CODE.matcher(body);
		if (matcher.find()) {
			messageListener.onMessageReceived(matcher.group());
		}
	}

	public void setOnReceivedMessageListener(MessageListener messageListener) {
		this.messageListener = messageListener;
	}

	public interface MessageListener {
		void onMessageReceived(String message);
	}
}
