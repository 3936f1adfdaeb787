/*
 * Screen that shows a teacher's evaluations: a score summary, three rating bars, four filter tabs
 * and a paged XListView. Tab clicks, pull gestures and OK results from child screens change
 * pageNumber and loadingMore and then call loadEvaluations. The callback in MyEvaluateActivity$8
 * reads those two fields to decide whether to replace or append rows. Comment actions from the
 * adapter either open a reply dialog, whose text goes out through submitReply, or open the details
 * screen. When the logged-in user is this teacher, onResume also refreshes the reply-count banner.
 */
package com.talretix.onehourteacher.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.adapter.MyEvaluateAdapter;
import com.talretix.onehourteacher.bean.PingLunBean;
import com.talretix.onehourteacher.interfaces.PingLunCallBack;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.DialogUtil;
import com.talretix.onehourteacher.utils.FilterUtil;
import com.talretix.onehourteacher.utils.StringLinUtils;
import com.talretix.onehourteacher.view.CircleImageView;
import com.talretix.onehourteacher.xlistviews.XListView;
import com.loopj.android.http.RequestParams;

//我的评价
public class MyEvaluateActivity extends BaseActivity {



	@BindView(R.id.evaluate_tv_pingJiaFenShu)
	TextView evaluateTvPingJiaFenShu;
	@BindView(R.id.ratingBar_miaoshu)
	RatingBar ratingBarMiaosu;
	@BindView(R.id.ratingBar_jiaoxue)
	RatingBar ratingBarJiaoxue;
	@BindView(R.id.ratingBar_xiangying)
	RatingBar ratingBarXiangying;
	@BindView(R.id.tv_allPinglun_all)
	TextView tvAllPinglunAll;
	@BindView(R.id.ll_all)
	LinearLayout llAll;
	@BindView(R.id.tv_haoPingShu)
	TextView tvHaoPingShu;
	@BindView(R.id.ll_good)
	LinearLayout llGood;
	@BindView(R.id.tv_zhongPingShu)
	TextView tvZhongPingShu;
	@BindView(R.id.ll_center)
	LinearLayout llCenter;
	@BindView(R.id.tv_chaPingShu)
	TextView tvChaPingShu;
	@BindView(R.id.ll_fail)
	LinearLayout llFail;
	@BindView(R.id.evaluate_listview)
	XListView evaluateListView;
	@BindView(R.id.pinglun_tixing_img)
	CircleImageView pinglunTixingImg;
	@BindView(R.id.pinglun_tixing_num)
	TextView pinglunTixingNum;
	@BindView(R.id.pinglun_tixing_layout)
	LinearLayout pinglunTixingLayout;
	/**
	 * Built in onCreate with teacherId and pingLunCallBack. The response callbacks replace its
	 * list, append to it, or add replies to its rows.
	 */
	MyEvaluateAdapter evaluateAdapter = null;
	/**
	 * Holds the most recent parsed page. Every successful load overwrites it.
	 */
	PingLunBean pingLunBean;

	//评论
	public Dialog menuDialog;
	private String teacherId;
	private String teacherName;
	private String avatarUrl;

	/**
	 * Filter sent as pingJiaLeiXing: "0" for all, "1" for llGood, "2" for llCenter and "3" for
	 * llFail. The value "0" is never sent.
	 */
	private String evaluationType = "0";
	/**
	 * True while the pending request is a load-more. It decides whether rows are appended or
	 * replaced, and which list indicator is stopped.
	 */
	boolean loadingMore = false;
	private static final int REQUEST_CODE_LOADING = 1;
	private static final int REQUEST_CODE_DETAIL = 3;
	/**
	 * 1-based page index sent as dangQianYeMa. A failed load-more steps it back by one.
	 */
	int pageNumber = 1;
	AlertDialog replyDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaluate);
		ButterKnife.bind(this);
		showEvent(false);
		setTitleText("评价");
		// The top event image appears only when the logged-in user's id equals teacherId, which
		// initData reads from the intent.
		if (MyApp.getInstance().getLoginUser().getYongHuId().equals(teacherId)) {
			showEventImage(R.drawable.chakan_pinglun);
		}
		
		pingLunCallBack = new MyEvaluateActivity$1(this);
		
		// Pull-to-refresh stays off. Load-more starts off and turns on only when a response brings
		// a full page of 20 rows.
		evaluateListView.setPullLoadEnable(false);
		evaluateListView.setPullRefreshEnable(false);
		// loadMoreListener is set by a field initializer, so it already exists at this point.
		evaluateListView.setXListViewListener(loadMoreListener);
		 evaluateAdapter = new MyEvaluateAdapter(base, teacherId,pingLunCallBack);
		evaluateListView.setAdapter(evaluateAdapter);
		//默认全部选中	
		setTabsSelected(true, false, false, false);
		llAll.setSelected(true);
		// First load: page 1, all evaluations, replace mode.
		loadEvaluations();
	}

	@Override
	protected void initView() {
		initMenuDialog();
	}

	@Override
	protected void initData() {
		//老师的ID
		teacherId = getIntent().getStringExtra("laoShiId");
		teacherName = getIntent().getStringExtra("laoShiName");
		avatarUrl = getIntent().getStringExtra("touXiangUrl");

	}

	PingLunCallBack pingLunCallBack;
	/**
	 * Builds the bottom menu dialog a single time, from initView. The ll_Top_Event case of onClick
	 * shows it.
	 */
	private void initMenuDialog() {
		menuDialog = DialogUtil.createBottomDialog(base, R.layout.dialog_cha_kan_pinglun);
		LinearLayout liantrl=(LinearLayout) menuDialog.findViewById(R.id.liantrl_pinglun);
		LinearLayout confirm_btn=(LinearLayout) menuDialog.findViewById(R.id.ll_chakan_pinglun);
		confirm_btn.setOnClickListener(new MyEvaluateActivity$2(this));
		liantrl.setOnClickListener(new MyEvaluateActivity$3(this));
	}

	
	/**
	 * Builds and shows a new reply dialog on each call and keeps it in replyDialog so that the
	 * confirm and cancel handlers can dismiss it. Input is limited to 200 characters and also
	 * passes through FilterUtil.inputFilter.
	 */
	final void showReplyDialog(final String laoShiPingJiaId, final int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(base);
		View root = View.inflate(base, R.layout.dialog_reply, null);
		final EditText evaluationReplyEt = (EditText) root.findViewById(R.id.reply_et_evaluation);
		evaluationReplyEt.setFilters(new InputFilter[]{FilterUtil.inputFilter, new InputFilter.LengthFilter(200)});
		StringLinUtils.clearText(evaluationReplyEt);
		builder.setView(root);
		View confirmBtn = root.findViewById(R.id.tv_confirm);
		confirmBtn.setOnClickListener(new MyEvaluateActivity$4(this, evaluationReplyEt, laoShiPingJiaId, position));
		View cancel_btn = root.findViewById(R.id.tv_cancel);
		cancel_btn.setOnClickListener(new MyEvaluateActivity$5(this));

		replyDialog = builder.show();
	}
	
	/**
	 * Keeps one tab highlighted: every caller passes exactly one true.
	 */
	private void setTabsSelected(boolean all, boolean good, boolean center, boolean fail) {
		llAll.setSelected(all);
		llGood.setSelected(good);
		llCenter.setSelected(center);
		llFail.setSelected(fail);
	}

	@Override
	@OnClick({R.id.ll_all, R.id.ll_good, R.id.ll_center, R.id.ll_fail, R.id.pinglun_tixing_layout})
	public void onClick(View view) {
		// Each tab case resets to page 1 in replace mode and turns load-more off before loading,
		// so rows from the previous tab's later pages never mix in. evaluationType is set before
		// loadEvaluations, so the new filter is the one sent.
		switch (view.getId()) {
		case R.id.ll_all:
			evaluationType = "0";
			loadingMore = false;
			pageNumber = 1;
			evaluateListView.setPullLoadEnable(false);
			loadEvaluations();
			setTabsSelected(true, false, false, false);
			break;
		case R.id.ll_good:
			evaluationType = "1";
			loadingMore = false;
			pageNumber = 1;
			evaluateListView.setPullLoadEnable(false);
			loadEvaluations();
			setTabsSelected(false, true, false, false);
			break;
		case R.id.ll_center:
			evaluationType = "2";
			 pageNumber = 1;
			 loadingMore = false;
			evaluateListView.setPullLoadEnable(false);
			loadEvaluations();
			setTabsSelected(false, false, true, false);
			break;
		case R.id.ll_fail:
			evaluationType = "3";
			pageNumber = 1;
			loadingMore = false;
			evaluateListView.setPullLoadEnable(false);
			loadEvaluations();
			setTabsSelected(false, false, false, true);
			break;
		
		case R.id.pinglun_tixing_layout:
			// The banner hides at once. The list opens with type 1 under REQUEST_CODE_LOADING, so
			// an OK result reloads page 1.
			pinglunTixingLayout.setVisibility(View.GONE);
			startActivityForResult(new Intent(base, PingLunListActivity.class)
					.putExtra("type", 1), REQUEST_CODE_LOADING);
			break;
		case R.id.ll_Top_Event:
			menuDialog.show();
			break;
		default:
			break;
		}
	}

	private void getPingLunNumber() {
		RequestParams params = new RequestParams();
		params.put("yongHuId", teacherId);
		Log.d("老师评价数"+teacherId, "http://203.0.113.10:8080/onehour_gateway/laoShiWoDePingJiaShu?" + params.toString());
		CommLinUtils
				.requestJsonConditional(this, "http://203.0.113.10:8080/onehour_gateway/laoShiWoDePingJiaShu", params, 
						false, new MyEvaluateActivity$7(this));
	}
	
	/**
	 * Requests page pageNumber of 20 rows for teacherId. For example, the second page of the
	 * llGood tab sends dangQianYeMa 2, meiYeShuLiang 20 and pingJiaLeiXing 1. The progress dialog
	 * shown here is dismissed by the callback on success or failure.
	 */
	final void loadEvaluations() {
		showProgressDialog("", true);
		RequestParams params = new RequestParams();
		params.put("laoShiId", teacherId);
		params.put("dangQianYeMa",pageNumber);
		params.put("meiYeShuLiang", 20);
		//类型为0时查询全部评价，不传类型参数
		if (!evaluationType.equals("0")) {
			params.put("pingJiaLeiXing", evaluationType);
		}
		CommLinUtils.requestListItem(
				this, "http://203.0.113.10:8080/onehour_gateway/huoQuLaoShiZhuYeGengDuoPingJia",
				params, new MyEvaluateActivity$8(this));
	}

	//上拉加载更多
	private XListView.IXListViewListener loadMoreListener = new MyEvaluateActivity$6(this);

	
	//提交文本输入
	final void submitReply(final String laoShiPingJiaId, final String neiRong, final int lastClick) {
		// Posts the reply text for one evaluation. lastClick is the adapter position that the
		// success callback updates.
		RequestParams params = new RequestParams();
		params.put("pingJiaId", laoShiPingJiaId);
		params.put("neiRong", neiRong);
		CommLinUtils.requestItem(
				base,
				"http://203.0.113.10:8080/onehour_gateway/JiaoShiDuanHuiFuPingJia",
				params, new MyEvaluateActivity$9(this, neiRong, lastClick));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both request codes reload from page 1 in replace mode on RESULT_OK. Any other result
		// leaves the list as it is.
		if (RESULT_OK == resultCode && REQUEST_CODE_LOADING == requestCode) {
			pageNumber = 1;
			loadingMore = false;
			loadEvaluations();
		} else if (RESULT_OK == resultCode && REQUEST_CODE_DETAIL == requestCode) {
			pageNumber = 1;
			loadingMore = false;
			loadEvaluations();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		//	回复列表中自身回复数显示
		if (!(teacherId.equals(MyApp.getInstance().getLoginUser().getYongHuId()))) {
			
		} else {
			getPingLunNumber();
			setResult(RESULT_OK);
			
		}
	}
	
}
