/*
 * Receives the WeChat SDK's payment result and then closes itself. onCreate and onNewIntent each
 * pass the incoming intent to the SDK with this activity as the handler, which leads to onResp.
 * For payment responses, error code 0 sets ChongZhiActivity.paySuccess, while -1 and -2 show a
 * failure or a cancel toast.
 */
package com.talretix.onehourteacher.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.activity.ChongZhiActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	
    private IWXAPI api;
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so getIntent returns the newest one.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		
		
		
		// 5: 微信支付
		if (resp.getType()==5){
			if(resp.errCode==0){
				ChongZhiActivity.paySuccess=true;
			}else if(resp.errCode==-1){
				Toast.makeText(this, "充值失败", Toast.LENGTH_SHORT).show();
			}else if(resp.errCode==-2){
				Toast.makeText(this, "取消充值", Toast.LENGTH_SHORT).show();
			}
		
		}
		// Finishes for every response, including other types and other error codes.
		finish();
	}
}
