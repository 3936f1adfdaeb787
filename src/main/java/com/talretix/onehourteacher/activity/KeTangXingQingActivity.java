/*
 * Shows one classroom's home page: its details, photo gallery, average ratings, the first review
 * and that review's replies. initData reads the classroom id from the starting intent. initView
 * looks up the views, wires the click handlers and calls getDate. The request callback stores the
 * parsed reply in detailBean and calls bindData to fill the views. Share, phone and message clicks
 * rely on classroomDetail, which bindData sets, and a result that comes back with the expected
 * request code is repackaged and returned to this screen's caller.
 */
package com.talretix.onehourteacher.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.SharedUtils;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.bean.KeTangZhuYeBean;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.DateLinUtils;
import com.talretix.onehourteacher.utils.ImageTools;
import com.talretix.onehourteacher.view.CircleImageView;
import com.talretix.onehourteacher.view.ListViewLin;
import com.talretix.onehourteacher.view.MyHorizontalScrollView;
import com.talretix.onehourteacher.view.MyScrollView;
import com.lidroid.xutils.util.LogUtils;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class KeTangXingQingActivity extends BaseActivity implements
		View.OnClickListener, MyScrollView.OnScrollListener {

	/**
	 * Only sets the layout and title; the findViewById calls in initView depend on this layout
	 * having been set first.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_no_produce);
		setTitleText("课堂主页");
	}

	private MyScrollView scrollView;
	public ImageView backgroundImage;

	@Override
	protected void initView() {
		scrollView = (MyScrollView) findViewById(R.id.scrollView);
		// Scroll events come back to this activity, whose onScroll does nothing.
		scrollView.setOnScrollListener(this);
        // 使scrollview一开始总是滚动到顶部
		scrollView.smoothScrollTo(0, 0);
		followButton = (ImageView) findViewById(R.id.attention);
		avatarImage = (CircleImageView) findViewById(R.id.iv_head);
		venueNameText = (TextView) findViewById(R.id.tv_name);
		ratingBar = (RatingBar) findViewById(R.id.ratingBar);
		teacherCountText = (TextView) findViewById(R.id.textview_teacher_count);
		priceText = (TextView) findViewById(R.id.tv_price);
		areaText = (TextView) findViewById(R.id.textview_classroom_zone);
		capacityText = (TextView) findViewById(R.id.textview_classroom_space_count);
		businessHoursText = (TextView) findViewById(R.id.textview_classroom_li_room);
		addressText = (TextView) findViewById(R.id.textview_classroom_address);

		averageScoreText = (TextView) findViewById(R.id.tv_average_score);
		reviewCountText = (TextView) findViewById(R.id.tv_average_reviews);
		averageDescriptionText = (TextView) findViewById(R.id.tv_description);
		averageServiceText = (TextView) findViewById(R.id.tv_service);
		averageResponseText = (TextView) findViewById(R.id.tv_quality);

		reviewerNameText = (TextView) findViewById(R.id.tv_name_average_reviews);
		reviewTimeText = (TextView) findViewById(R.id.tv_time_average_reviews);
		reviewContentText = (TextView) findViewById(R.id.tv_teaching_content);
		reviewClassText = (TextView) findViewById(R.id.tv_class);
		ratingScoreText = (TextView) findViewById(R.id.tv_score);

		backgroundImage = (ImageView) findViewById(R.id.iv_head_teacher_picture);

		reviewerAvatarImage = (CircleImageView) findViewById(R.id.iv_average_reviews);

		galleryScrollView = (MyHorizontalScrollView) findViewById(R.id.hsl_view);

		// These labels and the follow button all route to onClick below, which branches on the
		// view id.
		findViewById(R.id.tv_share).setOnClickListener(this);
		findViewById(R.id.tv_collect).setOnClickListener(this);
		findViewById(R.id.tv_phone).setOnClickListener(this);
		findViewById(R.id.tv_sms).setOnClickListener(this);

		followButton.setOnClickListener(this);

		replyListView = (ListViewLin) findViewById(R.id.lv_teaching_content);
        // The request is sent last, after every view field has been assigned, so the callback's
        // bindData finds none of them null. It sends classroomId, so initData must already have
        // read it.
        getDate();
	}


	private CircleImageView avatarImage;
	private TextView venueNameText;
	private TextView teacherCountText;
	private TextView areaText;
	private TextView capacityText;
	private TextView businessHoursText;
	private TextView addressText;
	private TextView averageScoreText;
	private TextView reviewCountText;
	private TextView averageDescriptionText;
	private TextView averageServiceText;
	private TextView averageResponseText;

	private TextView reviewerNameText;
	private TextView reviewTimeText;
	private TextView reviewContentText;
	private TextView reviewClassText;
	private TextView ratingScoreText;
	private RatingBar ratingBar;
	private ListViewLin replyListView;
	private TextView priceText;
	private ImageView followButton;
	private CircleImageView reviewerAvatarImage;
	private MyHorizontalScrollView galleryScrollView;

	/**
	 * Parsed detail reply, set by the request callback. It is package-private so the callback and
	 * the call dialog's listener can read it.
	 */
	KeTangZhuYeBean detailBean;
	/**
	 * Copy of the first entry's guanZhuBiaoZhi; it decides which follow icon is shown.
	 */
	private String followFlag;

	/**
	 * First entry of detailBean.list. It stays null until bindData runs with a non-empty list, and
	 * onClick treats that null as "not loaded yet".
	 */
	private KeTangZhuYeBean.KtZhuYeBean classroomDetail;
    /**
     * Fills the views from the first entry of the reply. With an empty list it returns before
     * touching any view or classroomDetail, so the screen keeps its layout defaults and clicks
     * stay ignored.
     */
    final void bindData(){
    	if(detailBean.list.size()==0){
    		return;
    	}
    	classroomDetail = detailBean.list.get(0);
		followFlag = classroomDetail.guanZhuBiaoZhi;

		// Only the exact string "1" counts as followed; any other value shows the unticked icon.
		if(followFlag.equals("1")){
			followButton.setImageResource(R.drawable.ic_attention_tick);

		}else{
			followButton.setImageResource(R.drawable.ic_attention_un_tick);
		}
		ImageLoader.getInstance().displayImage(classroomDetail.touXiangUrl, avatarImage,
		ImageTools.getFadeOptionsDefault());
		ImageLoader.getInstance().displayImage(classroomDetail.beiJingTuUrl, backgroundImage, ImageTools.getFadeOptionsDefault());

		venueNameText.setText(classroomDetail.changDiMing);
		// One score drives both the star bar and the text next to it.
		ratingBar.setRating((float) (classroomDetail.pingJiaFenShu));
		ratingScoreText.setText("" + classroomDetail.pingJiaFenShu);
		// A price of 100 reads "￥100/小时".
		priceText.setText("￥" + classroomDetail.jiaGe + "/小时");
		teacherCountText.setText(classroomDetail.jiaoShiShuLiang);
		areaText.setText(classroomDetail.mianJi + "㎡/间");
		capacityText.setText(classroomDetail.xueWeiShu + "人/间");
		// Opening hour 9 and closing hour 21 read "9:00-21:00".
		businessHoursText.setText(classroomDetail.kaiShiYingYeShiJian + ":00-" + classroomDetail.jieShuYingYeShiJian + ":00");
		addressText.setText(classroomDetail.keTangDiZhi);


		// The gallery adapter and the URL list are rebuilt only when there are photos; otherwise
		// the strip gets no new adapter and imageUrls keeps its previous contents.
		if(classroomDetail.keTangXiangCeList.size()!=0){
			// A new list replaces the old one, so binding again does not append duplicates. It is
			// filled in gallery order, so a tapped position maps to the same URL.
			imageUrls = new ArrayList<>();
			galleryAdapter = new KeTangXingQingActivity$GalleryAdapter(this,base);
			galleryAdapter.setList(classroomDetail.keTangXiangCeList);
			galleryScrollView.setAdapter(galleryAdapter);
			for(int i=0 ;i<classroomDetail.keTangXiangCeList.size();i++){
				imageUrls.add(classroomDetail.keTangXiangCeList.get(i).tuPianUrl);
			}
		}

		// Only the overall average gets the 分 suffix; the three partial averages are shown as raw
		// values.
		averageScoreText.setText(classroomDetail.averagepingJiaFenShu+"分");

		// 平均服务态度评价
		averageServiceText.setText(classroomDetail.averagefuWuTaiDuPingJia+"");

		// 平均响应速度评价
		averageResponseText.setText(classroomDetail.averagexiangYingSuDuPingJia+"");

		// 平均描述相符评价
		averageDescriptionText.setText(classroomDetail.averagemiaoShuXiangFuPingJia+"");

		// Only the first review is shown in detail, but the count uses the whole list size: three
		// reviews read "(3条评价)".
		if(classroomDetail.pingLunList.size()!=0){
			KeTangZhuYeBean.pingLunBean bean = classroomDetail.pingLunList.get(0);
			// The reviewer avatar is loaded only when a URL exists; without one the view keeps
			// whatever it already showed.
			if(bean.pingJiaRenTouXingUrl!=null){
				ImageLoader.getInstance().displayImage(bean.pingJiaRenTouXingUrl,
						reviewerAvatarImage, ImageTools.getCircleOptionsDefault());
			}

			reviewTimeText.setText(DateLinUtils.formatDate(bean.chuangJianShiJian));
			// 发表课类
			reviewClassText.setText(bean.keTangMing + "   " + bean.zongKeShiShu + "小时");
			// 评论内容
			reviewContentText.setText(bean.neiRong);
			// 评论人名字
			reviewerNameText.setText(bean.pingJiaRenXingMing);

			// The count is set only inside this branch, so with no reviews the count text keeps
			// its layout default.
			reviewCountText.setText("(" + classroomDetail.pingLunList.size()  +"条评价)");

			// Replies come from the first review only; when it has none, the reply list gets no
			// adapter.
			if(bean.keTangPingJiaHuiFuList.size()!=0){
				KeTangXingQingActivity$HuiFuAdapter adapter = new KeTangXingQingActivity$HuiFuAdapter(this, base);
				adapter.setList(bean.keTangPingJiaHuiFuList);
				replyListView.setAdapter(adapter);
			}
		}

    }

	private String classroomId;
	private String classroomName;
	private String venueAddress;
	private String longitude;
	private String latitude;
	private String priceValue;
	@Override
	public void initData() {
		// Reads the launch extras; any extra that is missing leaves its field null, including the
		// classroomId that getDate sends.
		Intent intent = getIntent();
		classroomId = intent.getStringExtra("keTangID");   				// 课堂ID
		intent.getStringExtra("xuanzuo");            					// 课堂是否可选座
		intent.getStringExtra("keTangShiFouMan");   					// 课堂是否已满
		classroomName = intent.getStringExtra("ketangName");   			// 课堂名称
		venueAddress = intent.getStringExtra("shangkedidian");   		// 上课地址
		longitude = intent.getStringExtra("jingdu");   					// 经度
		latitude = intent.getStringExtra("weidu");   					// 纬度
		priceValue = intent.getStringExtra("ketangdanjia");  			// 课堂单价
	}

	/**
	 * Shows a progress dialog, then requests the classroom detail for classroomId and the
	 * logged-in user; the callback closes the dialog whether the request succeeds or fails.
	 */
	private void getDate(){
		showProgressDialog("", false);
		RequestParams rp=new RequestParams();
		rp.put("keTangId",classroomId);
		rp.put("yongHuId",MyApp.getInstance().getLoginUser().getYongHuId());
		// Logs the endpoint together with the encoded parameters before the request is sent.
		LogUtils.d("课堂详情:   http://203.0.113.10:8080/onehour_gateway/huoQuKeTangZhuYe?"+rp.toString());
		CommLinUtils.requestJsonConditional(this, "http://203.0.113.10:8080/onehour_gateway/huoQuKeTangZhuYe", rp, ispause, new KeTangXingQingActivity$1(this));

	}

	@Override
	public void onScroll(int scrollY) {

	}

	private KeTangXingQingActivity$GalleryAdapter galleryAdapter;
	ArrayList<String> imageUrls = new ArrayList<String>();

	/**
	 * Request code that onActivityResult matches against; results with any other code, or without
	 * RESULT_OK, are ignored.
	 */
	private int requestCode=222;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==Activity.RESULT_OK && requestCode==this.requestCode){
			String shangkedidian = data.getStringExtra("shangkedidian");
			String jingdu = data.getStringExtra("jingdu");
			String weidu = data.getStringExtra("weidu");
			String ketangdanjia = data.getStringExtra("ketangdanjia");
			String shangkecishu = data.getStringExtra("shangkecishu");
			String shangkekaishishijian = data.getStringExtra("shangkekaishishijian");
			String shangkejieshushijian = data.getStringExtra("shangkejieshushijian");
			String keTangId = data.getStringExtra("keTangId");

			// keshi is read as an int and falls back to 0 when absent; the string extras come
			// through as null when absent.
			int keshi = data.getIntExtra("keshi",0);

			Intent intent = new Intent();
			intent.putExtra("keTangId",keTangId);
			intent.putExtra("shangkedidian",shangkedidian);
			intent.putExtra("jingdu",jingdu);
			intent.putExtra("weidu",weidu);
			intent.putExtra("ketangdanjia",ketangdanjia);
			intent.putExtra("shouKeLeiXing","2");
			intent.putExtra("shangkecishu",shangkecishu);
			intent.putExtra("shangkekaishishijian",shangkekaishishijian);
			intent.putExtra("shangkejieshushijian",shangkejieshushijian);
			intent.putExtra("keshi",keshi);

			setResult(Activity.RESULT_OK,intent);
			// Finishing right after setResult hands the result straight back to whoever started
			// this screen.
			this.finish();

		}
	}
	@Override
	public void onClick(View v) {
		// Clicks that arrive before a successful bind are ignored because classroomDetail is still
		// null.
		if(null==classroomDetail || null==detailBean.list.get(0)){
			return;
		}
		switch (v.getId()) {
		case R.id.tv_share:
			// Opens the share dialog with two fixed texts; the last argument is passed as null.
			SharedUtils.showShare(this, "Hi~我在优学堂上发现了一间很好的课堂.现在推荐给您",
					"优学堂---一款O2O找好老师的学习服务平台!(优学堂,壹心壹意做家教\n来自优学堂)",null);
			break;
		case R.id.tv_phone:
			callManager();
			break;
		case R.id.tv_sms:
			// Opens a chat with the classroom's manager, passing the manager's id, the venue name
			// as the display name and the venue avatar, with chatType set to 1.
			Intent intent = new Intent(base, ChatActivity.class);
			intent.putExtra("chatType", 1);
			intent.putExtra("userId",detailBean.list.get(0).keTangGuanLiYuanId);
			intent.putExtra("TeacherName",classroomDetail.changDiMing);
			intent.putExtra("duifangtouxiang",classroomDetail.touXiangUrl);
			startActivity(intent);
			break;
			default:
				break;
		}
	}
	
	/**
	 * Asks for confirmation before dialing. When the first entry has no phone number, a toast is
	 * shown instead and no dialog opens.
	 */
	private void callManager(){
		if(null==detailBean || null==detailBean.list){
			return;
		}
		if(detailBean.list.get(0).dianHua!=null){
			 AlertDialog.Builder builder = new AlertDialog.Builder(this.base);
			 builder.setMessage("确定拨打课堂管理员电话吗?");
			 builder.setPositiveButton("确定", new KeTangXingQingActivity$2(this));
			 builder.setNegativeButton("取消", null);
			 // builder.show returns the displayed dialog, which is kept in callDialog so the
			 // confirm listener can dismiss it.
			 callDialog = builder.show();
		}else{
			 showToast("课堂管理员暂未设置联系电话");
		}
	}
	AlertDialog callDialog;
}
