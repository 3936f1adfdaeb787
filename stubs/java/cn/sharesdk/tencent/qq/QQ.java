// Stand-in for ShareSDK's QQ platform (not served); its client app is com.tencent.mobileqq.
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
	public static final String NAME = "QQ";

	public QQ() {
		super(NAME, "com.tencent.mobileqq");
	}

	public static class ShareParams extends Platform.ShareParams {
	}
}
