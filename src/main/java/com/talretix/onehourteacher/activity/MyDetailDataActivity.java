/*
 * Shows a user's profile page, usually a teacher's. onCreate reads the viewer relation and the
 * target id from the launching intent (initData), binds the views and labels the action button
 * (initViews), then requests the profile from the server (loadData). The success callback fills
 * the header views, builds three argument bundles and opens tab 0. switchTab creates each tab
 * fragment from its bundle on first use, so no tab can appear before a successful response. One
 * onClick handles every click and opens chat, a friend-request screen, the notes list or the share
 * sheet, depending on the view clicked and on userType.
 */
package com.talretix.onehourteacher.activity;

import android.graphics.Bitmap;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.SharedUtils;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.fragments.DetailDataFragment01;
import com.talretix.onehourteacher.fragments.DetailDataFragment02;
import com.talretix.onehourteacher.fragments.DetailDataFragment03;
import com.talretix.onehourteacher.model.HuiFu;
import com.talretix.onehourteacher.model.PingLun;
import com.talretix.onehourteacher.model.TuPian;
import com.talretix.onehourteacher.utils.BitmapLinUtils;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.CommLinUtils.HttpListCallBackItem;
import com.talretix.onehourteacher.utils.ImageTools;
import com.talretix.onehourteacher.utils.NianJiXueKeUtil;
import com.talretix.onehourteacher.utils.StringLinUtils;
import com.talretix.onehourteacher.utils.StringUtils;
import com.talretix.onehourteacher.utils.SysooLin;
import com.talretix.onehourteacher.view.CircleImageView;
import com.talretix.onehourteacher.view.MyScrollView;
import com.talretix.onehourteacher.view.MyScrollView.OnScrollListener;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 老师主页
 */
public class MyDetailDataActivity extends BaseActivity2 implements OnScrollListener {

	private MyScrollView scrollView;

	ImageView backgroundImage;
	private LinearLayout titleBar;
	/**
	 * userId is set in initData, but userName and userAvatarUrl are only set once loadData
	 * succeeds, so clicks before that pass null extras.
	 */
	String userId, userName, userAvatarUrl;
	ImageView levelImage;
	int imageHeight;
	LinearLayout shareButton;
	RelativeLayout contentLayout;

	TextView viewCountText, totalDurationText, lessonCountText;

	// 显示对应的fragment
	public Fragment[] fragments = null;

	int userType = 0;// 0：自己1:老师2：其他人

	/**
	 * Any message re-enables the share button. A share click posts one 1500 ms later, which stops
	 * repeated taps while the share sheet opens; onDestroy removes pending messages.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			shareButton.setEnabled(true);
		}
	};

	/**
	 * The button's text also serves as state: "待验证" marks a friend request already sent and stops
	 * another one from being sent.
	 */
	private TextView actionButton;
	CircleImageView avatarImage;
	private ImageView tab0Icon, tab1Icon, tab2Icon;
	private TextView tab0Text, tab1Text, tab2Text;
	private RelativeLayout tab0Layout, tab1Layout, tab2Layout;
	TextView nameText, ageText;
	RatingBar ratingBar;
	TextView scoreText, gradeText, priceText, levelNameText;
	TextView signatureText;

	/**
	 * initData must run before initViews and loadData, because initViews reads userType and
	 * loadData reads userId.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_detail_data);
		initData();
		initViews();
		loadData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
		case R.id.img_close:
			finish();
			break;
		case R.id.layout_lei_ji_ke_shi:
			// Only a profile opened as the viewer's own (type 0) opens the accumulated-lessons
			// screen; for other viewers this click does nothing.
			if (userType == 0)
				startActivity(new Intent(base, LeiJiKeShiActivity.class));
			break;
		case R.id.layout_pi_lu_ben_ji:
			Intent intent = new Intent(base, MyAndOtherClassNoteQuanActivity.class);

			// Sends type 0 when the page belongs to the logged-in user and 1 otherwise. With
			// userType 0, userId is taken from the login user, so the check is true in that case.
			if (userId.equals(MyApp.getInstance().getLoginUser().getYongHuId())) {
				intent.putExtra("type", 0);
			} else {
				intent.putExtra("type", 1);
			}
			intent.putExtra("yongHuId", userId);
			intent.putExtra("yongHuName", userName);
			intent.putExtra("yongHuUrl", userAvatarUrl);
			startActivity(intent);
			break;
		case R.id.btn_action:
			// Type 1 opens a chat with this user. Every other userType falls to the friend-request
			// branch.
			if (userType == 1) {
				Intent faziIntent = new Intent(base, ChatActivity.class);
				faziIntent.putExtra("chatType", 1);
				faziIntent.putExtra("userId", userId);
				faziIntent.putExtra("TeacherName", userName);
				faziIntent.putExtra("duifangtouxiang", userAvatarUrl);
				startActivity(faziIntent);
			} else {
				// After a successful request onActivityResult sets the text to "待验证", so later
				// clicks are ignored here.
				if (!actionButton.getText().toString().equals("待验证")) {
					Intent Intent = new Intent(base, AskVerifyActivity.class);
					Intent.putExtra("haoYouYongHuId", userId);
					Intent.putExtra("type", 1);
					// The greeting uses the login user's real name when it is non-empty and falls
					// back to the nickname, giving "我是" followed by that name.
					if (StringUtils.isEmpty(MyApp.getInstance().getLoginUser().getZhenShiXingMin())) {
						Intent.putExtra("neiRong", "我是" + MyApp.getInstance().getLoginUser().getNiCheng());
					} else {
						Intent.putExtra("neiRong", "我是" + MyApp.getInstance().getLoginUser().getZhenShiXingMin());
					}
					// The request code 0x38 is the one matched in onActivityResult.
					startActivityForResult(Intent, 0x38);
				}

			}
			break;
		case R.id.layout_tab0:
			switchTab(0);
			break;
		case R.id.layout_tab1:
			switchTab(1);
			break;
		case R.id.layout_tab2:
			switchTab(2);
			break;
		case R.id.btn_share:
			// The button stays disabled until the handler receives this message 1500 ms later.
			shareButton.setEnabled(false);
			handler.sendEmptyMessageDelayed(1, 1500);
			SharedUtils.showShare(getApplicationContext(), "我在壹家教平台注册了老师职位,大家快来找我上课吧", "壹家教---一款O2O找好老师的学习服务平台!(壹家教。壹心壹意做家教\n来自壹家教)", null);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The label changes only when the request screen returns RESULT_OK for this request code.
		// A cancelled request leaves the button able to send again.
		if (resultCode == RESULT_OK && requestCode == 0x38) {
			actionButton.setText("待验证");
		}
	}

	protected void initViews() {
		findViewById(R.id.img_close).setOnClickListener(this);
		findViewById(R.id.layout_lei_ji_ke_shi).setOnClickListener(this);
		findViewById(R.id.layout_pi_lu_ben_ji).setOnClickListener(this);
		contentLayout = (RelativeLayout) findViewById(R.id.layout_content);

		viewCountText = (TextView) findViewById(R.id.tv_70b_1);
		totalDurationText = (TextView) findViewById(R.id.tv_70b_2);
		lessonCountText = (TextView) findViewById(R.id.tv_70b_3);
		actionButton = (TextView) findViewById(R.id.btn_action);
		actionButton.setOnClickListener(this);
		scrollView = (MyScrollView) findViewById(R.id.scroll_view);
		titleBar = (LinearLayout) findViewById(R.id.ll_top_title_bar);
		avatarImage = (CircleImageView) findViewById(R.id.iv1_avatar);
		tab0Icon = (ImageView) findViewById(R.id.iv_70b_tab0_icon);
		tab0Text = (TextView) findViewById(R.id.tv_70b_tab0);
		tab1Icon = (ImageView) findViewById(R.id.iv_70b_tab1_icon);
		tab1Text = (TextView) findViewById(R.id.tv_70b_tab1);
		tab2Icon = (ImageView) findViewById(R.id.iv_70b_tab2_icon);
		tab2Text = (TextView) findViewById(R.id.tv_70b_tab2);
		findViewById(R.id.layout_tab0).setOnClickListener(this);
		findViewById(R.id.layout_tab1).setOnClickListener(this);
		findViewById(R.id.layout_tab2).setOnClickListener(this);
		findViewById(R.id.img_back).setOnClickListener(this);
		shareButton = (LinearLayout) findViewById(R.id.btn_share);
		shareButton.setOnClickListener(this);
		nameText = (TextView) findViewById(R.id.tv1_1);
		ageText = (TextView) findViewById(R.id.tv1_2);

		ratingBar = (RatingBar) findViewById(R.id.ratingBar);
		scoreText = (TextView) findViewById(R.id.tv1_3);
		gradeText = (TextView) findViewById(R.id.tv1_2_1);
		priceText = (TextView) findViewById(R.id.tv1_5);
		levelNameText = (TextView) findViewById(R.id.tv1_6);
		signatureText = (TextView) findViewById(R.id.tv1_15);
		levelImage = (ImageView) findViewById(R.id.iv_70b_level);
		backgroundImage = (ImageView) findViewById(R.id.iv_70b_bg);
		tab0Layout = (RelativeLayout) findViewById(R.id.FrameLayout);
		tab1Layout = (RelativeLayout) findViewById(R.id.FrameLayout1);
		tab2Layout = (RelativeLayout) findViewById(R.id.FrameLayout3);
		// The background image height is 53% of the screen width, so a 1080 px wide screen gives
		// (int) 572.4 = 572 px.
		RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (MyApp.getInstance().getScreenW() * 0.53));
		backgroundImage.setLayoutParams(relativeParams);

		scrollView.setOnScrollListener(this);
		imageHeight = (int) (MyApp.getInstance().getScreenW() * 0.53);

		// Only types 1 and 2 make the button visible here. For type 0 its visibility stays as the
		// layout sets it.
		if (userType != 0) {
			if (userType == 1) {// 老师
				actionButton.setVisibility(View.VISIBLE);
				actionButton.setText("发消息");
			} else if (userType == 2) {
				actionButton.setVisibility(View.VISIBLE);
				actionButton.setText("加好友");
			}
		}
	}

	protected void initData() {
		Intent intent = getIntent();
		// A missing "type" extra defaults to 0, which is the viewer's own page.
		userType = intent.getIntExtra("type", 0);

		if (userType == 0) {
			userId = MyApp.getInstance().getLoginUser().getYongHuId();
		} else if (userType == 1) {
			userId = intent.getStringExtra("laoShiId");
		} else if (userType == 2) {
			userId = intent.getStringExtra("laoShiId");
		}
		// There is one slot per tab, and createFragment fills each slot on first use.
		fragments = new Fragment[3];

	}

	/**
	 * The value -1 means no tab has been shown yet, so the first switch has nothing to hide.
	 */
	public int currentTab = -1;
	/**
	 * These bundles stay null until loadData succeeds, and createFragment refuses to build a
	 * fragment without its bundle.
	 */
	Bundle fragment1Args = null;
	Bundle fragment2Args = null;
	Bundle fragment3Args = null;

	/**
	 * Selecting the tab that is already current does nothing. Otherwise the method hides the old
	 * fragment, adds or shows the new one, and then updates the tab bar.
	 */
	final void switchTab(int index) {
		if (index != currentTab) {

			final android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

			if (currentTab != -1) {
				transaction.hide(fragments[currentTab]);
			}

			// On the first visit the fragment is created and added. If its bundle is still null
			// the slot stays empty and the method returns before commit. The transaction is then
			// dropped, so currentTab and the tab bar keep their old state.
			if (fragments[index] == null) {
				createFragment(index);
				if (fragments[index] == null) {
					return;
				}
				transaction.add(R.id.flFragment, fragments[index]);
			} else {
				// On a revisit the fragment is shown again, the page scrolls to the top and the
				// title bar becomes transparent. The status bar is also cleared on Lollipop and
				// above, because setStatusBarColor needs API 21.
				transaction.show(fragments[index]);
				scrollView.smoothScrollTo(0, 0);
				titleBar.setBackgroundColor(Color.parseColor("#00000000"));
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
					getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
				}
			}

			transaction.commit();
			// currentTab changes only after a successful commit, so a failed creation above leaves
			// it pointing at the visible tab.
			currentTab = index;

			switch (index) {
			case 0:
				updateTabState(true, false, false);
				break;
			case 1:
				updateTabState(false, true, false);
				break;
			case 2:
				updateTabState(false, false, true);
				break;
			}
		}
	}

	/**
	 * A fragment is stored only when its bundle exists. Tabs 1 and 2 get "laoShiId" added to their
	 * bundle here, while tab 0 receives it in loadData.
	 */
	private void createFragment(int index) {
		switch (index) {
		case 0:
			final DetailDataFragment01 fragment = new DetailDataFragment01();
			if (fragment1Args != null) {
				fragment.setArguments(fragment1Args);
				fragments[index] = fragment;
			}
			break;
		case 1:
			DetailDataFragment02 fragment2 = new DetailDataFragment02();
			if (fragment2Args != null) {
				fragment2Args.putString("laoShiId", userId);
				fragment2.setArguments(fragment2Args);
				fragments[index] = fragment2;
			}

			break;
		case 2:
			DetailDataFragment03 fragment3 = new DetailDataFragment03();
			if (fragment3Args != null) {
				fragment3Args.putString("laoShiId", userId);
				fragment3.setArguments(fragment3Args);
				fragments[index] = fragment3;
			}
			break;
		}
	}

	@Override
	public void onScroll(int y) {
	}

	/**
	 * Marks the icon and text of exactly the chosen tab as selected. The indicator layouts switch
	 * between VISIBLE and INVISIBLE, so hidden ones still keep their space.
	 */
	private void updateTabState(boolean tab0State, boolean tab1State, boolean tab2State) {
		tab0Icon.setSelected(tab0State);
		tab0Text.setSelected(tab0State);
		tab1Icon.setSelected(tab1State);
		tab1Text.setSelected(tab1State);
		tab2Icon.setSelected(tab2State);
		tab2Text.setSelected(tab2State);
		tab0Layout.setVisibility(tab0State ? View.VISIBLE : View.INVISIBLE);
		tab1Layout.setVisibility(tab1State ? View.VISIBLE : View.INVISIBLE);
		tab2Layout.setVisibility(tab2State ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * Sends the profile owner's id as "laoShiId" and the logged-in user's id as "yongHuId", and
	 * logs the query before sending.
	 */
	private void loadData() {
		RequestParams requestParams = new RequestParams();
		requestParams.put("laoShiId", userId);
		requestParams.put("yongHuId", MyApp.getInstance().getLoginUser().getYongHuId());

		SysooLin.log("老师主页:http://203.0.113.10:8080/onehour_gateway/huoQuLaoShiZhuYeGeRenXingxi?" + requestParams.toString());

		CommLinUtils.requestListItem(MyDetailDataActivity.this, "http://203.0.113.10:8080/onehour_gateway/huoQuLaoShiZhuYeGeRenXingxi", requestParams, new HttpListCallBackItem() {

			@Override
			public void onSuccess(JSONObject jsonObject) {
				// 根据老师的id查询老师详细资料并且显示头像
				contentLayout.setVisibility(View.VISIBLE);
				// Fresh bundles are made on every success, before switchTab(0) below reads them.
				fragment1Args = new Bundle();
				fragment2Args = new Bundle();
				fragment3Args = new Bundle();

				// 显示老师头像和背景图
				userAvatarUrl = jsonObject.optString("touXiangUrl");
				ImageTools.getImageLoader().displayImage(userAvatarUrl, avatarImage);
				String beiJingUrl = jsonObject.optString("beiJingTu");
				// With no background URL a bundled default bitmap is used instead. If reading it
				// returns null, the image view is left unchanged.
				if (StringUtils.isEmpty(beiJingUrl)) {// 没有背景图显示的样式
					Bitmap mPurpleAvatarImage = BitmapLinUtils.readBitmap(base, R.drawable.moren_bgtp);
					if (mPurpleAvatarImage != null) {
						backgroundImage.setImageBitmap(mPurpleAvatarImage);
					}
				} else {
					ImageTools.getImageLoader().displayImage(beiJingUrl, backgroundImage, ImageTools.getFadeOptionsDefault());
				}

				// 浏览量、累计时长、课堂笔记数
				String liuLanLiang = jsonObject.optString("liuLanLiang");
				String leiJiShiChang = jsonObject.optString("leiJiShiChang");
				String keTangBiJiShu = jsonObject.optString("keTangBiJiShu");
				userName = jsonObject.optString("xingMing");
				viewCountText.setText(liuLanLiang);
				totalDurationText.setText(leiJiShiChang);
				lessonCountText.setText(keTangBiJiShu);
				nameText.setText(userName);
				fragment1Args.putString("xingMing", userName);
				// 老师教龄
				String jiaoLing = jsonObject.optString("jiaoLing");
				// An empty value leaves the text as it was. "12" becomes "10年以上教龄" and "3" becomes
				// "3年教龄".
				if (!TextUtils.isEmpty(jiaoLing)) {
					if (Integer.parseInt(jiaoLing) > 10) {
						ageText.setText("10年以上教龄");
					} else {
						ageText.setText(jiaoLing + "年教龄");
					}
				}
				// 老师平均评价分数
				String nianLing = jsonObject.optString("nianLing");
				String pingJiaFenShu = jsonObject.optString("pingJiaFenShu");
				// The rating bar and score appear only when a score is present. The raw string is
				// still passed to tab 0 below, even when it is empty.
				if (!TextUtils.isEmpty(pingJiaFenShu)) {
					ratingBar.setVisibility(View.VISIBLE);
					scoreText.setVisibility(View.VISIBLE);
					ratingBar.setRating(StringLinUtils.roundToOneDecimal(pingJiaFenShu));
					scoreText.setText("" + StringLinUtils.roundToOneDecimal(pingJiaFenShu));
				}
				fragment1Args.putString("pingJiaFenShu", pingJiaFenShu);
				// 老师擅长的学段、年级、学科
				String shanChangNianJi = jsonObject.optString("shanChangNianJi");
				String shanChangXueDuan = jsonObject.optString("shanChangXueDuan");
				String shanChangXueKe = jsonObject.optString("shanChangXueKe");
				// The subject line is set only when a grade is present. "不限" is removed from the
				// grade name before the stage, grade and subject are joined.
				if (!TextUtils.isEmpty(shanChangNianJi)) {
					String xueDuan = NianJiXueKeUtil.getXueDuanName(shanChangXueDuan);
					String nianJi = NianJiXueKeUtil.getNianJiName(shanChangNianJi).replace("不限", "");
					String xueKe = NianJiXueKeUtil.getXueKeName(shanChangXueKe);
					gradeText.setText(xueDuan + nianJi + xueKe);
				}

				// 老师的个人签名
				String geRenQianMing = jsonObject.optString("geRenQianMing");
				if (!TextUtils.isEmpty(geRenQianMing)) {
					signatureText.setText("个性签名：" + geRenQianMing);
				}
				// 老师服务的价格
				String shouKeZuiDiJiaGe = jsonObject.optString("shouKeZuiDiJiaGe");
				if (!TextUtils.isEmpty(shouKeZuiDiJiaGe)) {
					priceText.setText("¥" + shouKeZuiDiJiaGe + "/课时");
				}
				// 老师的等级名称、等级
				String dengJi = jsonObject.optString("dengJi");
				String dengJiMingCheng = jsonObject.optString("dengJiMingCheng");
				// The level icon is shown only when a level name is present. The numeric level is
				// read but not used here.
				if (!TextUtils.isEmpty(dengJiMingCheng)) {
					levelImage.setVisibility(View.VISIBLE);
					levelNameText.setText(dengJiMingCheng);
				}

				fragment1Args.putString("laoShiId", userId);
				fragment1Args.putString("touXiangUrl", userAvatarUrl);
				fragment1Args.putString("xingMing", userName);
				fragment1Args.putString("nianLing", nianLing);

				String xueLi = jsonObject.optString("xueLi");
				fragment1Args.putString("xueLi", xueLi);
				String yuanXiao = jsonObject.optString("yuanXiao");
				fragment1Args.putString("yuanXiao", yuanXiao);
				String zhuanYe = jsonObject.optString("zhuanYe");
				fragment1Args.putString("zhuanYe", zhuanYe);
				String shenFenZhengRenZhengZhuangTai = jsonObject.optString("shenFenZhengRenZhengZhuangTai");
				fragment1Args.putString("shenFenZhengRenZhengZhuangTai", shenFenZhengRenZhengZhuangTai);
				String jiaoShiZhengRenZhengZhuangTai = jsonObject.optString("jiaoShiZhengRenZhengZhuangTai");
				fragment1Args.putString("jiaoShiZhengRenZhengZhuangTai", jiaoShiZhengRenZhengZhuangTai);
				String zhuanYeZiZhiRenZhengZhuangTai = jsonObject.optString("zhuanYeZiZhiRenZhengZhuangTai");
				fragment1Args.putString("zhuanYeZiZhiRenZhengZhuangTai", zhuanYeZiZhiRenZhengZhuangTai);
				String xueLiZhengRenZhengZhuangTai = jsonObject.optString("xueLiZhengRenZhengZhuangTai");
				fragment1Args.putString("xueLiZhengRenZhengZhuangTai", xueLiZhengRenZhengZhuangTai);

				String yiJiaJiaoRenZhengZhuangTai = jsonObject.optString("yiJiaJiaoRenZhengZhuangTai");
				fragment1Args.putString("yiJiaJiaoRenZhengZhuangTai", yiJiaJiaoRenZhengZhuangTai);

				String zongPingJiaShu = jsonObject.optString("zongPingJiaShu");

				fragment1Args.putString("zongPingJiaShu", zongPingJiaShu);
				String haoPingShu = jsonObject.optString("haoPingShu");
				String zhongPingShu = jsonObject.optString("zhongPingShu");
				String chaPingShu = jsonObject.optString("chaPingShu");
				// These three overall ratings come from the top-level object and are passed into
				// the review built below.
				String miaoShuXiangFuPingFen = jsonObject.optString("miaoShuXiangFuPingJia");
				String jiaoXueTaiDuPingJia = jsonObject.optString("jiaoXueTaiDuPingJia");
				String xiangYingSuDuPingJia = jsonObject.optString("xiangYingSuDuPingJia");

				String listLaoShiXiangCe = jsonObject.optString("laoShiXiangCeList");
				String jsonPingLun = jsonObject.optString("pingLunList");
				// optString returns "" for a missing key, and new JSONArray("") throws
				// JSONException. Any missing or malformed list therefore jumps to the catch and
				// skips the rest of the try. For example, if "pingLunList" is missing, the album
				// list has already been stored but "pingLun" is never put. switchTab and
				// dismissProgressDialog still run because they follow the catch.
				albumUrls = new ArrayList<String>();
				try {
					JSONArray laoShiXiangCeList = new JSONArray(listLaoShiXiangCe);
					for (int i = 0; i < laoShiXiangCeList.length(); i++) {
						JSONObject item = laoShiXiangCeList.optJSONObject(i);
						albumUrls.add(item.optString("tuPianUrl"));
					}
					fragment1Args.putStringArrayList("listLaoShiXiangCe", albumUrls);

					JSONArray pingLunList = new JSONArray(jsonPingLun);

					// Only the first review in the list is parsed. An empty list stores an
					// explicit null under "pingLun".
					if (pingLunList.length() == 0) {
						fragment1Args.putSerializable("pingLun", null);
					} else {
						JSONObject item = pingLunList.optJSONObject(0);
						String jsonPingLun1 = item.optString("jsonPingLun");
						String pingJiaRenTouXiangUrl1 = item.optString("pingJiaRenTouXiangUrl");
						String pingJiaRenNiCheng1 = item.optString("pingJiaRenNiCheng");
						String pingJiaRenXingMing = item.optString("pingJiaRenXingMing");
						String chuangJianShiJian1 = item.optString("chuangJianShiJian");
						String neiRong1 = item.optString("neiRong");
						String pingJiaId1 = item.optString("pingJiaId");
						String dingDanId1 = item.optString("dingDanId");
						String xueDuan = item.optString("xueDuan");
						String xueKe = item.optString("xueKe");
						String nianJi = item.optString("nianJi");
						String shouKeLeiXing1 = item.optString("shouKeLeiXing");
						String zongKeShi1 = item.optString("zongKeShi");
						String jiaoXueTaiDu1 = item.optString("jiaoXueTaiDu");
						String pingJiaLeiXing1 = item.optString("pingJiaLeiXing");

						String laoShiPingJiaHuiFuList = item.optString("laoShiPingJiaHuiFuList");
						// Each reply is built from its own fields and a picture list parsed from
						// its nested JSON string.
						replies = new ArrayList<HuiFu>();

						JSONArray huiFuList = new JSONArray(laoShiPingJiaHuiFuList);
						for (int j = 0; j < huiFuList.length(); j++) {
							JSONObject item1 = huiFuList.optJSONObject(j);

							String jsonHuiFu = item1.optString("jsonHuiFu");
							String chuangJianShiJian = item1.optString("chuangJianShiJian");
							String huiFuLeiXing = item1.optString("huiFuLeiXing");
							String neiRong = item1.optString("neiRong");

							String laoShiPingJiaHuiFuTuPianList = item1.optString("laoShiPingJiaHuiFuTuPianList");
							JSONArray pictureList = new JSONArray(laoShiPingJiaHuiFuTuPianList);
							// A new list is made for each reply, so each HuiFu keeps only its own
							// pictures.
							replyPictures = new ArrayList<TuPian>();
							for (int k = 0; k < pictureList.length(); k++) {
								JSONObject item2 = pictureList.optJSONObject(k);
								String tuPianId = item2.optString("tuPianId");
								String tuPianUrl = item2.optString("tuPianUrl");

								TuPian dT = new TuPian(tuPianId, tuPianUrl);
								replyPictures.add(dT);
							}

							HuiFu dHuiFu = new HuiFu(jsonHuiFu, chuangJianShiJian, huiFuLeiXing, neiRong, replyPictures);

							replies.add(dHuiFu);
						}

						PingLun dPingLun = new PingLun(jsonPingLun1, pingJiaRenTouXiangUrl1, pingJiaRenNiCheng1, pingJiaRenXingMing, chuangJianShiJian1, neiRong1, pingJiaId1, dingDanId1,
								xueDuan, xueKe, nianJi, shouKeLeiXing1, zongKeShi1, jiaoXueTaiDu1, miaoShuXiangFuPingFen, xiangYingSuDuPingJia, jiaoXueTaiDuPingJia, pingJiaLeiXing1, replies);
						fragment1Args.putSerializable("pingLun", dPingLun);

					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

				// The first tab is opened only now that the bundles exist. The progress dialog is
				// dismissed on both success and failure.
				switchTab(0);
				dismissProgressDialog();

			}

			@Override
			public void onFailure() {
				// On failure the bundles stay null, so switchTab cannot create any fragment until
				// a later success.
				dismissProgressDialog();
			}
		});

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	/**
	 * Removing pending handler messages stops the delayed re-enable from touching the share button
	 * after the activity is gone. The background drawable is also detached from its view.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (backgroundImage != null && backgroundImage.getDrawable() != null) {
			if (((BitmapDrawable) backgroundImage.getDrawable()).getBitmap() != null) {
			}
			backgroundImage.setImageDrawable(null);
		}
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}

	// 老师评价里的回复
	List<HuiFu> replies = null;
	// 老师相册的集合
	ArrayList<String> albumUrls = null;
	// 老师评论的图片
	List<TuPian> replyPictures = null;
	int greenColor = Color.parseColor("#ff13C56d");

}
