/*
 * Shows another user's profile card and the friend or recommendation action that fits how the
 * screen was opened. initData reads the intent extras, and initView then picks one of two lookups
 * based on type. One lookup uses the friend's user id; the other uses the recommendation id. When
 * the response arrives, the views are filled and the primary and secondary buttons are labelled by
 * type and by flags in the response. onClick then sends the user to chat, a verification request,
 * a details page or one of the accept, ignore and delete calls. Those calls share the type, id,
 * detailBean and requesting fields, and most of them end by setting a result and finishing.
 */
package com.talretix.onehourteacher.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.bean.HaoYouXiangQingBean;
import com.talretix.onehourteacher.bean.TongYiTuiJianBean;
import com.talretix.onehourteacher.bean.TongYiTuiJianBean.ListEntity;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.CommLinUtils.HttpCallBack;
import com.talretix.onehourteacher.utils.GsonUtils;
import com.talretix.onehourteacher.utils.ImageTools;
import com.talretix.onehourteacher.utils.StringUtils;
import com.talretix.onehourteacher.view.CircleImageView;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in package-private fields that the network callbacks and onClick both read
 * and rewrite. That is why type and friendUserId can change after the screen has been built.
 */
public class RecommendFriendDataActivity extends BaseActivity {

	/**
	 * 教师组件
	 */
	LinearLayout teacherLayout;
	LinearLayout laoShiLayout;
	LinearLayout keTangLayout;
	/**
	 * The primary button's label and click action depend on type. The secondary button is only
	 * made visible where an accept choice is paired with an ignore choice.
	 */
	Button primaryButton;
 	Button secondaryButton;
 	CircleImageView avatarView;
 	TextView nameText;
 	TextView phoneText;
 	TextView addressText;
 	LinearLayout addressLayout;
	
 	/**
 	 * Mode of the screen. Values 0 to 4 can arrive from the intent; 5 is only set by
 	 * checkFriendRelation, and acceptance callbacks reset it to 0. Every click branch is chosen by
 	 * comparing against this value.
 	 */
 	int      type;
	/**
	 * chatRequestId and friendUserId start from intent extras, but getDataForNet2 overwrites both
	 * with the response's yongHuId.
	 */
	String chatRequestId;
	String friendUserId;
	String recommendId;
	String recommendTargetId;
 	/**
 	 * Only consulted when type is 3 and the other user is not a friend. In that case 0 leads to a
 	 * verification request and 1 leads to the accept and ignore buttons.
 	 */
 	int recommendType = 0;
	/**
	 * Guards the action requests so a second tap cannot start a duplicate call. Each action's
	 * success and failure callbacks reset it, while the profile lookups and checkFriendRelation do
	 * not touch it.
	 */
	boolean requesting = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher);
		showEventImage(R.drawable.recommend_friend_bg);
	}

	@Override
	protected void initView() {
		teacherLayout = (LinearLayout) findViewById(R.id.ll_teacher);
		laoShiLayout = (LinearLayout) findViewById(R.id.ll_laoshi_huizhang);
		addressLayout = (LinearLayout) findViewById(R.id.ll_changyedizhi);

		keTangLayout = (LinearLayout) findViewById(R.id.ll_kedang_huizhang);
		primaryButton = (Button) findViewById(R.id.btn_send_msg);
		secondaryButton = (Button) findViewById(R.id.btn_ignore);
		
		findViewById(R.id.ll_laoshi_huizhang).setOnClickListener(this);
		findViewById(R.id.ll_kedang_huizhang).setOnClickListener(this);
		findViewById(R.id.btn_send_msg).setOnClickListener(this);
		findViewById(R.id.btn_ignore).setOnClickListener(this);
		findViewById(R.id.ll_phone).setOnClickListener(this);
		avatarView = (CircleImageView) findViewById(R.id.cv_teacher_head_image);
		nameText = (TextView) findViewById(R.id.tv_laoshi_title);
		phoneText = (TextView) findViewById(R.id.call_phone);
		addressText = (TextView) findViewById(R.id.tv_changyedizhi);

		// initView relies on initData having filled type and friendUserId first. Type 4 looks up
		// by friend id, type 3 looks up by recommendation id, and any other type fetches only when
		// a friend id was passed. With no friend id, no request is made and the views keep their
		// layout state.
		if (type == 4) {
			getDataForNet();
		}
		else if(type == 3){
			getDataForNet2();
		} else {
			if (!TextUtils.isEmpty(friendUserId)) {
				getDataForNet();
			}
		}
	}

	@Override
	protected void initData() {
		// Missing int extras default to 0, so an intent without a type gets the type 0 behaviour;
		// missing string extras come back null.
		type = getIntent().getIntExtra("type", 0);
		recommendType = getIntent().getIntExtra("tuiJianLeiXing", 0);
		chatRequestId = getIntent().getStringExtra("liaoTianHaoYouShenQingId");
		friendUserId = getIntent().getStringExtra("haoYouYongHuId");
		recommendId = getIntent().getStringExtra("tuiJianId");
		recommendTargetId = getIntent().getStringExtra("tuiJianMuBiaoRenId");
	}

	/**
	 * Reused by onClick and the callbacks, and reassigned before each launch. Some branches
	 * declare a local Intent of the same name instead.
	 */
	Intent intent;
	/**
	 * Stays null until a profile lookup succeeds. Only the ll_Top_Event click checks for null
	 * before reading it.
	 */
	HaoYouXiangQingBean  detailBean;

    /**
     * Fetches the profile for friendUserId, fills the card, and then configures the buttons from
     * type.
     */
    private void getDataForNet() {
		RequestParams params = new RequestParams();
		params.put("haoYouYongHuId",friendUserId);
		Log.d("好友详情", "http://203.0.113.10:8080/onehour_gateway/haoYouXiangQing?"+params.toString());
		CommLinUtils.requestJsonConditional(base, "http://203.0.113.10:8080/onehour_gateway/haoYouXiangQing", params, false,
				new HttpCallBack() {
					public void onSuccess(JSONObject response) {
						// The whole response is mapped onto the bean, and success is the string
						// code "1", compared as text.
						detailBean = GsonUtils.fromJson(response.toString(),HaoYouXiangQingBean.class);
						if(detailBean.code.equals("1")){
							ImageLoader.getInstance().displayImage(detailBean.touXiangUrl, avatarView,ImageTools.getDisplayOptions(
									R.drawable.default_user_head_img,R.drawable.default_user_head_img,
									R.drawable.default_user_head_img));
							ImageTools.getImageLoader().displayImage(detailBean.touXiangUrl, avatarView,ImageTools.getCircleOptionsDefault());


							nameText.setText(detailBean.xianShiMing);
							String userPhone = detailBean.dianHua;
							phoneText.setText("电话:"+userPhone);

							// The address row is hidden when the address is empty, so no bare
							// label is left showing.
							if(!TextUtils.isEmpty(detailBean.changYongDiZhi)){
								addressText.setText("地址:" + detailBean.changYongDiZhi);
								addressLayout.setVisibility(View.VISIBLE);
							}else{
								addressLayout.setVisibility(View.GONE);
							}

							setTitleText(detailBean.xianShiMing);

							// Each homepage row is shown only when its flag is exactly "1".
							// Nothing here hides a row, so otherwise it keeps its layout
							// visibility.
							if(!TextUtils.isEmpty(detailBean.laoShiZhuYeFangWenBiaoZhi)  && detailBean.laoShiZhuYeFangWenBiaoZhi.equals("1") ){
								laoShiLayout.setVisibility(View.VISIBLE);
							}
							if(!TextUtils.isEmpty(detailBean.keTangZhuYeFangWenBiaoZhi)  && detailBean.keTangZhuYeFangWenBiaoZhi.equals("1") ){
								keTangLayout.setVisibility(View.VISIBLE);
							}

							// Types 0, 1 and 2 get fixed labels. Type 4 leaves the buttons to
							// checkFriendRelation, which answers later and may rewrite type; other
							// types get no button here.
							if (type == 0) {
								primaryButton.setVisibility(View.VISIBLE);
								primaryButton.setText("发送消息");
							} else if (type == 1) {
								primaryButton.setVisibility(View.VISIBLE);
								primaryButton.setText("接受");
								
								secondaryButton.setVisibility(View.VISIBLE);
								secondaryButton.setText("忽略");
							} else if (type == 2) {
								primaryButton.setVisibility(View.VISIBLE);
								primaryButton.setText("同意推荐");
							} else if (type == 4) {
								checkFriendRelation();
							}
							
							// On success the card is revealed for every type; on a failed code
							// only the server's message is shown.
							teacherLayout.setVisibility(View.VISIBLE);
						} else {
							showToast(detailBean.message);
						}
						// The progress dialog is dismissed whether the request succeeds or fails.
						dismissProgressDialog();
					}
				
					public void onFailure() {
						dismissProgressDialog();
					}
				});
		
	}
    

	/**
	 * Fetches the recommended user's profile by the logged-in user's id and recommendId. It is
	 * only started from initView when type is 3.
	 */
	private void getDataForNet2() {
		RequestParams params = new RequestParams();
		params.put("yongHuId", MyApp.getInstance().getLoginUser().getYongHuId());
		params.put("tuiJianId", recommendId);
		Log.d("推荐好友详情", "http://203.0.113.10:8080/onehour_gateway/tuiJianXiaoXiYongHuXiangQing?"
				+ params.toString());

		CommLinUtils.requestJsonConditional(base, "http://203.0.113.10:8080/onehour_gateway/tuiJianXiaoXiYongHuXiangQing", params,
				false, new HttpCallBack() {
					public void onSuccess(JSONObject response) {
						detailBean = GsonUtils.fromJson(response.toString(),
								HaoYouXiangQingBean.class);
						if (detailBean.code.equals("1")) {
							ImageLoader.getInstance().displayImage(detailBean.touXiangUrl,avatarView,ImageTools.getDisplayOptions(R.drawable.default_user_head_img,R.drawable.default_user_head_img,
									R.drawable.default_user_head_img));
							ImageTools.getImageLoader().displayImage(detailBean.touXiangUrl, avatarView,ImageTools.getCircleOptionsDefault());

							nameText.setText(detailBean.xianShiMing);
							// The other user's id comes from the response's top-level yongHuId.
							// optString gives an empty string when it is absent, and that id then
							// feeds the chat, homepage and verification launches.
							chatRequestId = response.optString("yongHuId");
							friendUserId = response.optString("yongHuId");

							String userPhone = detailBean.dianHua;
							phoneText.setText("电话:" + userPhone);
							if (!TextUtils.isEmpty(detailBean.changYongDiZhi)) {
								addressText.setText("地址:" + detailBean.changYongDiZhi);
								addressLayout.setVisibility(View.VISIBLE);
							} else {
								addressLayout.setVisibility(View.GONE);
							}

							setTitleText(detailBean.xianShiMing);

							if(!TextUtils.isEmpty(detailBean.laoShiZhuYeFangWenBiaoZhi)  && detailBean.laoShiZhuYeFangWenBiaoZhi.equals("1") ){
								laoShiLayout.setVisibility(View.VISIBLE);
							}
							if(!TextUtils.isEmpty(detailBean.keTangZhuYeFangWenBiaoZhi)  && detailBean.keTangZhuYeFangWenBiaoZhi.equals("1") ){
								keTangLayout.setVisibility(View.VISIBLE);
							}

							int guoQiZhuangTai = detailBean.guoQiZhuangTai;//1-过期

							// An expired recommendation only shows a toast. No button appears, and
							// the card is not made visible here.
							if (guoQiZhuangTai == 1) {
								showToast("推荐已过期");
							} else {
								// Because this lookup only starts when type is 3, the type 3
								// branch is the one reached from initView.
								if (type == 0) {
									primaryButton.setVisibility(View.VISIBLE);
									primaryButton.setText("发送消息");
								} else if (type == 1) {
									primaryButton.setVisibility(View.VISIBLE);
									primaryButton.setText("接受");

									secondaryButton.setVisibility(View.VISIBLE);
									secondaryButton.setText("忽略");
								} else if (type == 2) {
									primaryButton.setVisibility(View.VISIBLE);
									primaryButton.setText("同意推荐");
								} else if (type == 3) {
									// A friend (flag 1) gets the send-message button. A non-friend
									// gets an add-contact button when recommendType is 0, or
									// accept and ignore when it is 1. Any other recommendType
									// shows no button.
									int haoYouBiaoZhi = detailBean.haoYouBiaoZhi;//0 非好友 1 好友 2 自己
									if(haoYouBiaoZhi == 1){
										primaryButton.setVisibility(View.VISIBLE);
										primaryButton.setText("发送消息");
									}else{
										if(recommendType == 0){
											primaryButton.setVisibility(View.VISIBLE);
											primaryButton.setText("添加到通讯录");
										}else if(recommendType == 1){
											primaryButton.setVisibility(View.VISIBLE);
											primaryButton.setText("接受");

											secondaryButton.setVisibility(View.VISIBLE);
											secondaryButton.setText("忽略");
										}
									}

									teacherLayout.setVisibility(View.VISIBLE);
								}
							}
						} else if (detailBean.code.equals("-3")) {
							showToast(detailBean.message);
						} else {
							showToast(detailBean.message);
						}
						dismissProgressDialog();
					}

					public void onFailure() {
						dismissProgressDialog();
					}
				});

	}

    
    /**
     * Asks whether the logged-in user and friendUserId are friends, then rewrites type so that
     * later clicks follow the answer. Failure, or a code other than 1, hides both buttons.
     */
    final void checkFriendRelation() {
		RequestParams params = new RequestParams();
		params.put("yongHuId", MyApp.getInstance().getLoginUser().getYongHuId());
		params.put("qiTaYongHuId",friendUserId);
		Log.d("好友关系","http://203.0.113.10:8080/onehour_gateway/panDuanShiFouWeiHaoYou?"+params.toString());
		CommLinUtils.requestJsonConditional(base, "http://203.0.113.10:8080/onehour_gateway/panDuanShiFouWeiHaoYou", params, false,
				new HttpCallBack() {
					
					@Override
					public void onFailure() {
						primaryButton.setVisibility(View.GONE);
						secondaryButton.setVisibility(View.GONE);
					}
					
					@Override
					public void onSuccess(JSONObject response) {
						// optInt gives 0 for a missing key, so a reply without a code hides the
						// buttons. For example, {"code":1,"haoYouBiaoZhi":0} sets type to 5 and
						// shows the add-contact label, and a click then opens AskVerifyActivity.
						int code = response.optInt("code");
						int biaoZhi = response.optInt("haoYouBiaoZhi");
						if(code != 1){
							primaryButton.setVisibility(View.GONE);
							secondaryButton.setVisibility(View.GONE);
						} else{
							if(biaoZhi == 1){
								type = 0; 
								primaryButton.setVisibility(View.VISIBLE);
								primaryButton.setText("发送消息");
							}else if(biaoZhi == 0){
								type = 5;
								primaryButton.setVisibility(View.VISIBLE);
								primaryButton.setText("添加到通讯录");
							}else if(biaoZhi == 2){
								// For flag 2 the type and the buttons are left unchanged, and only
								// showEvent(false) is called.
								showEvent(false);
							}
						}
						
					}
				});
	}
    
	/**
	 * Only RESULT_OK replies are acted on; other result codes are ignored.
	 */
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	if (resultCode == RESULT_OK) {
    		// Request 73 comes from the DataSettingActivity launch in onClick. It passes
    		// chatRequestId back with the same deletion flag that deleteFriendRequest uses, then
    		// closes.
    		if (requestCode == 73) {
    			Intent intent = new Intent();
				intent.putExtra("liaoTianHaoYouShenQingId", chatRequestId);
				intent.putExtra("shanChuHaoYouShenQing", true);
				setResult(RESULT_OK, intent);
				finish();
                
    		}
			else if (requestCode == 56) {
				primaryButton.setVisibility(View.GONE);
			}
		}
    }
	
    @Override
    public void onClick(View v) {
    	switch (v.getId()) {
		// Opens the settings page only once detailBean has loaded. Types 0 and 2 pass 0 and type 1
		// passes 1. In type 3, a friend gets 0, a live recommendation gets 1, and an expired
		// non-friend gets no type extra; types 4 and 5 also add none.
		case R.id.ll_Top_Event:
			if (detailBean!=null) {
				intent = new Intent(base, DataSettingActivity.class);
				intent.putExtra("haoYouYongHuId",friendUserId);
				if (type == 0) {
					intent.putExtra("type", 0);
				} else if (type == 1) {
					intent.putExtra("type", 1);
				}
				else if(type == 2){
					intent.putExtra("type", 0);
				}else if (type == 3) {
					int haoYouBiaoZhi = detailBean.haoYouBiaoZhi;//0 非好友 1 好友 2 自己
					if(haoYouBiaoZhi == 1){
						intent.putExtra("type", 0);
					}else{
						int guoQiZhuangTai = detailBean.guoQiZhuangTai;//1-过期
						if(guoQiZhuangTai == 1){

						}else{
							intent.putExtra("type", 1);
						}
					}
				}
				startActivityForResult(intent, 73);
			}
			break;
		// Needs a non-empty friendUserId. Friend-like modes pass 1 and non-friend modes pass 2;
		// for types 3 and 4 the choice comes from the loaded bean's haoYouBiaoZhi.
		case R.id.ll_laoshi_huizhang:
			if (!TextUtils.isEmpty(friendUserId)) {
				intent = new Intent(base, MyDetailDataActivity.class);
				intent.putExtra("laoShiId", friendUserId);
				if (type == 0) {
					intent.putExtra("type", 1);
				} else if (type == 1) {
					intent.putExtra("type", 2);
				} else if (type == 2) {
					intent.putExtra("type", 1);
				}
				else if(type == 3 || type == 4){
					//0 非好友 1 好友 2 自己
					int haoYouBiaoZhi = detailBean.haoYouBiaoZhi;
					if(haoYouBiaoZhi == 1){
						intent.putExtra("type",1);
					}else{
						intent.putExtra("type", 2);
					}
				}
				else if (type == 5) {
					intent.putExtra("type", 2);
				}
				startActivity(intent);
			}
			break;
		case R.id.ll_kedang_huizhang:// 课堂会长首页
			// The row only becomes visible after a lookup with the homepage flag "1", so
			// detailBean is loaded by the time this is tapped.
			if (!TextUtils.isEmpty(detailBean.keTangId)) {
				intent = new Intent(base, KeTangXingQingActivity.class);
				intent.putExtra("keTangID", detailBean.keTangId);
				startActivity(intent);
			}
			break;
		case R.id.ll_phone:
			// ACTION_DIAL only opens the dialer with the number filled in. It places no call
			// itself, so no call permission is needed.
			intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+detailBean.dianHua));
			startActivity(intent);
			break;
		case R.id.btn_send_msg:
			// Type 0 opens chat and finishes, type 1 accepts the chat request, and type 2 agrees
			// to the recommendation. Types 3 and 5 decide by friendship and recommendType.
			if (type == 0) {
				intent = new Intent(base, ChatActivity.class);
				intent.putExtra("userId", friendUserId);
				intent.putExtra("duifangtouxiang", detailBean.touXiangUrl);
				intent.putExtra("TeacherName", detailBean.xianShiMing);
				startActivity(intent);
				finish();
			} else if (type == 1) {
				acceptFriendRequest(chatRequestId);
			} else if (type == 2) {
				agreeRecommend();
			} else if (type == 3) {
				int haoYouBiaoZhi = detailBean.haoYouBiaoZhi;// 0非好友 1 好友 2
															 // 自己
				if (haoYouBiaoZhi == 1) {
					intent = new Intent(base, ChatActivity.class);
					intent.putExtra("userId", friendUserId);
					intent.putExtra("duifangtouxiang", detailBean.touXiangUrl);
					intent.putExtra("TeacherName", detailBean.xianShiMing);
					startActivity(intent);
					finish();
				} else {
					// The verification text is built from the real name, falling back to the
					// nickname when the real name is empty. For example, an empty real name and
					// the nickname Lee give the prefix followed by Lee. Result 56 then hides the
					// button.
					if (recommendType == 0) {
						Intent intent = new Intent(base,AskVerifyActivity.class);
						intent.putExtra("haoYouYongHuId", friendUserId);
						intent.putExtra("type", 1);
						if (StringUtils.isEmpty(MyApp.getInstance()
								.getLoginUser().getZhenShiXingMin())) {
							intent.putExtra("neiRong", "我是"
									+ MyApp.getInstance().getLoginUser()
											.getNiCheng());
						} else {
							intent.putExtra("neiRong", "我是"
									+ MyApp.getInstance().getLoginUser()
											.getZhenShiXingMin());
						}
						startActivityForResult(intent, 56);
					} else if (recommendType == 1) {
						acceptRecommend();
					}
				}
			} else if (type == 5) {
				// Type 5 is only reached after checkFriendRelation found a non-friend, so it
				// always goes to the verification request.
				Intent intent = new Intent(base, AskVerifyActivity.class);
				intent.putExtra("haoYouYongHuId", friendUserId);
				intent.putExtra("type", 1);
				if (StringUtils.isEmpty(MyApp.getInstance().getLoginUser()
						.getZhenShiXingMin())) {
					intent.putExtra("neiRong",
							"我是" + MyApp.getInstance().getLoginUser().getNiCheng());
				} else {
					intent.putExtra("neiRong", "我是"
							+ MyApp.getInstance().getLoginUser().getZhenShiXingMin());
				}
				startActivityForResult(intent, 56);
			}
			break;
		case R.id.btn_ignore:
			// Type 1 deletes the chat friend request; every other type ignores the recommendation
			// by recommendId.
			if (type == 1) {
				deleteFriendRequest(chatRequestId);
			}
			else{
				ignoreRecommend();
			}
			break;
		default:
			break;
		}
    }
    




	/**
	 * 删除好友请求
	 */
	private void deleteFriendRequest(final String requestId) {
		// Removes a pending chat friend request. When the code is "1", it returns the request id
		// with the deletion flag and closes the screen.
		if (!requesting) {
			requesting = true;
			RequestParams params = new RequestParams();
			params.put("yongHuId", MyApp.getInstance().getLoginUser().getYongHuId());
			params.put("liaoTianHaoYouShenQingId", requestId);
			
			CommLinUtils.requestJsonConditional(base, "http://203.0.113.10:8080/onehour_gateway/shanChuHaoYouShenQing", params, false,
					new HttpCallBack() {
						public void onSuccess(JSONObject response) {
                            requesting = false;
							try {
								// The response is re-parsed from its text, so a JSONException is
								// caught. That case, and any non-"1" code, leaves the screen
								// unchanged.
								JSONObject jsonObject = new JSONObject(response.toString());
								String code = jsonObject.optString("code");
								if (code.equals("1")) {
									Intent intent = new Intent();
									intent.putExtra("liaoTianHaoYouShenQingId", requestId);
									intent.putExtra("shanChuHaoYouShenQing", true);
									setResult(RESULT_OK, intent);
									finish();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							
						}
						
						public void onFailure() {
                            requesting = false;
						
						}
					});
			
		}
	}
	
	
	/**
	 * 忽略推荐好友请求
	 */
	private void ignoreRecommend() {
		// Ignores the recommendation by recommendId. On code 1 it returns chatRequestId with the
		// deletion flag so the caller can drop the entry. The server message is toasted for every
		// code, even after finish.
		if (!requesting) {
			requesting = true;
			RequestParams params = new RequestParams();
			params.put("tuiJianId", recommendId);
			
			CommLinUtils.requestJsonConditional(base, "http://203.0.113.10:8080/onehour_gateway/muBiaoRenHuLueTuiJian", params,
					false, new HttpCallBack() {
						
						@Override
						public void onSuccess(JSONObject response) {
                            requesting = false;
							dismissProgressDialog();
							int code = response.optInt("code");
							String message = response.optString("message");
							if (code == 1) {
								Intent intent = new Intent();
								intent.putExtra("liaoTianHaoYouShenQingId", chatRequestId);
								intent.putExtra("shanChuHaoYouShenQing", true);
								setResult(RESULT_OK, intent);
								finish();
							} 
							showToast(message);
						}
						
						@Override
						public void onFailure() {
							requesting = false;
						}
					});
		}
	}

	/**
	 * 接受好友请求
	 */
	private void acceptFriendRequest(final String requestId) {
		// Accepts a chat friend request by its id. In type 3 it opens chat and finishes.
		if (!requesting) {
			requesting = true;
			RequestParams params = new RequestParams();
			params.put("liaoTianHaoYouShenQingId", requestId);
			
			CommLinUtils.requestJsonConditional(base, "http://203.0.113.10:8080/onehour_gateway/jieShouChengWeiHaoYou", params, false,
					new HttpCallBack() {
						
						@Override
						public void onSuccess(JSONObject response) {
							requesting = false;
							int code = response.optInt("code");
							String message = response.optString("message");
							if (code == 1) {
								if (type == 3) {
									intent = new Intent(base, ChatActivity.class);
									intent.putExtra("userId", friendUserId);
									intent.putExtra("duifangtouxiang", detailBean.touXiangUrl);
									intent.putExtra("TeacherName", detailBean.xianShiMing);
									startActivity(intent);
									finish();
								} else {
									// Outside type 3, the result is set, the screen switches to
									// type 0 with a send-message label, and chat opens without
									// finishing. Returning therefore shows the updated card, and
									// the result is delivered when the screen later closes.
									Intent intent = new Intent();
									intent.putExtra("liaoTianHaoYouShenQingId", requestId);
									intent.putExtra("jieShouChengWeiHaoYou", true);
									setResult(RESULT_OK, intent);

									primaryButton.setText("发送消息");
									secondaryButton.setVisibility(View.GONE);
									type = 0;
									intent = new Intent(base, ChatActivity.class);
									intent.putExtra("userId", friendUserId);
									intent.putExtra("duifangtouxiang", detailBean.touXiangUrl);
									intent.putExtra("TeacherName", detailBean.xianShiMing);
									startActivity(intent);
								}
							} 
							showToast(message);
						}
						
						@Override
						public void onFailure() {
							requesting = false;
						}
					});
		}
	}
	
	/**
	 * 接受推荐
	 */
	private void acceptRecommend() {
		// Accepts the recommendation by recommendId. It is only called from the type 3 branch of
		// onClick, where success opens chat with friendUserId and finishes.
		if (!requesting) {
			requesting = true;
			RequestParams params = new RequestParams();
			params.put("tuiJianId", recommendId);
			
			CommLinUtils.requestJsonConditional(base, "http://203.0.113.10:8080/onehour_gateway/muBiaoRenJieShouTuiJian", params,
					false, new HttpCallBack() {
						
						@Override
						public void onSuccess(JSONObject response) {
							requesting = false;
							dismissProgressDialog();
							int code = response.optInt("code");
							String message = response.optString("message");
							if (code == 1) {
								// On success outside type 3, the accept result is set and the
								// screen switches to type 0 with a send-message label.
								if (type == 3) {
									intent = new Intent(base, ChatActivity.class);
									intent.putExtra("userId", friendUserId);
									intent.putExtra("duifangtouxiang", detailBean.touXiangUrl);
									intent.putExtra("TeacherName", detailBean.xianShiMing);
									startActivity(intent);
									finish();
								} else {
									Intent intent = new Intent();
									intent.putExtra("liaoTianHaoYouShenQingId", chatRequestId);
									intent.putExtra("jieShouChengWeiHaoYou", true);
									setResult(RESULT_OK, intent);

									primaryButton.setText("发送消息");
									secondaryButton.setVisibility(View.GONE);
									type = 0;
								}
							} 
							showToast(message);
						}
						
						@Override
						public void onFailure() {
							requesting = false;
						}
					});
		}
	}
	
	/**
	 * 同意推荐好友
	 */
	private void agreeRecommend() {
		// Agrees to pass a friend on to the user who asked for a recommendation. On code 1 with a
		// non-empty list, it opens chat with recommendTargetId from the intent and finishes.
		if (!requesting) {
			requesting = true;
			RequestParams params = new RequestParams();
			params.put("yongHuId", MyApp.getInstance().getLoginUser().getYongHuId());
			params.put("tuiJianId", recommendId);
			Log.d("去推荐好友","http://203.0.113.10:8080/onehour_gateway/tongYiJiangHaoYouTuiJianGeiQiuTuiJianRen?"+params.toString());
			CommLinUtils.requestJsonConditional(base, "http://203.0.113.10:8080/onehour_gateway/tongYiJiangHaoYouTuiJianGeiQiuTuiJianRen", params,
					false, new HttpCallBack() {
						
						@Override
						public void onSuccess(JSONObject response) {
							requesting = false;
							TongYiTuiJianBean bean = GsonUtils.fromJson(response.toString(),TongYiTuiJianBean.class);
							int code = response.optInt("code");
							String message = response.optString("message");
							if (code == 1) {
								// Names and avatars come from the first list entry, and
								// tuiJianLeiXing 1 is passed on to chat. Code 1 with an empty list
								// does nothing visible, and any other code shows the message.
								if(bean.getList().size() > 0){
									ListEntity entity = bean.getList().get(0);
									Intent  intent = new Intent(base, ChatActivity.class);
									intent.putExtra("userId", recommendTargetId);
									intent.putExtra("duifangtouxiang", entity.getTuiJianMuBiaoRenTouXiangUrl());
									intent.putExtra("TeacherName",entity.getTuiJianMuBiaoRenXianShiMing());
									intent.putExtra("tuiJianId", recommendId);
									intent.putExtra("tuiJianLeiXing", 1);
									intent.putExtra("beiTuiJianRenXianShiMing", bean.getList().get(0).getBeiTuiJianRenNiCheng());
									intent.putExtra("beiTuiJianRenTouXiangUrl", bean.getList().get(0).getBeiTuiJianRenTouXiangUrl());
									intent.putExtra("tuiJianMuBiaoRenXianShiMing",bean.getList().get(0).getTuiJianMuBiaoRenXianShiMing());
									startActivity(intent);
									finish();
								}
							}
							else{
								showToast(message);
							}
							
						}
						
						@Override
						public void onFailure() {
							requesting = false;
						}
					});
		}
	}
	
}
