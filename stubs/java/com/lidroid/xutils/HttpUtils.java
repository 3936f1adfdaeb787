// Stand-in for xUtils 2's HttpUtils (not served). The app only constructs one and never sends
// anything through it, so the stand-in holds no members beyond that.
package com.lidroid.xutils;

public class HttpUtils {
	public HttpUtils() {
	}
}
