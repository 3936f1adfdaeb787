// Stand-in for the WeChat SDK's BaseReq (not served): a request from WeChat to the app.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
