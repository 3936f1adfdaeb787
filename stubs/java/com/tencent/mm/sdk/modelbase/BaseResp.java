// Stand-in for the WeChat SDK's BaseResp (not served): WeChat's answer; errCode 0 ok, -1 failed, -2 cancelled.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
	public int errCode;

	/** The kind of request answered (5: pay). */
	public abstract int getType();
}
