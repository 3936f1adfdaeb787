// Stand-in for ShareSDK (a sign-in and share service, not rebuilt): hands out the platforms.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {
	static Context context;
	private static final Map<String, Platform> PLATFORMS = new HashMap<String, Platform>();

	public static void initSDK(Context context) {
		ShareSDK.context = context.getApplicationContext();
	}

	/** The platform of that name (Wechat.NAME or QQ.NAME), one instance each; null for others. */
	public static synchronized Platform getPlatform(String name) {
		Platform p = PLATFORMS.get(name);
		if (p == null) {
			if (Wechat.NAME.equals(name)) {
				p = new Wechat();
			} else if (QQ.NAME.equals(name)) {
				p = new QQ();
			} else {
				return null;
			}
			PLATFORMS.put(name, p);
		}
		return p;
	}
}
