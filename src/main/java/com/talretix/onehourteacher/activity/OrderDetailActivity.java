/*
 * Shows one order to a teacher and runs its actions. onCreate binds views, reads the order id and
 * flags from the Intent and calls getData, whose OrderDetailCallback copies the reply into the
 * package-private fields and sets up the views; the small listener, callback and runnable classes
 * in this package read and write those same fields. The single action button does different work
 * depending on orderStatusCode, demandType, teachingType and orderSource: grab, confirm teaching,
 * open class notes, accept, or submit new times and then accept. Picked times return through
 * onActivityResult, and the voice note is prepared on a worker thread.
 */
package com.talretix.onehourteacher.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.SharedUtils;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.bean.KeCiAnPaiTimeBean;
import com.talretix.onehourteacher.bean.OrderFail;
import com.talretix.onehourteacher.bean.OrderRefresh;
import com.talretix.onehourteacher.bean.OrderTime;
import com.talretix.onehourteacher.utils.LayoutAnimManeger;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.DateLinUtils;
import com.talretix.onehourteacher.utils.ImageTools;
import com.talretix.onehourteacher.utils.NianJiXueKeUtil;
import com.talretix.onehourteacher.utils.SharedPreferencesUtils;
import com.talretix.onehourteacher.utils.StringLinUtils;
import com.talretix.onehourteacher.utils.StringUtils;
import com.talretix.onehourteacher.utils.SysooLin;
import com.talretix.onehourteacher.utils.ToolLinlUtils;
import com.talretix.onehourteacher.view.MyHorizontalScrollView;
import com.talretix.onehourteacher.view.StretchScrollView;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情页
 */
public class OrderDetailActivity extends BaseActivity {
    /**
     * View references bound once in initViews; OrderDetailCallback and the listener classes in
     * this package write to them directly, so they have to stay package-private.
     */
    LinearLayout bottomLayout, adjustLayout, timeContainer;
    RelativeLayout audioLayout, timeToggleLayout, addressToggleLayout, priceToggleLayout, addressLayout;
    StretchScrollView scrollView;
    MyHorizontalScrollView imageScrollView;
    LinearLayout imageContainer, contentLayout, timeExpandLayout, addressExpandLayout, priceExpandLayout, addressInfoLayout, qqInfoLayout, timeListLayout, priceLayout, studentInfoLayout, phoneLayout, chatLayout, onlineLayout;
    TextView actionButton, adjustTimeText;
    TextView statusTagText, infoTitleText;
    ImageView teacherAvatar, genderIcon;
    TextView teacherName, genderText, gradeSubjectText, subjectText, addressText, totalHoursText, classCountText, requirementText;
    // 时间安排区域
    TextView timeValueText;
    // 地址信息区域
    TextView addressValueText, qqText;
    // 价格信息区域
    TextView orderNumberText, createTimeText, teacherFeeText, classFeeText, actualPaymentText, totalPriceText;
    ImageView audioButton, timeToggleArrow, addressToggleArrow, priceToggleArrow;
    LinearLayout addressRow;
    TextView audioDurationText;
    /**
     * failDialog is shared by both prompt variants of showSupplementDialog; deleteDialog comes
     * from confirmDelete and scheduleDialog from OrderDetailCallback, and each is dismissed by its
     * own listener class.
     */
    android.app.AlertDialog deleteDialog, failDialog, scheduleDialog;

    private boolean isLoading = false;
    /**
     * Rebuilt by OrderDetailCallback on every successful load and given the row list only when
     * orderTimes is not empty.
     */
    OrderTimeAdapter orderTimeAdapter = null;

    // 地址信息区域的展开/折叠状态
    private boolean addressExpanded;
    /**
     * Starts false like addressExpanded while timeExpandedFlag starts true; onClick flips the flag
     * on each tap and setExpandState then animates the section to match.
     */
    private boolean priceExpanded;

    private String defaultStatus = "0";
    /**
     * Raw dingDanZhuangTai from the server, compared as a string in onClick, addTimeViews and
     * OrderDetailCallback; it holds "-1" until a load succeeds.
     */
    String orderStatusCode = "-1";
    /**
     * Set from dingDanZhuangTaiBiaoQian and shown in statusTagText only when non-empty.
     */
    String statusLabel = "";

    /**
     * Intent extra "type"; "2" picks the other title in onCreate and hides the per-row price block
     * in addTimeViews.
     */
    private String orderType;
    /**
     * Intent extras captured by getBundle; null when the Intent carries none.
     */
    private Bundle extras;
    // 时间安排区域的展开/折叠状态
    private boolean timeExpandedFlag = true;
    /**
     * Intent extra "typeInfo", default 0: 1 hides the price panel and per-row prices, 2 hides the
     * action button after a load.
     */
    int typeInfo = 0;
    /**
     * Message 0 shows audioLayout and 1 hides it; created in a field initializer, so it uses the
     * looper of the thread that builds the activity, and onDestroy clears its queue.
     */
    Handler visibilityHandler = new VisibilityHandler(this);
    /** 是否可以播放 */
    boolean audioReady = false;
    /** 是否在暂停 */
    boolean audioPaused = true;
    /**
     * Taken from the "orderId" extra, then replaced by a "dingdanId" extra when present; every
     * request sends it as dingDanId.
     */
    String orderId = null;
    /**
     * Schedule rows parsed by OrderDetailCallback; each load appends to this list.
     */
    List<OrderTime> orderTimes = new ArrayList<OrderTime>();
    /**
     * Times picked in KeCiAnPaiActivity under request code 17; onClick requires at least keCi of
     * them before submitScheduleAdjust.
     */
    List<KeCiAnPaiTimeBean> selectedTimes = new ArrayList<KeCiAnPaiTimeBean>();
    /**
     * Replaced with a new list on every load and handed whole to ViewPagerActivity by
     * ImageClickListener.
     */
    ArrayList<String> imageUrls = new ArrayList<String>();
    /**
     * Set in onCreate before getData, because getData and grabOrder read the login user's id from
     * it.
     */
    MyApp app;
    /**
     * Created only by grabOrder and dismissed only by GrabOrderCallback; the other requests use
     * showProgressDialog and dismissProgressDialog instead.
     */
    ProgressDialog progressDialog;
    private GalleryAdapter galleryAdapter;
    // 每节课时长
    double perClassHours = 0d;
    // 总课时除以课次
    double perClassFee;
    /**
     * Text fields copied from the detail JSON by OrderDetailCallback with optString, so a missing
     * key gives an empty string; before a load they are null, and several are compared with equals
     * or parsed as numbers in onClick.
     */
    String phone, parentUserId, dingDanMiaoShu, teachingType, grade, keCi,
            xueKe, xueDuan, totalHours, demandType, childGender, qqHaoMa,
            distance, classAddress, teachAtPlaceFlag, longitude, latitude,
            orderNumber, consumedAmount, orderSource, classDuration,
            createTime, venueTotalFee, voucherTotal, orderTotal, actualPayment,
            parentName, childName, parentAvatarUrl, childAvatarUrl, audioUrl, teacherTotalFee;
    /**
     * Kept so showCustomToast can cancel the toast still on screen before showing the next.
     */
    private Toast toast;
    private TextView toastText;
    // 传递的数据
    int orderStatus, deletePosition;
    // 时间安排页面返回的起止时间
    private String startTimes;
    /**
     * endTimes parallels startTimes: both are comma-joined lists built in onActivityResult in the
     * order of selectedTimes and sent by submitScheduleAdjust.
     */
    private String endTimes;
    /**
     * Created on VoicePlayThread by prepareAudio; stopped, released and set to null in onDestroy.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Comma-joined schedule ids in reply order, rebuilt by OrderDetailCallback on each load and
     * sent as shangKeShiJianIds with the new times.
     */
    StringBuilder scheduleIds;
    // 动画
    AnimationDrawable audioAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // Views are bound before getData is called because its callback writes into them.
        initViews();
        Intent intent = getIntent();
        // 订单ID
        orderId = intent.getStringExtra("orderId");
        System.out.println(" dingdanId " + orderId);
        orderType = intent.getStringExtra("type");
        // The null check keeps an Intent without a "type" extra on the default title.
        if (orderType != null && orderType.equals("2")) {
            setTitleText("补习需求");
        } else {
            setTitleText("订单详情");
        }
        // Read before getData so the callback and addTimeViews see the right value.
        typeInfo = intent.getIntExtra("typeInfo", 0);
        // 获取应用实例
        app = MyApp.getInstance();
        // getBundle may replace orderId with the "dingdanId" extra, so it must run before getData
        // sends the id.
        getBundle();
        // 加载数据
        getData();
    }

    /**
     * Lets callers pass the id under "dingdanId" instead of "orderId"; when both keys are present
     * this one wins because it runs last.
     */
    private void getBundle() {
        extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("dingdanId")) {
                orderId = extras.getString("dingdanId");
            }
        }
    }


    /**
     * Binds each view field, routes the clickable views to onClick, and hides contentLayout until
     * a load fails.
     */
    private void initViews() {
        audioButton = (ImageView) findViewById(2131493595);
        audioDurationText = (TextView) findViewById(2131493069);
        scrollView = (StretchScrollView) findViewById(R.id.scroll_outter);
        contentLayout = (LinearLayout) findViewById(R.id.scroll_inner);
        // The title refresh view reloads the order through getData.
        findViewById(R.id.tv_title_refresh).setOnClickListener(this);

        // contentLayout is shown only by OrderDetailCallback.onFailure, so it stays hidden while
        // loading and after a successful load.
        contentLayout.setVisibility(View.GONE);
        teacherAvatar = (ImageView) findViewById(R.id.image_teacher_avatar);
        teacherName = (TextView) findViewById(R.id.tv_teacher_name);
        timeValueText = (TextView) findViewById(R.id.tv_time_info);
        genderText = (TextView) findViewById(R.id.tv_child_Grade);
        genderIcon = (ImageView) findViewById(R.id.iv_child_Grade);
        gradeSubjectText = (TextView) findViewById(R.id.tv_child_GradeTag);
        subjectText = (TextView) findViewById(R.id.tv_child_school);
        addressText = (TextView) findViewById(R.id.tv_child_schooltext);
        addressRow = (LinearLayout) findViewById(R.id.ll_child_guanxi);
        phoneLayout = (LinearLayout) findViewById(R.id.ll_baomilayout);
        chatLayout = (LinearLayout) findViewById(R.id.ll_miliaolayout);
        onlineLayout = (LinearLayout) findViewById(R.id.ll_online_layout);
        phoneLayout.setOnClickListener(this);
        chatLayout.setOnClickListener(this);
        addressLayout = (RelativeLayout) findViewById(R.id.rl_child_schoolname);
        // Tapping this row shows how long one lesson hour is; see the rl_child_schoolname case in
        // onClick.
        findViewById(R.id.rl_child_schoolname).setOnClickListener(this);
        totalHoursText = (TextView) findViewById(R.id.tv_content_edu_info_true);
        classCountText = (TextView) findViewById(R.id.tv_content_edu_info_day_true);
        requirementText = (TextView) findViewById(R.id.tv_content_edu_info_tv_getback_true);
        infoTitleText = (TextView) findViewById(R.id.tv_01);
        studentInfoLayout = (LinearLayout) findViewById(R.id.ll_student_info);
        actionButton = (TextView) findViewById(R.id.tv_content_teacher_info_hurry);
        statusTagText = (TextView) findViewById(R.id.tv_10);
        addressValueText = (TextView) findViewById(R.id.tv_content_tv_address_info_true);
        qqText = (TextView) findViewById(R.id.tv_content_tv_qq_info_true);
        // 时间集合容器
        timeContainer = (LinearLayout) findViewById(R.id.ll_time_info_container);

        timeToggleLayout = (RelativeLayout) findViewById(R.id.rl_time_info_layout);
        addressToggleLayout = (RelativeLayout) findViewById(R.id.rl_address_info_layout);
        priceToggleLayout = (RelativeLayout) findViewById(R.id.rl_tag_price_info_layout);
        timeToggleArrow = (ImageView) findViewById(R.id.btn_time_info_expand);
        addressToggleArrow = (ImageView) findViewById(R.id.btn_address_info_expand);
        priceToggleArrow = (ImageView) findViewById(R.id.btn_price_info_expand);

        timeExpandLayout = (LinearLayout) findViewById(R.id.ll_expand_layout_time);
        addressExpandLayout = (LinearLayout) findViewById(R.id.ll_expand_layout_address);
        priceExpandLayout = (LinearLayout) findViewById(R.id.ll_expand_layout_pay);

        addressInfoLayout = (LinearLayout) findViewById(R.id.ll_address_info);
        qqInfoLayout = (LinearLayout) findViewById(R.id.ll_qq_info);
        // 图片
        imageScrollView = (MyHorizontalScrollView) findViewById(R.id.view_gallery_images);
        imageContainer = (LinearLayout) findViewById(R.id.ll_gallery_images_container);

        adjustLayout = (LinearLayout) findViewById(R.id.ll_content_teacher_TiaoZhengTime);
        timeListLayout = (LinearLayout) findViewById(R.id.segment_line);
        priceLayout = (LinearLayout) findViewById(R.id.ll_price_info);

        classFeeText = (TextView) findViewById(R.id.tv_expand_price_typefee_true);
        teacherFeeText = (TextView) findViewById(R.id.tv_expand_price_typefee_times_true);
        createTimeText = (TextView) findViewById(R.id.tv_expand_price_CreateTime_true);
        orderNumberText = (TextView) findViewById(R.id.tv_expand_price_order_true);
        totalPriceText = (TextView) findViewById(R.id.tv_price_people_total);
        actualPaymentText = (TextView) findViewById(R.id.tv_expand_price_mypayfee_true);


        // 图片集合适配器
        galleryAdapter = new GalleryAdapter(this, this);

        // 设置底部按钮的点击事件监听器
        actionButton.setOnClickListener(this);
        // Reassigns the list created by the field initializer, so the picks are empty when views
        // are bound.
        selectedTimes = new ArrayList<KeCiAnPaiTimeBean>();
        adjustTimeText = (TextView) findViewById(R.id.btn_adjust_time);
        audioLayout = (RelativeLayout) findViewById(R.id.btn_pay_voice_rl);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
        // 调整时间按钮
        adjustTimeText.setOnClickListener(this);
        audioLayout.setOnClickListener(this);
        // 展开/折叠按钮的点击事件监听器
        timeToggleLayout.setOnClickListener(this);
        addressToggleLayout.setOnClickListener(this);
        priceToggleLayout.setOnClickListener(this);
    }

    /**
     * Central click dispatch for the views registered in initViews plus the ll_Top_Event and
     * btn_share ids; each case matches one view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_baomilayout:
                // ACTION_DIAL opens the dialer with the number filled in and leaves the call to
                // the user; phone is dianHua from the reply, and its row is shown only when that
                // is non-empty.
                Intent intentPhone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                startActivity(intentPhone);
                break;
            case R.id.tv_content_teacher_info_hurry:
                // Statuses 7, 8 and 10 open ClassNoteActivity with the order, subject and parent
                // ids and finish this screen, so back does not return here.
                if (orderStatusCode.equals("7") || orderStatusCode.equals("8") || orderStatusCode.equals("10")) {
                    Intent intent = new Intent(base, ClassNoteActivity.class);
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("xueDuan", xueDuan);
                    intent.putExtra("xueKe", xueKe);
                    intent.putExtra("jiaZhangId", parentUserId);
                    startActivity(intent);
                    finish();
                } else if (orderStatusCode.equals("5")) {
                    //确认授课
                    confirmClass();
                } else if (demandType.equals("1")) {
                    // Status 4 from source empty or "0": teaching type "2" without
                    // teachAtPlaceFlag "1" accepts at once; every other teaching type, and "2"
                    // with flag "1", first needs selectedTimes to reach keCi and then calls
                    // submitScheduleAdjust, whose callback accepts on success. Other statuses with
                    // demand type "1" do nothing here.
                    if (orderStatusCode.equals("4") && ((StringUtils.isEmpty(orderSource) || orderSource.equals("0")))) {
                        if (teachingType.equals("2") && (TextUtils.isEmpty(teachAtPlaceFlag) || teachAtPlaceFlag.equals("0"))) {
                            // No schedule is needed here; the accept reply goes to
                            // AcceptOrderCallback.
                            confirmReceive(orderId);
                        } else if (teachingType.equals("2") && !TextUtils.isEmpty(teachAtPlaceFlag) && teachAtPlaceFlag.equals("1")) {
                            if (selectedTimes.size() == 0) {
                                showToast("请联系家长然后选择双方满意的授课时间");
                            } else {
                                // keCi is parsed each time; e.g. keCi "4" with 3 picked times
                                // shows a prompt naming 4 and returns without sending.
                                if (selectedTimes.size() < Integer.parseInt(keCi)) {
                                    ToolLinlUtils.showToast(base, "请添加够" + Integer.parseInt(keCi) + "个上课时间");
                                    return;
                                }
                                submitScheduleAdjust();
                            }

                        } else if (teachingType.equals("1")) {
                            if (selectedTimes.size() == 0) {
                                showToast("请联系家长然后选择双方满意的授课时间");
                            } else {
                                if (orderStatusCode.equals("4") && demandType.equals("1") && teachingType.equals("1")) {
                                    if (selectedTimes.size() < Integer.parseInt(keCi)) {
                                        ToolLinlUtils.showToast(base, "请添加够" + Integer.parseInt(keCi) + "个上课时间");
                                        return;
                                    }
                                }
                                submitScheduleAdjust();
                            }
                        } else {
                            //需要判断课次，课次不够不可提交
                            if (selectedTimes.size() == 0) {
                                // Teaching types other than "1" and "2", such as "3", get a
                                // different empty-list prompt but the same count check below.
                                showToast("请添加上课时间");
                            } else {
                                if (orderStatusCode.equals("4") && demandType.equals("1")) {
                                    if (selectedTimes.size() < Integer.parseInt(keCi)) {
                                        ToolLinlUtils.showToast(base, "请添加够" + Integer.parseInt(keCi) + "个上课时间");
                                        return;
                                    }
                                }
                                submitScheduleAdjust();
                            }
                        }
                    }
                } else {
                    // Status "0" with demand type "0" is the only grab path; any other pair leaves
                    // the tap without effect.
                    if (orderStatusCode.equals("0") && demandType.equals("0")) {
                        grabOrder();
                    }
                }
                break;
            case R.id.rl_time_info_layout:
                //展开时间
                if (timeExpandedFlag) {
                    timeExpandedFlag = false;
                } else {
                    timeExpandedFlag = true;
                }
                // The flag was flipped just above, so setExpandState receives the new state; the
                // time section starts expanded, so the first tap collapses it.
                setExpandState(0, timeExpandedFlag);
                break;
            case R.id.rl_address_info_layout:
                //展开地址
                if (addressExpanded) {
                    addressExpanded = false;
                } else {
                    addressExpanded = true;
                }
                setExpandState(1, addressExpanded);
                break;
            case R.id.rl_tag_price_info_layout:
                //展开价格
                if (priceExpanded) {
                    priceExpanded = false;
                } else {
                    priceExpanded = true;
                }
                setExpandState(2, priceExpanded);
                break;
            case R.id.btn_pay_voice_rl:
                //点击播放语音
                toggleAudio();
                break;
            case R.id.btn_adjust_time:
                // Opens the scheduler for request code 17, whose result is read in
                // onActivityResult.
                Intent intent = new Intent(base, KeCiAnPaiActivity.class);
                // perClassHours is meiKeCiKeShi from the reply, 0 when absent: 0 sends type 0
                // alone, any other value sends type 1 with that length.
                if (perClassHours == 0) {
                    intent.putExtra("type", 0);
                } else {
                    intent.putExtra("type", 1);
                    intent.putExtra("keCiChangDu", perClassHours);
                }
                intent.putExtra("jiazhangId", parentUserId);
                // keCi and totalHours are parsed here; after a successful load both parse, because
                // OrderDetailCallback parses the same values and would have failed otherwise.
                intent.putExtra("keci", Integer.parseInt(keCi));
                // Hands the current picks back so the scheduler starts from them.
                intent.putExtra("arrayListTime", (Serializable) selectedTimes);
                intent.putExtra("zongkeshi", Double.parseDouble(totalHours));
                intent.putExtra("phone", phone);
                startActivityForResult(intent, 17);
                break;
            case R.id.rl_child_schoolname:
                // Source empty or "0" uses a fixed one-hour lesson text; otherwise the minutes
                // come from classDuration, e.g. "45" shows 1课时=45min.
                if (StringUtils.isEmpty(orderSource) || orderSource.equals("0")) {
                    showCustomToast("1课时=1小时");
                } else {
                    showCustomToast("1课时=" + classDuration + "min");
                }
                break;
            case R.id.ll_miliaolayout:
                Intent intentChat = new Intent(base, ChatActivity.class);
                intentChat.putExtra("userId", parentUserId);
                intentChat.putExtra("duifangtouxiang", parentAvatarUrl);
                intentChat.putExtra("TeacherName", parentName);
                startActivity(intentChat);
                break;
            // Title-bar event button; OrderDetailCallback sets its text via setEventText for
            // statuses 2 and 9, and a tap opens the delete prompt.
            case R.id.ll_Top_Event:
                confirmDelete(orderId);
                break;
            case R.id.btn_share:
                // The share text is fixed and does not depend on the order.
                SharedUtils.showShare(this, "我在好师汇平台注册了老师职位,大家快来找我上课吧",
                        "好师汇---一款O2O找好老师的学习服务平台!(好师汇。一心一意做家教\n来自好师汇)", null);
                break;
            case R.id.tv_title_refresh:
                // Reloads the order with the same orderId and user id.
                getData();
                break;
        }
    }

    /**
     * Cancels any toast still showing before building the next, so repeated taps replace the
     * message instead of queueing; the toast uses a custom layout centered on screen.
     */
    private void showCustomToast(String msg) {

        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        toast = new Toast(base);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        View view = LayoutInflater.from(base).inflate(R.layout.toast_custom_view_layout, null);
        toastText = (TextView) view.findViewById(R.id.tv_content_toast);
        toastText.setText(msg);
        toast.setView(view);
        toast.show();
    }

    /**
     * 切换各个区域的展开/折叠状态
     *
     * @param section  对应区域(0:时间安排,1:地址信息,2:价格信息)
     * @param expanded 目标展开状态
     */
    private void setExpandState(int section, boolean expanded) {
        // Each section maps to its own panel and arrow; section values other than 0 to 2 are
        // ignored.
        switch (section) {
            case 0:
                if (expanded) {
                    LayoutAnimManeger.slideInShow(base, timeExpandLayout);
                    timeToggleArrow.setBackground(getResources().getDrawable(R.drawable.arrow_up));
                } else {
                    LayoutAnimManeger.slideOutHide(base, timeExpandLayout);
                    timeToggleArrow.setBackground(getResources().getDrawable(R.drawable.arrow_down));
                }
                break;
            case 1:
                if (expanded) {
                    LayoutAnimManeger.slideInShow(base, addressExpandLayout);
                    addressToggleArrow.setBackground(getResources().getDrawable(R.drawable.arrow_up));
                } else {
                    LayoutAnimManeger.slideOutHide(base, addressExpandLayout);
                    addressToggleArrow.setBackground(getResources().getDrawable(R.drawable.arrow_down));
                }
                break;
            case 2:
                if (expanded) {
                    // 展开动画
                    LayoutAnimManeger.slideInShow(base, priceExpandLayout);
                    // For the price panel the scroll is posted to the scroll view's queue, so it
                    // runs after this call returns and the newly shown panel can be laid out
                    // first.
                    priceToggleArrow.setBackground(getResources().getDrawable(R.drawable.arrow_up));
                    // 滚动到底部
                    scrollView.post(new ScrollToBottomRunnable(this));
                } else {
                    LayoutAnimManeger.slideOutHide(base, priceExpandLayout);
                    priceToggleArrow.setBackground(getResources().getDrawable(R.drawable.arrow_down));
                }
                break;
        }
    }

    /**
     * Reads dingDanZhuangTai into orderStatus and delPosition into deletePosition, both -1 when
     * absent; they are only echoed back in OrderRefresh events, deletePosition only by
     * DeleteOrderCallback.
     */
    @Override
    protected void initData() {
        // 从Intent获取订单状态和删除位置
        orderStatus = getIntent().getIntExtra("dingDanZhuangTai", -1);
        deletePosition = getIntent().getIntExtra("delPosition", -1);
    }

    @Override
    protected void initView() {
    }


    /**
     * 显示补充科目或授课方式的对话框
     *
     * @param type 0:增加课程 1:补充授课方式
     */
    void showSupplementDialog(int type, final OrderFail fail) {
        // The dialog text mixes grey HTML fragments with the stage, grade and subject names built
        // from the loaded codes.
        AlertDialog.Builder builder = new AlertDialog.Builder(base);
        View inflate = LayoutInflater.from(base).inflate(R.layout.activity_disanfangbuxi, null);
        TextView dialogText = (TextView) inflate.findViewById(R.id.tv_purpose_cancel);
        TextView dialogText02 = (TextView) inflate.findViewById(R.id.tv_purpose_cancel_02);
        // qx (tv_purpose_queding) receives the confirm action below and qd (tv_purpose_quxiao)
        // only closes the dialog.
        TextView qd = (TextView) inflate.findViewById(R.id.tv_purpose_quxiao);
        TextView qx = (TextView) inflate.findViewById(R.id.tv_purpose_queding);
        // 构建年级·学段·科目
        String nianji = NianJiXueKeUtil.getNianJiName(grade).replace("不限", "");
        // Each name has the text '不限' removed, so an unrestricted stage, grade or subject adds
        // nothing to the sentence.
        String xueduan = NianJiXueKeUtil.getXueDuanName(xueDuan).replace("不限", "");
        String xueke = NianJiXueKeUtil.getXueKeName(xueKe).replace("不限", "");
        if (type == 0) {
            dialogText.setText(Html.fromHtml("<font  color=\"#8E9298\">您的授课科目未涵盖</font>" + xueduan + nianji + xueke + "\n" + "<font  color=\"#8E9298\">！</font>"));
            dialogText02.setText("是否增加此科目？");
            qx.setOnClickListener(new AddCourseClickListener(this));
        } else {
            dialogText.setText(Html.fromHtml("<font  color=\"#8E9298\">您</font>" + xueduan + nianji + xueke + "<font  color=\"#8E9298\">的授课方式不支持该订单需求！</font>"));
            dialogText02.setText("是否补充授课方式？");
            qx.setOnClickListener(new SupplementCourseClickListener(this, fail));
        }
        qd.setOnClickListener(new DialogCloseListener(this));
        builder.setView(inflate);
        // Kept in failDialog so AddCourseClickListener, SupplementCourseClickListener and
        // DialogCloseListener can dismiss it; a later call replaces the reference.
        failDialog = builder.show();
    }

    /**
     * 动态添加时间段列表项
     *
     * @param timeList OrderTime对象列表（包含时间段信息）
     */
    void addTimeViews(List<OrderTime> timeList) {
        // An empty list hides the whole timeListLayout section instead of showing an empty
        // container.
        if (timeList.size() == 0) {
            timeListLayout.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < timeList.size(); i++) {
                // 对于每个时间段，遍历并为它们创建视图
                final OrderTime orderTime = timeList.get(i);
                // Each row is inflated fresh, without a parent, and appended to timeContainer at
                // the end of the loop.
                View timeView = LayoutInflater.from(this).inflate(R.layout.item_keci_time_new_02, null);
                View ll_top1 = timeView.findViewById(R.id.ll_top1);
                // ll_top1 is shown on every row except the first.
                if (i > 0) {
                    ll_top1.setVisibility(View.VISIBLE);
                } else {
                    ll_top1.setVisibility(View.GONE);
                }
                TextView ci = (TextView) timeView.findViewById(2131494220);
                TextView time = (TextView) timeView.findViewById(R.id.time);
                TextView timeMaAddress = (TextView) timeView.findViewById(R.id.tv_ad);
                ImageView changeTime = (ImageView) timeView.findViewById(R.id.iv_ad);
                LinearLayout typelayout = (LinearLayout) timeView.findViewById(R.id.typelayout);
                LinearLayout timeMa = (LinearLayout) timeView.findViewById(R.id.ll_timema);
                if (orderType != null && orderType.equals("2")) {
                    typelayout.setVisibility(View.GONE);
                } else {
                    typelayout.setVisibility(View.VISIBLE);
                }
                TextView fy = (TextView) timeView.findViewById(R.id.tv_fy);
                TextView jg = (TextView) timeView.findViewById(R.id.tv_jg);
                TextView hfy = (TextView) timeView.findViewById(R.id.tv_hfy);
                // shangKeBiaoZhi "1" picks the alternate circle drawable behind the row number.
                if (orderTime.getShangKeBiaoZhi().equals("1")) {
                    ci.setBackground(getResources().getDrawable(R.drawable.li_qded_add_ke_time_circle_01));
                } else {
                    ci.setBackground(getResources().getDrawable(R.drawable.li_qded_add_ke_time_circle));
                }
                // Row numbers start at 1, e.g. index 2 shows 3.
                ci.setText((i + 1) + "");

                // Statuses 9 or 2 with demand type "1" and teaching type other than "2" show a
                // not-scheduled label and only the row address; no price or click handler is set.
                if ((orderStatusCode.equals("9") || orderStatusCode.equals("2")) && demandType.equals("1") && !teachingType.equals("2")) {
                    time.setText("老师未排课");
                    changeTime.setVisibility(View.GONE);
                    timeMaAddress.setText(orderTime.getDiZhi());
                    typelayout.setVisibility(View.GONE);
                } else if (!StringUtils.isEmpty(orderSource) && orderSource.equals("1")) {
                    // Source "1" shows the slot and lesson hours, hides timeMa, and sets no
                    // address, prices or click listener.
                    time.setText(StringLinUtils.formatDateTimeSlot(orderTime.getQiShiShiJian(), StringLinUtils.getWeekdayName(orderTime.getXingQiJi())) + "   " + orderTime.getShiJianChangDu() + "课时");
                    timeMa.setVisibility(View.GONE);
                } else {
                    // Time text is the formatted start slot and weekday name, then three spaces
                    // and the row's lesson-hour count.
                    time.setText(StringLinUtils.formatDateTimeSlot(orderTime.getQiShiShiJian(), StringLinUtils.getWeekdayName(orderTime.getXingQiJi())) + "   " + orderTime.getShiJianChangDu() + "课时");
                    // Teaching type picks the address text and tap action: "1" with an address
                    // opens the map with a toast on failure, "3" shows a fixed label, "0" opens
                    // the map silently, "2" shows the venue name and opens classroom detail, and
                    // any other value shows the order-level address.
                    if (orderTime.getShouKeLeiXing().equals("1")) {
                        if (StringUtils.isEmpty(orderTime.getDiZhi())) {
                            timeMaAddress.setText("学生上门");
                            changeTime.setVisibility(View.GONE);
                        } else {
                            timeMaAddress.setText(orderTime.getDiZhi());
                            changeTime.setVisibility(View.VISIBLE);
                            timeView.setOnClickListener(new CoordinateMapClickListener(this, orderTime));
                        }
                    } else if (orderTime.getShouKeLeiXing().equals("3")) {
                        // 视频辅导
                        timeMaAddress.setText("视频辅导");
                        changeTime.setVisibility(View.GONE);
                    } else if (orderTime.getShouKeLeiXing().equals("0")) {
                        changeTime.setVisibility(View.VISIBLE);
                        timeMaAddress.setText(orderTime.getDiZhi());
                        timeView.setOnClickListener(new SilentMapClickListener(this, orderTime));
                    } else if (orderTime.getShouKeLeiXing().equals("2")) {
                        changeTime.setVisibility(View.VISIBLE);
                        timeMaAddress.setText(orderTime.getChangDiMing());
                        timeView.setOnClickListener(new ClassRoomDetailClickListener(this, orderTime));
                    } else {
                        // 默认地址
                        timeMaAddress.setText(classAddress);
                    }
                    // typeInfo 1 hides the per-row price block; the row total below is still
                    // filled in.
                    if (typeInfo == 1) {
                        typelayout.setVisibility(View.GONE);
                    } else {
                        // A one-hour row shows both unit prices alone; longer rows append the
                        // per-hour suffix and count unless the price string is exactly "0". E.g.
                        // danCiShouKeDanJia "80" with shiJianChangDu "2" shows ￥80.00/课时×2, while
                        // "0" shows ￥0.00.
                        if (orderTime.getShiJianChangDu().equals("1")) {
                            // 如果时间长度为 "1"
                            fy.setText("￥" + String.format("%.2f", Double.parseDouble(orderTime.getDanCichangDiFeiYong())));
                            jg.setText("￥" + String.format("%.2f", Double.parseDouble(orderTime.getDanCiShouKeDanJia())));
                        } else {
                            if (orderTime.getDanCiShouKeDanJia().equals("0")) {
                                jg.setText("￥" + String.format("%.2f", Double.parseDouble(orderTime.getDanCiShouKeDanJia())));
                            } else {
                                jg.setText("￥" + String.format("%.2f", Double.parseDouble(orderTime.getDanCiShouKeDanJia())) + "/课时×" + orderTime.getShiJianChangDu());
                            }
                            if (orderTime.getDanCichangDiFeiYong().equals("0")) {
                                fy.setText("￥" + String.format("%.2f", Double.parseDouble(orderTime.getDanCichangDiFeiYong())));
                            } else {
                                fy.setText("￥" + String.format("%.2f", Double.parseDouble(orderTime.getDanCichangDiFeiYong())) + "/课时×" + orderTime.getShiJianChangDu());
                            }
                        }
                    }
                    // The row total is formatted to two decimals; a non-numeric value throws, and
                    // since OrderDetailCallback calls this inside its try, the whole load is then
                    // treated as failed.
                    hfy.setText("￥" + String.format("%.2f", Double.parseDouble(orderTime.getDanCiZongFeiYong())));
                }
                timeContainer.addView(timeView);
            }
        }
    }

    /**
     * 提交时间调整
     */
    private void submitScheduleAdjust() {
        // Sends the original schedule ids with the new start and end lists, all three comma-joined
        // in matching order; the progress dialog stays up through the follow-up accept and is
        // closed by AcceptOrderCallback, or by ScheduleAdjustCallback when the change fails.
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.put("dingDanId", orderId);
        params.put("shangKeShiJianIds", scheduleIds.toString());
        params.put("qiShiShiJians", startTimes);
        params.put("jieZhiShiJians", endTimes);
        SysooLin.log("修改上课时间：    http://203.0.113.10:8080/onehour_gateway/laoShiTiaoZhengShangKeShiJian?" + params.toString());
        CommLinUtils.requestItem(base, "http://203.0.113.10:8080/onehour_gateway/laoShiTiaoZhengShangKeShiJian", params,
                new ScheduleAdjustCallback(this));
    }

    /**
     * 接收上课时间安排
     *
     * @param requestCode 请求码（对应startActivityForResult）
     * @param resultCode  返回结果（-1:RESULT_OK）
     * @param data        返回的Intent数据
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request 17 is used, so cancelling the scheduler keeps the earlier
        // picks and time strings.
        if (resultCode == RESULT_OK) {
            if (requestCode == 17) {
                // Replaces the previous picks with the scheduler's full list rather than merging.
                selectedTimes = (List<KeCiAnPaiTimeBean>) data.getSerializableExtra("arrayListTime");
                if (selectedTimes.size() == 0) {
                    timeValueText.setText("请先安排课次再接单");

                } else {
                    timeValueText.setText(selectedTimes.get(0).getDate() + " " + selectedTimes.get(0).getTime());
                }

                // Builds startTimes and endTimes as comma-joined "date time:00" strings; each end
                // comes from DateLinUtils.getEndTime with that pick's lesson length. Two picks
                // give "d1 t1:00,d2 t2:00". With an empty list the loop does not run and the
                // previous strings are kept.
                for (int i = 0; i < selectedTimes.size(); i++) {
                    if (i == 0) {
                        startTimes = selectedTimes.get(i).getDate() + " " + selectedTimes.get(i).getTime() + ":00";
                        endTimes = DateLinUtils.getEndTime(selectedTimes.get(i).getDate() + " " + selectedTimes.get(i).getTime() + ":00", selectedTimes.get(i).getKeCiShiChang());
                    } else {
                        startTimes += "," + selectedTimes.get(i).getDate() + " " + selectedTimes.get(i).getTime() + ":00";
                        endTimes += "," + DateLinUtils.getEndTime(selectedTimes.get(i).getDate() + " " + selectedTimes.get(i).getTime() + ":00", selectedTimes.get(i).getKeCiShiChang());
                    }
                }
                // Restores the style and clickability that OrderDetailCallback removed for status
                // 4 with a teaching type other than "2".
                actionButton.setBackground(getResources().getDrawable(R.drawable.bg_tv_next));
                actionButton.setClickable(true);
            }
        }
    }

    /**
     * 获取订单详情数据
     */
    private void getData() {
        // Sends the login user's id and the order id; OrderDetailCallback handles the JSON array
        // reply and dismisses this progress dialog on success and failure.
        showProgressDialog("", true);
        RequestParams params = new RequestParams();
        params.put("yongHuId", app.getLoginUser().getYongHuId());
        params.put("dingDanId", orderId);
        SysooLin.log("订单详情      http://203.0.113.10:8080/onehour_gateway/huoQuLaoShiDingDanXiangQing?" + params.toString());
        CommLinUtils.requestList(base, "http://203.0.113.10:8080/onehour_gateway/huoQuLaoShiDingDanXiangQing", params,
                new OrderDetailCallback(this));
    }

    /**
     * 抢单功能,以及抢单处理逻辑
     */
    public void grabOrder() {
        // Uses its own ProgressDialog field because GrabOrderCallback dismisses progressDialog
        // directly; touching outside does not close it.
        progressDialog = new ProgressDialog(base);
        progressDialog.setCanceledOnTouchOutside(false);
        // 设置进度条的提示消息
        progressDialog.setMessage("抢单中...");
        // 显示进度条
        progressDialog.show();
        RequestParams params = new RequestParams();
        // 老师ID
        params.put("laoShiId", app.getLoginUser().getYongHuId());
        // 订单ID
        params.put("dingDanId", orderId);
        SysooLin.log("抢单     http://203.0.113.10:8080/onehour_gateway/laoShiQiangYueKe?" + params.toString());
        CommLinUtils.requestJsonConditional(this, "http://203.0.113.10:8080/onehour_gateway/laoShiQiangYueKe", params, false,
                new GrabOrderCallback(this));
    }

    /**
     * Sent for status 5; no progress dialog is shown, and ConfirmClassCallback acts only on code
     * 1.
     */
    private void confirmClass() {
        RequestParams params = new RequestParams();
        // 订单ID
        params.put("dingDanId", orderId);
        Log.d("确认授课", "http://203.0.113.10:8080/onehour_gateway/laoShiQueRenShouKe?" + params.toString());
        CommLinUtils.requestCode(this, "http://203.0.113.10:8080/onehour_gateway/laoShiQueRenShouKe", params,
                new ConfirmClassCallback(this));
    }

    /**
     * 处理抢单成功后的跳转和操作
     */
    final void navigateAfterGrab() {
        // 跳转至应约页面
        startActivity(new Intent(this, OrderYingYueActivity.class));
        // After opening OrderYingYueActivity, tells list screens to refresh with position -1 and
        // closes this screen.
        OrderRefresh refresh = new OrderRefresh(orderStatus, -1);
        EventBus.getDefault().post(refresh);
        finish();
    }

    /**
     * 接受订单
     *
     * @param orderId 订单id
     */
    final void confirmReceive(String orderId) {
        // Called directly for teaching type "2" without flag "1", and by ScheduleAdjustCallback
        // after a successful schedule change; both pass orderId.
        RequestParams params = new RequestParams();
        params.put("dingDanId", orderId);//订单id
        CommLinUtils.requestCode(this, "http://203.0.113.10:8080/onehour_gateway/laoShiQueRenJieDan", params,
                new AcceptOrderCallback(this));
    }

    // 销毁动作
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 停止播放
        if (mediaPlayer != null) {
            // Stops and releases the player; setting it to null keeps toggleAudio from touching a
            // released player.
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // 清空上课时间安排数据
        SharedPreferencesUtils.saveSharedPreferences(base, "Save_StrTime", "");
        SharedPreferencesUtils.saveSharedPreferences(base, "Save_StrKaiShiTime", "");
        SharedPreferencesUtils.saveSharedPreferences(base, "Save_StrJieZhiTime", "");
        SharedPreferencesUtils.saveSharedPreferences(base, "Save_StrKeCi", "");
        // Drops pending show or hide messages so the handler does not touch audioLayout after
        // destruction.
        visibilityHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 切换语音播放
     */
    private void toggleAudio() {
        try {
            // Taps are ignored until a player exists and AudioPreparedListener has set audioReady.
            if (mediaPlayer != null && audioReady) {
                if (audioPaused) {
                    // The animated background is set first and then read back as an
                    // AnimationDrawable, which is stored so the pause path and
                    // AudioCompletionListener can stop it.
                    audioButton.setBackgroundResource(2130968623);
                    // 通过获得背景来获得动画实例
                    audioAnimation = (AnimationDrawable) audioButton.getBackground();
                    // 开始动画
                    audioAnimation.start();
                    mediaPlayer.start();
                    audioPaused = false;
                } else {
                    audioPaused = true;
                    audioButton.setBackground(getResources().getDrawable(R.drawable.ic_horn));
                    if (audioAnimation != null) {
                        audioAnimation.stop();
                    }
                    mediaPlayer.pause();
                }
            }
        } catch (IllegalStateException e) {
            // start or pause in the wrong player state throws IllegalStateException; it is turned
            // into a cannot-play toast.
            ToolLinlUtils.showToast(base, "无法播放音频");
        }
    }

    /**
     * Runs on VoicePlayThread because the synchronous prepare() blocks until the stream is ready;
     * this is also why the error toast below is posted with runOnUiThread.
     */
    public void prepareAudio() {
        // 创建一个MediaPlayer对象
        mediaPlayer = new MediaPlayer();
        // The prepared listener is attached before prepare() so the ready event reaches
        // AudioPreparedListener.
        mediaPlayer.setOnPreparedListener(new AudioPreparedListener(this));
        // 重置播放器到未初始化状态
        mediaPlayer.reset();
        // 设置数据源以播放来自网络的流
        try {
            mediaPlayer.setDataSource(audioUrl);
            mediaPlayer.prepare();
            // The completion listener is attached only if setDataSource and prepare() succeed.
            mediaPlayer.setOnCompletionListener(new AudioCompletionListener(this));
        } catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToolLinlUtils.showToast(base, "无法播放音频");
                }
            });
        }
    }

    /**
     * 确认删除订单对话框
     */
    private void confirmDelete(String orderId) {
        // 创建一个警告对话框构建器
        AlertDialog.Builder builder = new android.app.AlertDialog.Builder(base, 3);
        // The positive button hands the id to DeleteOrderClickListener; the negative button has no
        // listener, so it only closes the dialog.
        builder.setMessage("是否删除该订单?");
        builder.setPositiveButton("确定", new DeleteOrderClickListener(this, orderId));
        builder.setNegativeButton("取消", null);
        deleteDialog = builder.show();
    }

    /**
     * 添加图片视图到容器中
     *
     * @param imageUrlList 图片地址列表
     */
    void addImageViews(ArrayList<String> imageUrlList) {
        // Each thumbnail stores its index as its tag so ImageClickListener can open the pager
        // there, e.g. the third URL gets tag 2; an empty list adds nothing.
        for (int i = 0; i < imageUrlList.size(); i++) {
            View imageView = LayoutInflater.from(this).inflate(R.layout.item_order_detail_image, null);
            final ImageView galleryImage = (ImageView) imageView.findViewById(R.id.image_item_gallery);
            ImageTools.getImageLoader().displayImage(imageUrlList.get(i), galleryImage, ImageTools.getFadeOptionsDefault());
            galleryImage.setTag(i);
            galleryImage.setOnClickListener(new ImageClickListener(this, galleryImage));
            imageContainer.addView(imageView);
        }
    }


}
