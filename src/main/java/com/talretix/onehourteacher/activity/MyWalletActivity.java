/*
 * Wallet screen that, on every resume, fetches the user's balance and a first-time
 * payment-password flag from the gateway, then uses that flag to gate the wallet actions. Until
 * the flag is loaded and is not "0", the recharge, balance, transfer-record and transfer in/out
 * buttons show a prompt to set a payment password, and scan opens the password screen directly.
 * Otherwise each button opens its screen and passes along the cached amounts. A scanned code's
 * JSON is checked against a recomputed MD5 signature before the confirm-payment screen opens, and
 * transfers first load an ERP student list.
 */
package com.talretix.onehourteacher.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.easemob.chatuidemo.utils.CommonUtils;
import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.interfaces.OnBaseDialogCallBack;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.DialogUtil;
import com.talretix.onehourteacher.utils.StringUtils;
import com.talretix.onehourteacher.utils.SysooLin;
import com.talretix.onehourteacher.utils.ToolLinlUtils;
import com.talretix.onehourteacher.wxpay.MD5Util;
import com.lidroid.xutils.util.LogUtils;
import com.loopj.android.http.RequestParams;
import com.zxing.activity.CaptureActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

public class MyWalletActivity extends BaseActivity {

	/**
	 * Overflow menu, built once in initPopupWindow and shown as a dropdown from the top event
	 * view; its two entries also route to onClick.
	 */
	private PopupWindow popupWindow;

	/**
	 * These three fields are set only by the success callback in getMyMalance. Until the first
	 * successful response they stay null, so every gated button treats the user as having no
	 * payment password yet.
	 */
	String keYongJinE = null;// 可用金额
	String zongJinE = null;// 总金额
	String shouCiSheZhiZhiFuMiMaBiaoZhi = null;// 首次设置支付密码标志，空或"0"表示尚未设置
	TextView balanceText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_wallet);
		setTitleText("示例钱包");
		showBack(true);
		showEventImage(R.drawable.icon_more);

	}

	/**
	 * Registers this activity as the click handler for six wallet buttons, then builds the popup
	 * so it exists before any click can show it.
	 */
	@Override
	protected void initView() {
		balanceText = (TextView) findViewById(R.id.myBalance);
		findViewById(R.id.chongzhi).setOnClickListener(this);
		findViewById(R.id.balance).setOnClickListener(this);
		findViewById(R.id.transfer).setOnClickListener(this);
		findViewById(R.id.transfer_in).setOnClickListener(this);
		findViewById(R.id.transfer_out).setOnClickListener(this);
		findViewById(R.id.scan).setOnClickListener(this);
		initPopupWindow();
	}

	@Override
	protected void initData() {

	}

	/**
	 * The popup is focusable and has a background drawable, which lets touches outside it dismiss
	 * the window.
	 */
	private void initPopupWindow() {
		popupWindow = new PopupWindow(base);
		View popView = ((LayoutInflater) base
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.pop_showevent, null);
		popView.findViewById(R.id.tradingrecord).setOnClickListener(this);
		popView.findViewById(R.id.bank_manage).setOnClickListener(this);
		popupWindow.setContentView(popView);
		popupWindow.setWidth(LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	@Override
	public void onClick(View v) {
		// The network check runs before every click, including opening the menu, so nothing
		// happens while offline except the toast.
		if (!CommonUtils.isNetWorkConnected(base)) {
			MyApp.getToast().show(base, "当前网络不可用，请检查", R.drawable.toastcuowu);
			return;
		}
		switch (v.getId()) {
		case R.id.ll_Top_Event:
			popupWindow.showAsDropDown(v);
			break;
		case R.id.tradingrecord:// 交易记录
			popupWindow.dismiss();
			startActivity(new Intent(base, TradeJiluActivity.class));
			break;
		case R.id.bank_manage:
			popupWindow.dismiss();
			startActivity(new Intent(base, PayManagerActivity.class));
			 break;
		case R.id.scan:
			// Unlike the other gated buttons, scan skips the confirmation dialog and goes straight
			// to the password screen with type 2. Request code 82 is the one matched in
			// onActivityResult.
			if (StringUtils.isEmpty(shouCiSheZhiZhiFuMiMaBiaoZhi)
					|| shouCiSheZhiZhiFuMiMaBiaoZhi.equals("0")  ) {
				Intent intent = new Intent(base, ChangePayPswActivity.class);
				intent.putExtra("type", 2); 
				startActivity(intent);
			} else {
				startActivityForResult(new Intent(base, CaptureActivity.class),
						82);
			}
			
			break;
		case R.id.chongzhi:// 充值
			if (StringUtils.isEmpty(shouCiSheZhiZhiFuMiMaBiaoZhi)
					|| shouCiSheZhiZhiFuMiMaBiaoZhi.equals("0") ) {
				showSetPaymentPswDialog();
			} else {
				startActivity(new Intent(this, ChongZhiActivity.class));
			}
			
		break;
		case R.id.balance://余额
			if (StringUtils.isEmpty(shouCiSheZhiZhiFuMiMaBiaoZhi)
					|| shouCiSheZhiZhiFuMiMaBiaoZhi.equals("0")) {
				showSetPaymentPswDialog();
			} else {
				Intent intentBalance = new Intent(this, BalanceActivity.class);
				intentBalance.putExtra("keYongJinE", keYongJinE);
				intentBalance.putExtra("zongJinE", zongJinE);
				intentBalance.putExtra("shouCiSheZhiZhiFuMiMaBiaoZhi", shouCiSheZhiZhiFuMiMaBiaoZhi);
				startActivity(intentBalance);
			}
		
			break;
		case R.id.transfer://转账记录
			if (StringUtils.isEmpty(shouCiSheZhiZhiFuMiMaBiaoZhi)
					|| shouCiSheZhiZhiFuMiMaBiaoZhi.equals("0")) {
				showSetPaymentPswDialog();
			} else {
				Intent intent = new Intent(this, ZuiJinZhuanZhangListActivity.class);
				intent.putExtra("keYongJinE", keYongJinE);
				intent.putExtra("zongJinE", zongJinE);
				startActivity(intent);
			}
		
			
			break;
		case R.id.transfer_in:// 转入
			if (StringUtils.isEmpty(shouCiSheZhiZhiFuMiMaBiaoZhi)
					|| shouCiSheZhiZhiFuMiMaBiaoZhi.equals("0")) {
				showSetPaymentPswDialog();
			} else {
				 openTransferList(0);
				
			}
			
			
			break;
		case R.id.transfer_out:// 转出
			if (StringUtils.isEmpty(shouCiSheZhiZhiFuMiMaBiaoZhi)
					|| shouCiSheZhiZhiFuMiMaBiaoZhi.equals("0")) {
				showSetPaymentPswDialog();
			} else {
				 openTransferList(1);
				
			}
			
			
			break;	
		default:
			break;
		}

	}

	/**
	 * Only the confirm button, reported as btn_sure true, opens the password screen with the same
	 * type 2 that the scan path uses. Choosing the other button does nothing.
	 */
	private void showSetPaymentPswDialog() {
		DialogUtil.showMessageDialog(base, null, "首次使用示例钱包，请设置支付密码！", "否", "是", new OnBaseDialogCallBack() {
			
			@Override
			public void onDialogResult(boolean btn_sure) {
				 if ( btn_sure ) {
					 Intent intent = new Intent(base, ChangePayPswActivity.class);
					 intent.putExtra("type", 2); 
					 startActivity(intent);
				}
			}
		});
	}

	 
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		 // Only a successful result for request 82 is handled. The scanner's "result" extra must
		 // be JSON text, and an empty result is ignored silently.
		 if (resultCode == RESULT_OK) {
		    	if (requestCode == 82) {
		    		 String result = data.getStringExtra("result");
					 LogUtils.d("result>>>    "+result);
					 if (!TextUtils.isEmpty( result)) {
						 try {
							JSONObject jsonObject = new JSONObject(result);
							String studentId = jsonObject.optString("studentId");
							String schoolId = jsonObject.optString("schoolId");
							String corpCode = jsonObject.optString("corpCode");
							String guardAccount = jsonObject.optString("guardAccount");
							String subject = jsonObject.optString("subject");
							String chargeType = jsonObject.optString("chargeType");
							String sign = jsonObject.optString("sign");
							// The amount is parsed, then reformatted to two decimals with
							// Locale.US so the separator is always a dot. For example "12.5"
							// becomes "12.50". A missing field yields "", which makes parseDouble
							// throw and shows the error toast.
							double abc = 0;
							try {
								String amount = jsonObject.optString("money");
								 abc= Double.parseDouble(amount);
							} catch (Exception e) {
								showToast("二维码错误");
								return;
							}
							
							String money = String.format(Locale.US, "%.2f", abc);
						 
							// The signed text joins studentId, schoolId, corpCode, chargeType, the
							// two-decimal money and a fixed suffix, in that order. guardAccount
							// and subject are not covered. Because money is reformatted first, a
							// payload with "12.5" matches only if it was signed over "12.50".
							String string = studentId+schoolId+corpCode+chargeType+money+"MD5_SALT_PLACEHOLDER";
							String aa = MD5Util.md5(string, "utf-8");
							 
							LogUtils.d("md5后>>  "+aa);
							// Hex case is ignored when comparing the digests. An empty or absent
							// sign is rejected before any comparison.
							if (TextUtils.isEmpty(sign) || aa == null || !aa.equalsIgnoreCase(sign)) {
								showToast("二维码错误");
								return;
							}
							
							// The reformatted money, not the raw payload value, is forwarded along
							// with the signature and the cached available balance.
							Intent intent = new Intent(base, SurePayActivity.class);
							intent.putExtra("studentId", studentId);
							intent.putExtra("schoolId", schoolId);
							intent.putExtra("corpCode", corpCode);
							intent.putExtra("guardAccount", guardAccount);
							intent.putExtra("money", money);
							intent.putExtra("subject", subject);
							intent.putExtra("chargeType", chargeType);
							intent.putExtra("keYongJinE", keYongJinE);
							intent.putExtra("sign", sign);
							startActivity(intent);
							
						} catch (JSONException e) {
							e.printStackTrace();
							showToast("二维码错误");
						}
						 
					 }
		    		
		    	}
		    } 
	}



	/**
	 * The response counts as a success only when code is "1"; then all three fields are
	 * overwritten. On any other code, or on failure, the earlier values stay. The label shows the
	 * total amount, but only when the available amount is non-empty.
	 */
	private void getMyMalance() {
		showProgressDialog("", false);
		RequestParams params = new RequestParams();
		params.put("yongHuId", MyApp.getInstance().getLoginUser().getYongHuId());

		CommLinUtils.requestJsonConditional(this, "http://203.0.113.10:8080/onehour_gateway/woDeYuE" , params, ispause,
				new CommLinUtils.HttpCallBack() {
					@Override
					public void onSuccess(JSONObject jo) {
						dismissProgressDialog();
						String code = jo.optString("code");
						String message = jo.optString("message");
						if ("1".equalsIgnoreCase(code)) {
							
							keYongJinE = jo.optString("keYongJinE");
							zongJinE = jo.optString("zongJinE");
							shouCiSheZhiZhiFuMiMaBiaoZhi = jo.optString("shouCiSheZhiZhiFuMiMaBiaoZhi");
							if (!TextUtils.isEmpty(keYongJinE) ) {
								balanceText.setText("￥" +zongJinE);
							}
						} else {
							ToolLinlUtils.showToast(base, message);
						}

					}

					@Override
					public void onFailure() {
						dismissProgressDialog();
					}
				});

	}

	 

	
	/**
	 * type 0 opens the transfer-in screen and type 1 the transfer-out screen. Code 1 passes the
	 * whole response JSON as a string extra. Code -4 shows the server message in a dialog titled
	 * for the direction, whose single button only closes it. Any other code shows a toast.
	 */
	private void openTransferList(final int type) {
		showProgressDialog("请求中", false);
		RequestParams params = new RequestParams();
		params.put("yongHuId", MyApp.getInstance().getLoginUser().getYongHuId());
		SysooLin.log("获取erp学生信息列表     "+"http://203.0.113.10:8080/onehour_gateway/huoQuErpXueShengXinXiLieBiao"+"?"+params.toString());
		CommLinUtils.requestJsonConditional(this, "http://203.0.113.10:8080/onehour_gateway/huoQuErpXueShengXinXiLieBiao", params, ispause,
				new CommLinUtils.HttpCallBack() {
					@Override
					public void onSuccess(JSONObject jo) {
						dismissProgressDialog();
						int code = jo.optInt("code");
						String message = jo.optString("message");
						if (code == 1) {
							 
							 if (type == 0) {
								 Intent intent = new Intent(base, MoneyIntoActivity.class);
								 intent.putExtra("studentList", jo.toString());
								 startActivity(intent);
							}else if (type == 1) {
								Intent intent = new Intent(base, MoneyToErpActivity.class);
								intent.putExtra("studentList", jo.toString());
								startActivity(intent);
							}
						}else if (code == -4) {
							if (type ==0) {
								DialogUtil.showMessageDialog(base, "转入提示", message, null, "确定", new OnBaseDialogCallBack() {
									
									@Override
									public void onDialogResult(boolean btn_sure) {
										
									}
								});
							}else if ( type == 1) {
								DialogUtil.showMessageDialog(base, "转出提示", message, null, "确定", new OnBaseDialogCallBack() {
									
									@Override
									public void onDialogResult(boolean btn_sure) {
										
									}
								});
							}
						}else {
							showToast(message);
						}

					}

					@Override
					public void onFailure() {
						dismissProgressDialog();
					}
				});

	}

	
	/**
	 * Reloading here refreshes the flag and balance after returning from the password, recharge or
	 * payment screens.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		getMyMalance();
		
	}
	
	/**
	 * Cancels the shared client's pending requests made with this context, so their callbacks do
	 * not run after the screen is gone.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApp.getInstance().httpClient.cancelRequests(base, true);
	}
}
