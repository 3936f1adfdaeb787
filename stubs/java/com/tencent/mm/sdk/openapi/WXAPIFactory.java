// Stand-in for the WeChat SDK's WXAPIFactory (WeChat pay is a billing service, not rebuilt). The
// handle it makes treats the Intent that opens the pay-result screen as WeChat's answer to a pay
// request: a pay response (type 5) whose errCode is payErrCode, which stays "cancelled" (unpaid)
// unless a test's own call sets it.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {
	/** errCode of the pay answer: -2 cancelled (default, unpaid), -1 failed, 0 paid (only a test sets it). */
	public static int payErrCode = -2;

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new Api(appId);
	}

	private static final class Api implements IWXAPI {
		private String appId;

		Api(String appId) {
			this.appId = appId;
		}

		@Override
		public boolean registerApp(String appId) {
			this.appId = appId;
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || handler == null) {
				return false;
			}
			BaseResp resp = new BaseResp() {
				@Override
				public int getType() {
					return 5;
				}
			};
			resp.errCode = payErrCode;
			handler.onResp(resp);
			return true;
		}
	}
}
