// Stand-in for ShareSDK's one-key-share helper (not served): showShare opens Android's share chooser
// with the title and text; outPlatform forgets the WeChat and QQ sign-ins.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import java.io.File;

public class SharedUtils {
	public static void showShare(Context context, String title, String text, String imagePath) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType(imagePath == null ? "text/plain" : "image/*");
		send.putExtra(Intent.EXTRA_SUBJECT, title);
		send.putExtra(Intent.EXTRA_TEXT, text);
		if (imagePath != null) {
			send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
		}
		Intent chooser = Intent.createChooser(send, title);
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooser);
	}

	public static void outPlatform(Context context) {
		ShareSDK.getPlatform(Wechat.NAME).removeAccount();
		ShareSDK.getPlatform(QQ.NAME).removeAccount();
	}
}
