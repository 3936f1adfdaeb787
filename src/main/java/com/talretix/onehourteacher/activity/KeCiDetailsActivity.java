/*
 * Shows the details of one lesson session, fetched by the keCiId intent extra, and lets the
 * teacher mark students absent (旷课), on leave (请假) or present (出勤). getDate loads the rows into
 * listEntities, which the adapter shares, and fills the header views. When businessType is not 0,
 * it also turns on the tick boxes. Row callbacks and select-all keep selectedCount in step, and
 * refreshStatusButtons uses that count to enable the three buttons. The buttons gather the ticked
 * rows' comma-joined ids. Absence and leave then open a slide-in panel for a reason, while
 * attendance opens a confirm dialog. Submitting calls one of three requests. While the panel
 * shows, isPopShowing blocks most other taps.
 */
package com.talretix.onehourteacher.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.adapter.KeCiDetailsAdapter;
import com.talretix.onehourteacher.bean.KeciDetails;
import com.talretix.onehourteacher.interfaces.OnKeBiaoDetailsOnclick;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.DateUtils;
import com.talretix.onehourteacher.utils.FilterUtil;
import com.talretix.onehourteacher.utils.ImageTools;
import com.talretix.onehourteacher.utils.JsonUtils;
import com.talretix.onehourteacher.utils.LayoutAnimManeger;
import com.talretix.onehourteacher.utils.StringUtils;
import com.talretix.onehourteacher.view.CircleImageView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 课次详情
 */
public class KeCiDetailsActivity extends BaseActivity {
    /**
     * ButterKnife.bind in onCreate fills these bound fields, so they are null until that call has
     * run.
     */
    @BindView(R.id.keciDetails_time)
    TextView keciDetailsTime;
    @BindView(R.id.keciDetails_orderNum)
    TextView keciDetailsOrderNum;
    @BindView(R.id.keciDetails_subject)
    TextView keciDetailsSubject;
    @BindView(R.id.keciDetails_cancel)
    TextView keciDetailsCancel;
    @BindView(R.id.keciDetails_address)
    TextView keciDetailsAddress;
    @BindView(R.id.keciDetails_kuangke)
    TextView keciDetailsKuangke;
    @BindView(R.id.keciDetails_qingjia)
    TextView keciDetailsQingjia;
    @BindView(R.id.keciDetails_chuqin)
    TextView keciDetailsChuqin;
    @BindView(R.id.keciDetails_cyclerView)
    RecyclerView keciDetailsCyclerView;
    @BindView(R.id.keciDetails_selectNum)
    TextView keciDetailsSelectNum;
    @BindView(R.id.keciDetails_quanxuan)
    ImageView keciDetailsQuanxuan;
    @BindView(R.id.keciDetails_studentNews)
    TextView keciDetailsStudentNews;
    @BindView(R.id.keciDetails_studentSelectLayout)
    LinearLayout keciDetailsStudentSelectLayout;
    @BindView(R.id.keciDetails_buttomLayout)
    LinearLayout keciDetailsButtomLayout;
    @BindView(R.id.keciDetails_studentSelectView)
    View keciDetailsStudentSelectView;
    @BindView(R.id.keciDetails_buttomView)
    View keciDetailsButtomView;
    /**
     * The views from here down to ll_chuli_call make up the slide-in panel llPopLayout. setPop
     * fills it for absence or leave, and btnChuli submits the reason typed in
     * llChuliYuanyouEdittext.
     */
    @BindView(R.id.kebiao_chuli_top_tishi)
    TextView kebiaoChuliTopTishi;
    @BindView(R.id.img_chuli_touxiang)
    CircleImageView imgChuliTouxiang;
    @BindView(R.id.text_chuli_name)
    TextView textChuliName;
    @BindView(R.id.text_chuli_num)
    TextView textChuliNum;
    @BindView(R.id.btn_chuli)
    Button btnChuli;
    @BindView(R.id.ll_pop_layout)
    LinearLayout llPopLayout;
    @BindView(R.id.text_chuli_yuanyou_text)
    TextView textChuliYuanyouText;
    @BindView(R.id.ll_chuli_yuanyou_edittext)
    EditText llChuliYuanyouEdittext;
    @BindView(R.id.ll_chuli_yuanyou_shuoming)
    TextView llChuliYuanyouShuoming;
    @BindView(R.id.ll_chuli_shuoming_text)
    RelativeLayout llChuliShuomingText;
    @BindView(R.id.ll_chuli_shuoming_edittext)
    RelativeLayout llChuliShuomingEdittext;
    @BindView(R.id.ll_chuli_chat)
    LinearLayout llChuliChat;
    @BindView(R.id.ll_chuli_call)
    LinearLayout llChuliCall;

    /**
     * showOptionDialog builds this once and reuses it on later calls; tvConfirm and tvCancel
     * belong to its content view.
     */
    Dialog dialog;
    TextView tvConfirm, tvCancel;

    KeciDetails keciDetails;//课次详情总对象
    int businessType;//业务类型
    int orderSource;//订单来源
    /**
     * This is the same list object the adapter receives in onCreate, so getDate appending here is
     * what the adapter displays. Row positions from the adapter callbacks index into it.
     */
    List<KeciDetails.ListEntity> listEntities = new ArrayList<>();
    String keCiId;
    /**
     * keCiIds and dingDanIds are comma-joined ids, for example "A,B", built by
     * collectSelectedOrders or set from one row. The three submit requests send whatever they hold
     * at that moment.
     */
    String keCiIds;
    String dingDanIds;
    /**
     * This is the number of ticked rows. onSelectBtn, select-all and cancel update it;
     * refreshStatusButtons and the confirm text read it.
     */
    int selectedCount = 0;

    KeCiDetailsAdapter adapter;//适配器
    OnKeBiaoDetailsOnclick detailsClickListener;//监听器

    /**
     * showOptionDialog indexes this array by its argument; every call in this class passes 2.
     */
    private String[] popTitles = new String[]{"旷课", "请假", "出勤"};

    /**
     * collectSelectedOrders uses this flag to take contact details from the first ticked row only.
     */
    boolean isFirstChecked = true;
    /**
     * Both flags start false and getDate sets them true when businessType is not 0. canOperate
     * gates select-all and the three status buttons.
     */
    boolean canOperate = false;
    boolean selectMode = false;
    boolean flagY = true;

    /**
     * This is the row state last chosen through a row callback: 1 absent, 2 leave, 3 present, 0
     * for an image tap. It is written into the adapter for that row.
     */
    int status = 0;//课次状态
    /**
     * This is true while the slide-in panel is shown. Back then closes the panel, and most onClick
     * cases are ignored.
     */
    boolean isPopShowing = false;
    /**
     * These fields hold contact data for the call and chat buttons. phone comes from the details
     * response and is then overwritten by collectSelectedOrders.
     */
    String phone;
    String userId;
    String avatarUrl;
    String teacherName;
    String orderId;
    /**
     * This selects which request btnChuli sends: 0 sends absence, anything else sends leave.
     */
    int popType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind runs, because bind looks the views up in
        // it.
        setContentView(R.layout.activity_kecidetails);
        setTitleText("课次详情");
        ButterKnife.bind(this);
        //限制输入表情和长度
        llChuliYuanyouEdittext.setFilters(new InputFilter[]{FilterUtil.emojiFilter, new InputFilter.LengthFilter(200)});

        // This watcher keeps btnChuli in step with the reason field, so an empty or
        // whitespace-only reason cannot be submitted.
        llChuliYuanyouEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text is trimmed before the check, so "   " keeps the button disabled with the
                // alpha_green_bg colour, while "x" turns it blue and enables it.
                if (s.toString().trim().length() > 0) {
                    btnChuli.setBackgroundColor(getResources().getColor(R.color.blue));
                    btnChuli.setEnabled(true);
                } else {
                    btnChuli.setBackgroundColor(getResources().getColor(R.color.alpha_green_bg));
                    btnChuli.setEnabled(false);
                }
            }
        });


        //创建监听器对象
        detailsClickListener = new OnKeBiaoDetailsOnclick() {
            @Override
            public void onSelectBtn(int position) {//选中按钮

                // Ticking a row switches the panel's explanation area back to its text form. The
                // row's checked flag then toggles, and selectedCount moves by one in the same
                // direction.
                llChuliShuomingEdittext.setVisibility(View.GONE);
                llChuliShuomingText.setVisibility(View.VISIBLE);
                if (listEntities.get(position).isChecked()) {//取消选中
                    listEntities.get(position).setIsChecked(false);
                    selectedCount--;
                } else {
                    listEntities.get(position).setIsChecked(true);
                    selectedCount++;
                }

                // Select-all is ticked only when every row is checked and the list is not empty.
                // For example, 3 of 3 ticks it, while 2 of 3 or 0 of 0 leaves it unticked.
                if (selectedCount == listEntities.size() && selectedCount != 0) {
                    keciDetailsQuanxuan.setSelected(true);
                } else if (selectedCount == 0) {
                    keciDetailsQuanxuan.setSelected(false);
                } else {
                    keciDetailsQuanxuan.setSelected(false);
                }

                // The buttons, the "已选择 N 项" label and the adapter all get the new count, so they
                // show the same number.
                refreshStatusButtons();
                keciDetailsSelectNum.setText(Html.fromHtml("<font color=#333333>已选择</font><font color=#FA5559>" +
                        selectedCount + "</font><font color=#333333>项" + "</font>"));
                adapter.setSelectedNUm(selectedCount);

            }

            @Override
            public void onClickKuangke(int position, int teacherCo) {

                // For this tap the panel shows its edit box for the absence reason.
                llChuliShuomingText.setVisibility(View.GONE);
                llChuliShuomingEdittext.setVisibility(View.VISIBLE);

                // When businessType is not 0 and orderSource is 1, only the flags are cleared. No
                // panel opens, and status keeps its previous value, which is then stored for this
                // row. Otherwise the range check sets the flags, but setPop(0) sets isPopShowing
                // to true again when it shows the panel.
                if (businessType != 0 && orderSource == 1) {
                    isPopShowing = false;
                    flagY = true;
                } else {
                    if (position >= adapter.getFirstClickPosition() && position <= adapter.getLastClickPosition()) {
                        isPopShowing = false;
                        flagY = true;
                    } else {
                        isPopShowing = true;
                        flagY = false;
                    }
                    status = 1;
                    setPop(0);
                    popType = 0;
                }

                //记录课次状态、订单编号、订单id、课次id、头像、名字、课次位置
                adapter.setLastFirstClickPosition(position, teacherCo);
                // The state and ids are stored per row in the adapter. The submit success handlers
                // later index listEntities with adapter.getKeCiWeiZhi().
                adapter.setKeCiZhuangTai(position, status);
                adapter.setDingDanBianHao(position, listEntities.get(position).getDingDanBianHao());
                adapter.setDingDanId(position, listEntities.get(position).getDingDanId());
                adapter.setKeCiId(position, listEntities.get(position).getKeCiId());
                adapter.setTouXiangId(position, listEntities.get(position).getTouXiangId());
                adapter.setZhenShiXingMing(position, listEntities.get(position).getZhenShiXingMing());
                adapter.setKeCiWeiZhi(position, position);

            }

            @Override
            public void onClickQingjia(int position, int teacherCo) {

                // This mirrors onClickKuangke, except that status becomes 2 and setPop(1) shows
                // the leave-reason form.
                llChuliShuomingText.setVisibility(View.GONE);
                llChuliShuomingEdittext.setVisibility(View.VISIBLE);

                if (businessType != 0 && orderSource == 1) {
                    isPopShowing = false;
                    flagY = true;
                } else {
                    if (position >= adapter.getFirstClickPosition() && position <= adapter.getLastClickPosition()) {
                        isPopShowing = false;
                        flagY = true;
                    } else {
                        isPopShowing = true;
                        flagY = false;
                    }
                    status = 2;
                    setPop(1);
                    popType = 1;
                }

                //记录课次状态、订单编号、订单id、课次id、头像、名字、课次位置
                adapter.setLastFirstClickPosition(position, teacherCo);
                adapter.setKeCiZhuangTai(position, status);
                adapter.setDingDanBianHao(position, listEntities.get(position).getDingDanBianHao());
                adapter.setDingDanId(position, listEntities.get(position).getDingDanId());
                adapter.setKeCiId(position, listEntities.get(position).getKeCiId());
                adapter.setTouXiangId(position, listEntities.get(position).getTouXiangId());
                adapter.setZhenShiXingMing(position, listEntities.get(position).getZhenShiXingMing());
                adapter.setKeCiWeiZhi(position, position);

            }

            @Override
            public void onClickChuqin(int position, int teacherCo) {

                // Attendance for a single row takes that row's ids directly, without
                // collectSelectedOrders, and shows the confirm dialog before the flags below are
                // updated.
                dingDanIds = listEntities.get(position).getDingDanId();
                keCiIds = listEntities.get(position).getKeCiId();
                showOptionDialog(2);//出勤

                if (businessType != 0 && orderSource == 1) {
                    isPopShowing = false;
                    flagY = true;
                } else {
                    if (position >= adapter.getFirstClickPosition() && position <= adapter.getLastClickPosition()) {
                        isPopShowing = false;
                        flagY = true;
                    } else {
                        isPopShowing = true;
                        flagY = false;
                    }
                    // Marking present opens no panel; only the dialog is shown, and status 3 is
                    // recorded for the row.
                    status = 3;
                }

                //记录课次状态、订单编号、订单id、课次id、头像、名字、课次位置
                adapter.setLastFirstClickPosition(position, teacherCo);
                adapter.setKeCiZhuangTai(position, status);
                adapter.setDingDanBianHao(position, listEntities.get(position).getDingDanBianHao());
                adapter.setDingDanId(position, listEntities.get(position).getDingDanId());
                adapter.setKeCiId(position, listEntities.get(position).getKeCiId());
                adapter.setTouXiangId(position, listEntities.get(position).getTouXiangId());
                adapter.setZhenShiXingMing(position, listEntities.get(position).getZhenShiXingMing());
                adapter.setKeCiWeiZhi(position, position);

            }

            @Override
            public void onClickImage(int position, int teacherCo) {


                // A tap on the avatar records status 0. The explanation area switches back to text
                // form only when the position lies within the adapter's first-to-last click range.
                if (businessType != 0 && orderSource == 1) {
                    isPopShowing = false;
                    flagY = true;
                } else {
                    if (position >= adapter.getFirstClickPosition() && position <= adapter.getLastClickPosition()) {
                        isPopShowing = false;
                        flagY = true;
                        llChuliShuomingEdittext.setVisibility(View.GONE);
                        llChuliShuomingText.setVisibility(View.VISIBLE);
                    } else {
                        isPopShowing = true;
                        flagY = false;
                    }
                    status = 0;
                }

                //记录课次状态、订单编号、订单id、课次id、头像、名字、课次位置
                adapter.setLastFirstClickPosition(position, teacherCo);
                adapter.setKeCiZhuangTai(position, status);
                adapter.setDingDanBianHao(position, listEntities.get(position).getDingDanBianHao());
                adapter.setDingDanId(position, listEntities.get(position).getDingDanId());
                adapter.setKeCiId(position, listEntities.get(position).getKeCiId());
                adapter.setTouXiangId(position, listEntities.get(position).getTouXiangId());
                adapter.setZhenShiXingMing(position, listEntities.get(position).getZhenShiXingMing());
                adapter.setKeCiWeiZhi(position, position);

            }

            @Override
            public void onClickBianjiOK(int position, int num, String result) {

            }
        };

        //创建布局管理器对象，设置纵向布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Rows are stacked vertically in the list.
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        keciDetailsCyclerView.setLayoutManager(layoutManager);
        //创建适配器对象
        adapter = new KeCiDetailsAdapter(base, listEntities, businessType, orderSource, selectMode, detailsClickListener);
        // The adapter gets businessType, orderSource and selectMode as they are at this moment,
        // and selectMode is still false here. getDate later turns the tick boxes on through
        // setIsShowBtn.
        keciDetailsCyclerView.setAdapter(adapter);

        // The details request starts as soon as the list is ready. The response fills listEntities
        // and refreshes the adapter.
        getDate();
    }

    //根据选中数量刷新状态按钮
    final void refreshStatusButtons() {
        // There are three cases. With 0 ticked, all three buttons are greyed and disabled. With 1
        // ticked, all are enabled. With 2 or more, only 出勤 is enabled, so absence and leave can't
        // be applied to several rows at once.
        if (selectedCount == 0) {
            keciDetailsKuangke.setBackground(getResources().getDrawable(R.color.text_blue));
            keciDetailsQingjia.setBackground(getResources().getDrawable(R.color.text_blue));
            keciDetailsChuqin.setBackground(getResources().getDrawable(R.color.text_blue));

            keciDetailsKuangke.setTextColor(getResources().getColor(R.color.text_qiu));
            keciDetailsQingjia.setTextColor(getResources().getColor(R.color.text_qiu));
            keciDetailsChuqin.setTextColor(getResources().getColor(R.color.text_qiu));

            keciDetailsKuangke.setEnabled(false);
            keciDetailsQingjia.setEnabled(false);
            keciDetailsChuqin.setEnabled(false);

        } else if (selectedCount == 1) {
            keciDetailsKuangke.setBackground(getResources().getDrawable(R.drawable.check_keci_button));
            keciDetailsQingjia.setBackground(getResources().getDrawable(R.drawable.check_keci_button));
            keciDetailsChuqin.setBackground(getResources().getDrawable(R.drawable.check_keci_button));

            keciDetailsKuangke.setTextColor(getResources().getColor(R.color.text_blue));
            keciDetailsQingjia.setTextColor(getResources().getColor(R.color.text_blue));
            keciDetailsChuqin.setTextColor(getResources().getColor(R.color.text_blue));

            keciDetailsKuangke.setEnabled(true);
            keciDetailsQingjia.setEnabled(true);
            keciDetailsChuqin.setEnabled(true);

        } else {
            keciDetailsKuangke.setBackground(getResources().getDrawable(R.color.text_blue));
            keciDetailsQingjia.setBackground(getResources().getDrawable(R.color.text_blue));
            keciDetailsChuqin.setBackground(getResources().getDrawable(R.drawable.check_keci_button));

            keciDetailsKuangke.setTextColor(getResources().getColor(R.color.text_qiu));
            keciDetailsQingjia.setTextColor(getResources().getColor(R.color.text_qiu));
            keciDetailsChuqin.setTextColor(getResources().getColor(R.color.text_blue));

            keciDetailsKuangke.setEnabled(false);
            keciDetailsQingjia.setEnabled(false);
            keciDetailsChuqin.setEnabled(true);

        }
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        //获取从上一个activity传递过来的值
        Intent intent = getIntent();
        // Missing extras leave businessType and orderSource at -1 and keCiId at null; -1 follows
        // the non-zero path in getDate.
        businessType = intent.getIntExtra("yeWuLeiXing", -1);
        orderSource = intent.getIntExtra("dingDanLaiYuan", -1);
        keCiId = intent.getStringExtra("keCiId");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each time the activity resumes, this sets the window alpha back to fully opaque.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 1f;
        getWindow().setAttributes(params);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    //获取课次详情
    void getDate() {
        // Pending requests tied to this context are cancelled before the new one is sent.
        MyApp.getInstance().httpClient.cancelRequests(base, true);

        RequestParams params = new RequestParams();
        params.put("keCiId", keCiId);

        CommLinUtils.sendRequest(base, "http://203.0.113.10:8080/onehour_gateway/huoQuLaoShiKeCiXiangQing", params, false,
                new BaseActivity.MyAsycHttpResponseHandler() {


                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);

                        // The screen is filled only when parsing gives a non-null object whose
                        // status is 1; any other result shows the failure toast.
                        keciDetails = JsonUtils.parseKeciDetails(content);
                        if (null != keciDetails) {
                            phone = keciDetails.getLianXiShiBaiDianHua();
                            if (keciDetails.getStatus() == 1) {
                                // Rows are appended without clearing the list first, so a second
                                // successful load would list them twice.
                                listEntities.addAll(keciDetails.getList());
                                adapter.notifyDataSetChanged();
                                // Start and end times arrive as numeric strings. Long.parseLong
                                // throws NumberFormatException if either is non-numeric. The label
                                // joins the formatted start date, weekday and time with the end
                                // time.
                                String keciTime = DateUtils.dateFormat(Long.parseLong(keciDetails.getKeCiKaiShiShiJian()),
                                        "MM月DD日  hh:mm:ss", "MM月dd日 " + DateUtils.getWeek(Long.parseLong(keciDetails.getKeCiKaiShiShiJian()))) +
                                        " ～ " + DateUtils.dateFormat(Long.parseLong(keciDetails.getKeCiJieShuShiJian()), "hh:mm:ss", "HH:mm");
                                keciDetailsTime.setText(keciTime);
                                keciDetailsOrderNum.setText("待上：" + keciDetails.getDaiShangKeShu() + "课次");
                                keciDetailsSubject.setText("【" + keciDetails.getShangKeBiaoZhi().intValue() + "课时】" + keciDetails.getDingDanBianHao() + " - " + String.valueOf(keciDetails.getQuanBuKeCiShuLiang()));
                                // A dianZiQianMing value of "2000" appends "(电子签名)" to the subject
                                // line.
                                if ("2000".equals(keciDetails.getDianZiQianMing())) {
                                    keciDetailsSubject.setText(keciDetailsSubject.getText() + "(电子签名)");
                                }
                                keciDetailsCancel.setText("退课导致待上：" + keciDetails.getTuiKeDaoZhiDaiShang() + "课时");

                                keciDetailsAddress.setText(keciDetails.getShangKeDiDian());
                                // businessType 0 hides the bottom action bar. Any other value
                                // enables selection and the status buttons, and redraws the rows
                                // with their tick boxes.
                                if (0 == businessType) {
                                    keciDetailsButtomLayout.setVisibility(View.GONE);
                                    keciDetailsButtomView.setVisibility(View.GONE);
                                } else {
                                    // Pending mode: the bottom buttons and the adapter's tick boxes work.
                                    canOperate = selectMode = true;
                                    adapter.setIsShowBtn(selectMode);
                                    adapter.notifyDataSetChanged();
                                }
                                // This reads row 0 with no size check, so a status-1 response with
                                // an empty list throws IndexOutOfBoundsException here.
                                orderId = listEntities.get(0).getDingDanId();
                                if (StringUtils.isEmpty(listEntities.get(0).getKeTangId())) {
                                    keciDetailsAddress.setVisibility(View.VISIBLE);
                                }
                            } else {
                                showToast("获取失败");
                            }
                        } else {
                            showToast("获取失败");
                        }
                    }
                });
    }

    @OnClick({R.id.keciDetails_kuangke, R.id.keciDetails_qingjia, R.id.keciDetails_chuqin, R.id.keciDetails_quanxuan,
            R.id.keciDetails_orderNum, R.id.keciDetails_address, R.id.ll_pop_layout, R.id.ll_chuli_chat, R.id.ll_chuli_call, R.id.btn_chuli})
    @Override
    public void onClick(View v) {
        // All bound views share this handler. Most branches do nothing while isPopShowing is true.
        switch (v.getId()) {
            case R.id.ll_chuli_call:
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                startActivity(intent);
                break;
            // Chat needs userId and teacherName, which are set only by collectSelectedOrders.
            // Before any status button has been used, the "缺少对方id" toast is shown instead.
            case R.id.ll_chuli_chat:
                //调用聊天界面
                if (StringUtils.isEmpty(userId)) {
                    showToast("缺少对方id");
                    break;
                }
                if (StringUtils.isEmpty(teacherName)) {
                    showToast("缺少对方昵称");
                    break;
                }
                Intent intent2 = new Intent(base, ChatActivity.class);
                intent2.putExtra("chatType", 1);
                intent2.putExtra("userId", userId);
                intent2.putExtra("TeacherName", teacherName);
                intent2.putExtra("duifangtouxiang", avatarUrl);
                startActivity(intent2);
                break;
            case R.id.btn_chuli:
                // The raw text is checked with StringUtils.isEmpty; trimming only affects whether
                // btnChuli is enabled.
                String text_chuli_yuanyou_text = llChuliYuanyouEdittext.getText().toString();//原因

                if (popType == 0) {
                    if (StringUtils.isEmpty(text_chuli_yuanyou_text)) {
                        showToast("请输入旷课说明");

                    } else {
                        sendTruancyRequest(text_chuli_yuanyou_text);
                    }
                } else {
                    if (StringUtils.isEmpty(text_chuli_yuanyou_text)) {
                        showToast("请输入请假事由");

                    } else {
                        sendLeaveRequest(text_chuli_yuanyou_text);
                    }
                }
                break;
            case R.id.ll_pop_layout:
                // Tapping the panel's background slides the panel out and lets the other taps work
                // again.
                if (isPopShowing) {
                    LayoutAnimManeger.slideOutHide(base, llPopLayout);
                    isPopShowing = false;
                }
                break;
            case R.id.keciDetails_orderNum:

                // The order screen opens only when getDate found an order id and no panel is
                // covering the page.
                if (!StringUtils.isEmpty(orderId) && !isPopShowing) {//id不为空,跳订单详情
                    Intent intent1 = new Intent(base, OrderDetailActivity.class);
                    intent1.putExtra("orderId", orderId);
                    startActivity(intent1);
                }
                break;
            case R.id.keciDetails_address:
                if (!isPopShowing) {
                    // A classroom id takes priority and opens the classroom screen. Without one,
                    // longitude, latitude and place must all be present to open the map, and a
                    // failure to start it shows "没有坐标".
                    if (!StringUtils.isEmpty(listEntities.get(0).getKeTangId())) {
                        Intent intent1 = new Intent(base, KeTangXingQingActivity.class);
                        intent1.putExtra("keTangID", listEntities.get(0).getKeTangId());
                        startActivity(intent1);
                    } else if (!StringUtils.isEmpty(listEntities.get(0).getJingDu()) && !StringUtils.isEmpty(listEntities.get(0).getWeiDu()) &&
                            !StringUtils.isEmpty(listEntities.get(0).getDiDian())) {
                        try {
                            Intent mapIntent = new Intent(base, BaiduMapKcActivity.class);
                            mapIntent.putExtra("jingdu", listEntities.get(0).getJingDu());
                            mapIntent.putExtra("weidu", listEntities.get(0).getWeiDu());
                            startActivity(mapIntent);
                        } catch (Exception e) {
                            showToast("没有坐标");
                        }
                    }
                }
                break;
            case R.id.keciDetails_quanxuan:
                if (!isPopShowing && canOperate) {
                    // Select-all either clears every tick, when it is already ticked, or ticks
                    // eligible rows only.
                    selectedCount = 0;
                    if (keciDetailsQuanxuan.isSelected()) {
                        keciDetailsQuanxuan.setSelected(false);
                        //全反选
                        for (int i = 0; i < listEntities.size(); i++) {
                            listEntities.get(i).setIsChecked(false);
                        }
                        refreshStatusButtons();
                        adapter.setSelectedNUm(selectedCount);
                        keciDetailsSelectNum.setText(Html.fromHtml("<font color=#333333>已选择</font><font color=#FA5559>"
                                + 0 + "</font><font color=#333333>项" + "</font>"));
                    } else {
                        //判断状态 判断是否是上课的
                        for (int i = 0; i < listEntities.size(); i++) {
                            // A row is eligible when shangKeBiaoZhi is 1 and keCiZhuangTai is 0.
                            // For example, with 4 rows of which 2 match, selectedCount becomes 2
                            // and select-all is ticked. If none match, the count stays 0 and
                            // nothing else changes.
                            if (listEntities.get(i).getShangKeBiaoZhi() == 1 && listEntities.get(i).getKeCiZhuangTai() == 0) {
                                listEntities.get(i).setIsChecked(true);
                                selectedCount++;
                            }

                        }

                        if (selectedCount != 0) {//全选
                            keciDetailsQuanxuan.setSelected(true);
                            refreshStatusButtons();
                            adapter.setSelectedNUm(selectedCount);
                            keciDetailsSelectNum.setText(Html.fromHtml("<font color=#333333>已选择</font><font color=#FA5559>"
                                    + selectedCount + "</font><font color=#333333>项" + "</font>"));
                        }
                    }
                }
                break;
            case R.id.keciDetails_cancel://取消选择
                if (!isPopShowing && canOperate) {
                    keciDetailsQuanxuan.setSelected(false);
                    for (int i = 0; i < listEntities.size(); i++) {
                        listEntities.get(i).setIsChecked(false);
                    }
                    selectedCount = 0;
                    adapter.setSelectedNUm(0);
                    refreshStatusButtons();
                    keciDetailsSelectNum.setText(Html.fromHtml("<font color=#333333>已选择</font><font color=#FA5559>"
                            + 0 + "</font><font color=#333333>项" + "</font>"));
                }
                break;
            case R.id.keciDetails_kuangke://旷课
                if (!isPopShowing && canOperate) {
                    // When businessType is 0 and orderSource is 1, the ids are not rebuilt.
                    // Whatever an earlier row callback stored is sent instead.
                    if (businessType == 0 && orderSource == 1) {
                    } else {
                        collectSelectedOrders();
                    }

                    setPop(0);//旷课
                    // popType is set after setPop so that btnChuli later sends an absence request.
                    popType = 0;
                }
                break;
            case R.id.keciDetails_qingjia://请假
                if (!isPopShowing && canOperate) {
                    if (businessType == 0 && orderSource == 1) {
                    } else {
                        collectSelectedOrders();
                    }
                    setPop(1);//请假
                    popType = 1;
                }
                break;
            case R.id.keciDetails_chuqin://出勤
                if (!isPopShowing && canOperate) {
                    if (businessType == 0 && orderSource == 1) {
                    } else {
                        collectSelectedOrders();
                    }
                    // Attendance needs no reason, so it opens the confirm dialog instead of the
                    // slide-in panel.
                    showOptionDialog(2);
                }
                break;

        }
    }

    private void collectSelectedOrders() {
        // Every field is reset first. With no ticked rows the id strings end up empty, while
        // teacherName and avatarUrl keep their earlier values.
        isFirstChecked = true;
        dingDanIds = "";
        keCiIds = "";
        phone = "";
        userId = "";
        for (int i = 0; i < listEntities.size(); i++) {
            if (listEntities.get(i).isChecked()) {
                // The first ticked row supplies the phone, chat id, name and avatar shown in the
                // panel. Each later row only appends ids: rows with order ids A and B give "A,B".
                if (isFirstChecked) {
                    dingDanIds = listEntities.get(i).getDingDanId();
                    keCiIds = listEntities.get(i).getKeCiId();
                    phone = listEntities.get(i).getDianHua();

                    userId = listEntities.get(i).getYongHuId();
                    teacherName = listEntities.get(i).getZhenShiXingMing();
                    avatarUrl = listEntities.get(i).getTouXiangUrl();
                    ImageTools.getImageLoader().displayImage(avatarUrl, imgChuliTouxiang, ImageTools.getCircleOptionsDefault());
                    textChuliName.setText(teacherName + "");
                    isFirstChecked = false;
                } else {
                    dingDanIds += ("," + listEntities.get(i).getDingDanId());
                    keCiIds += ("," + listEntities.get(i).getKeCiId());
                }
            }
        }

    }

    private void showOptionDialog(int i) {
        View view;
        // The first call inflates the layout, wires the buttons and sizes the window. Later calls
        // only update the confirm text and show the dialog again.
        if (dialog == null) {
            view = LayoutInflater.from(base).inflate(R.layout.popup_sure, null);
            tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
            tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
            // When businessType is 1, the confirm text includes the ticked count, such as "确认 3
            // 人出勤"; otherwise it shows only the title.
            if (businessType == 1) {
                tvConfirm.setText(Html.fromHtml("<font color=#333333>确认</font>" +
                        "<font color=#FA5559>" + selectedCount + "</font><font color=#333333>人" + popTitles[i] + "</font>"));
            } else {
                tvConfirm.setText(popTitles[i]);
            }
            // Confirming sends attendance with the ids present at tap time, then dismisses the
            // dialog.
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendAttendance();
                    dialog.dismiss();
                }
            });

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    dialog.dismiss();
                }
            });

            dialog = new Dialog(base, R.style.deletedialog);
            dialog.setContentView(view);

            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // The dialog is placed at x 0 and y equal to the display height, at full width and
            // content height. onWindowAttributesChanged applies these settings before show.
            WindowManager.LayoutParams localLayoutParams = window.getAttributes();
            int x = 0;
            int y = base.getWindowManager().getDefaultDisplay().getHeight();

            localLayoutParams.x = x;
            localLayoutParams.y = y;
            localLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            localLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.onWindowAttributesChanged(localLayoutParams);
            dialog.show();
        } else {
            if (businessType == 1) {
                tvConfirm.setText(Html.fromHtml("<font color=#333333>确认</font>" +
                        "<font color=#FA5559>" + selectedCount + "</font><font color=#333333>人" + popTitles[i] + "</font>"));
            } else {
                tvConfirm.setText(popTitles[i]);
            }
            dialog.show();
        }
    }

    private void setPop(int i) {
        // Clearing the input also fires the TextWatcher, which disables btnChuli until a new
        // reason is typed. Values other than 0 and 1 do nothing.
        if (i == 0) {
            llChuliYuanyouEdittext.setText("");
            llChuliYuanyouEdittext.setHint("请输入旷课说明(必填)");
            kebiaoChuliTopTishi.setText("处理旷课前，建议先与家长沟通，以免产生不必要的纠纷！");
            textChuliYuanyouText.setText("旷课说明");
            isPopShowing = true;
            LayoutAnimManeger.slideInShow(base, llPopLayout);

        } else if (i == 1) {
            llChuliYuanyouEdittext.setText("");
            llChuliYuanyouEdittext.setHint("请输入请假事由(必填)");
            kebiaoChuliTopTishi.setText("处理请假，请及时与家长沟通下次上课时间！");
            textChuliYuanyouText.setText("请假事由");
            isPopShowing = true;
            LayoutAnimManeger.slideInShow(base, llPopLayout);

        }
    }

    @Override
    public void onBackPressed() {
        // While the panel is showing, Back only hides it; otherwise Back closes the activity.
        if (isPopShowing) {
            isPopShowing = false;
            LayoutAnimManeger.slideOutHide(base, llPopLayout);
        } else {
            finish();
        }
    }

    //确认考勤
    void sendAttendance() {
        // This sends the current dingDanIds and keCiIds together with the logged-in user's id, so
        // collectSelectedOrders or a row callback must have filled them first.
        RequestParams params = new RequestParams();
        params.put("yongHuId", MyApp.getInstance().getLoginUser().getYongHuId());
        params.put("dingDanIds", dingDanIds);//订单id
        params.put("ids", keCiIds);//课次id
        // The log line prints the full request URL with its parameters.
        Log.d("出勤", "http://203.0.113.10:8080/onehour_gateway/laoShiQueRenKeBiaoChuQin?" + params.toString());
        showProgressDialog("发送中", false);
        CommLinUtils.sendRequest(this, "http://203.0.113.10:8080/onehour_gateway/laoShiQueRenKeBiaoChuQin", params, false, new MyAsycHttpResponseHandler() {

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                showToast("考勤提交成功");
                // With businessType 1 the list is cleared and the screen closed. Otherwise the row
                // at adapter.getKeCiWeiZhi() is set to 3, the same code used for present in the
                // row callbacks.
                if (1 == businessType) {//待处理
                    adapter.getList().clear();
                    adapter.notifyDataSetChanged();
                    finish();
                } else {//课表
                    listEntities.get(adapter.getKeCiWeiZhi()).setKeCiZhuangTai(3);
                    adapter.notifyDataSetChanged();
                }

            }
        });
    }

    //请假
    void sendLeaveRequest(String text_chuli_yuanyou_text) {
        // This follows the same pattern as sendAttendance, adding the leave reason typed in the
        // panel.
        RequestParams params = new RequestParams();
        params.put("yongHuId", MyApp.getInstance().getLoginUser().getYongHuId());
        params.put("dingDanIds", dingDanIds);//订单id
        params.put("ids", keCiIds);//课次id
        params.put("qingJiaShiYou", text_chuli_yuanyou_text);//请假事由

        Log.d("请假", "http://203.0.113.10:8080/onehour_gateway/laoShiQueRenKeBiaoXueShengQingJia?" + params.toString());
        showProgressDialog("发送中", false);
        CommLinUtils.sendRequest(this, "http://203.0.113.10:8080/onehour_gateway/laoShiQueRenKeBiaoXueShengQingJia", params, false, new MyAsycHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                showToast("申请请假提交成功");
                // On success with businessType 1 the screen closes; otherwise the stored row is
                // set to 2, the leave code.
                if (1 == businessType) {//待处理
                    adapter.getList().clear();
                    adapter.notifyDataSetChanged();
                    finish();
                } else {//课表
                    listEntities.get(adapter.getKeCiWeiZhi()).setKeCiZhuangTai(2);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    //旷课
    void sendTruancyRequest(String text_chuli_yuanyou_text) {
        // This follows the same pattern, adding the absence explanation typed in the panel.
        RequestParams params = new RequestParams();
        params.put("yongHuId", MyApp.getInstance().getLoginUser().getYongHuId());
        params.put("dingDanIds", dingDanIds);//订单id
        params.put("ids", keCiIds);//课次id
        params.put("kuangKeShuoMing", text_chuli_yuanyou_text);//旷课说明

        Log.d("旷课", "http://203.0.113.10:8080/onehour_gateway/laoShiQueRenKeBiaoXueShengKuangKe?" + params.toString());
        showProgressDialog("发送中", false);
        CommLinUtils.sendRequest(this, "http://203.0.113.10:8080/onehour_gateway/laoShiQueRenKeBiaoXueShengKuangKe", params, false, new MyAsycHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                showToast("申请旷课请求成功");
                // On success with businessType 1 the screen closes; otherwise the stored row is
                // set to 1, the absence code.
                if (1 == businessType) {//待处理
                    adapter.getList().clear();
                    adapter.notifyDataSetChanged();
                    finish();
                } else {//课表
                    listEntities.get(adapter.getKeCiWeiZhi()).setKeCiZhuangTai(1);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

}
