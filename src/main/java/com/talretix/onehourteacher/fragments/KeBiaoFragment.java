/*
 * Shows a month calendar pager above a list of the selected day's entries. initView sets up four
 * Calendars, sizes the pager from the screen width, centres it on page pageCount/2 for the current
 * month and wires the helper listeners and adapter, which read and write this fragment's package
 * fields. loadSchedule requests one day's entries, and KeBiaoFragment$3 refills dayItems from the
 * reply. Resuming or being shown again refreshes the message icon, and being shown again also
 * reloads the selected day.
 */
package com.talretix.onehourteacher.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.activity.LoginActivity;
import com.talretix.onehourteacher.activity.MainActivity;
import com.talretix.onehourteacher.activity.MyNewsActivity;
import com.talretix.onehourteacher.adapter.DayKebiaoAdapter;
import com.talretix.onehourteacher.bean.DayDate;
import com.talretix.onehourteacher.event.KeBiaoEvent;
import com.talretix.onehourteacher.interfaces.DayKeBiaoOnClick;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.ToolLinlUtils;
import com.talretix.onehourteacher.view.MyMonthRiLiViewPager;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class KeBiaoFragment extends FragmentLin{

    /**
     * Static, so it belongs to the class, not to one instance; the day listener sets it when a
     * clicked day forces a page turn and clears it when the day is in the shown month.
     */
    public static String pendingDate;

    public ImageView messageIcon;
    TextView monthTitle;
    MyMonthRiLiViewPager monthPager;
    RecyclerView dayList;
    TextView titleText;
    LinearLayout statusBar;

    DayKebiaoAdapter dayAdapter;
    List<DayDate.ListEntity> dayItems = new ArrayList<>();

    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * A large fixed page range with the current month in the middle lets the user page about 5000
     * months either way.
     */
    int pageCount = 10000;
    Calendar baseCalendar;
    Calendar pageCalendar;
    Calendar selectedCalendar;
    Calendar scrollCalendar;
    int currentPage;
    String selectedDate;
    String todayDate;
    int weekCount;
    int headerHeight;
    int cellHeight;
    DayKeBiaoOnClick dayClickListener;

    LinearLayout emptyView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_kebiao;
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The active icon shows only while the host is MainActivity with unread messages; any
        // other host gets the plain icon.
        if (activity != null && activity instanceof MainActivity && ((MainActivity) activity).getUnreadMsgCountTotal() > 0)
            messageIcon.setImageResource(R.drawable.ic_calendar_message_active);
        else
            messageIcon.setImageResource(R.drawable.ic_calendar_message);
    }

    @Override
    protected void initView() {
        statusBar = (LinearLayout) rootView.findViewById(R.id.linearLayout_statusBar);
        // From API 21 the status bar row is pushed down by the system status_bar_height dimension,
        // looked up by name; a resource id of 0 means none was found, and no margin is added.
        if(android.os.Build.VERSION.SDK_INT>=21){
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                int result =  getResources().getDimensionPixelSize(resourceId);
                params.setMargins(0, result, 0, 0);
            }
            // These params, with or without the margin, are applied only when autoLogin is set.
            if(MyApp.getInstance().autoLogin)
                statusBar.setLayoutParams(params);
        }
        emptyView = (LinearLayout) rootView.findViewById(R.id.linear_empty_comm_view);
        titleText = (TextView) rootView.findViewById(R.id.tv_title);
        messageIcon = (ImageView) rootView.findViewById(R.id.ic_calendar_message);
        messageIcon.setVisibility(View.VISIBLE);
        monthTitle = (TextView) rootView.findViewById(R.id.tv_monthtext);
        monthPager = (MyMonthRiLiViewPager) rootView.findViewById(R.id.mViewPage);
        dayList = (RecyclerView) rootView.findViewById(R.id.listView_day_kebiao);

        messageIcon.setImageResource(R.drawable.ic_calendar_message);

        rootView.findViewById(2131494089).setOnClickListener(this);
        rootView.findViewById(R.id.iv_calendar_prepage).setOnClickListener(this);
        rootView.findViewById(R.id.iv_calendar_nextpage).setOnClickListener(this);

        titleText.setText("课表");

        // 今天所在月份
        baseCalendar = Calendar.getInstance();
        // 临时
        pageCalendar = Calendar.getInstance();
        // 选中月份
        selectedCalendar = Calendar.getInstance();
        // 滚动月份
        scrollCalendar = Calendar.getInstance();

        // 今天
        todayDate = dateFormat.format(baseCalendar.getTime());
        // todayDate is taken before baseCalendar moves to day 1, so month offsets are then added
        // from the first of the month.
        baseCalendar.set(Calendar.DAY_OF_MONTH, 1);
        monthTitle.setText(baseCalendar.get(Calendar.YEAR) + "年" + (baseCalendar.get(Calendar.MONTH) + 1) + "月");
        // 月历行数
        weekCount = ToolLinlUtils.getWeekCount(baseCalendar);

        // 计算尺寸
        int wid = MyApp.getInstance().getScreenW() * 92 / 750;
        // Sizes follow screen width: a 750-pixel screen gives wid 92, headerHeight 92 * 9 / 10 =
        // 82, and cellHeight (750 - 40) / 7 = 101, then 101 * 9 / 10 = 90.
        headerHeight = wid * 9 / 10;
        cellHeight = (MyApp.getInstance().getScreenW() - 40) / 7 * 9 / 10;

        // Height holds the header, one cell row per week and 25 pixels; with those sizes and 5
        // weeks that is 82 + 450 + 25 = 557, the same base that onPageScrolled uses.
        monthPager.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, headerHeight + cellHeight * weekCount + 25));

        pagerAdapter = new KeBiaoFragment$MyViewPagerAdapter(this, getActivity().getSupportFragmentManager());
        monthPager.setAdapter(pagerAdapter);

        // 默认选中今天
        currentPage = pageCount / 2;
        monthPager.setCurrentItem(currentPage);
        // pageChangeListener is attached after setCurrentItem, so the first jump to the middle
        // page does not call onPageSelected; the title and weekCount were set above instead.
        monthPager.setOnPageChangeListener(pageChangeListener);

        dayClickListener = new KeBiaoFragment$1(this);

        final LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        dayList.setLayoutManager(manager);
        dayList.setItemAnimator(new DefaultItemAnimator());
        dayAdapter = new DayKebiaoAdapter(activity, dayItems, dayClickListener);
        dayList.setAdapter(dayAdapter);
    }

    ViewPager.OnPageChangeListener pageChangeListener = new KeBiaoFragment$2(this);

    private KeBiaoFragment$MyViewPagerAdapter pagerAdapter;

    /* 点击事件 */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_calendar_prepage:
                // Back stops at page 0; forward relies on ViewPager keeping the item below
                // getCount.
                if (currentPage != 0) {
                    monthPager.setCurrentItem(currentPage - 1);
                }
                break;
            case R.id.iv_calendar_nextpage:
                monthPager.setCurrentItem(currentPage + 1);
                break;
            case 2131494089:
                if (MyApp.getInstance().isLoggedIn()) {
                    activity.startActivity(new Intent(activity, MyNewsActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    getActivity().finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 83, which the day listener uses when it opens an
        // intent, reloads the selected day.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 83) {
                loadSchedule(selectedDate);
            }
        }
    }

    /* 查询课表 */
    void loadSchedule(String day) {
        // Earlier requests tied to this activity are cancelled first, so a slower reply for a
        // previous day does not replace the newer one.
        MyApp.getInstance().httpClient.cancelRequests(activity, true);
        RequestParams params = new RequestParams();
        // The request carries the logged-in user's id and the day string as given.
        params.put("yongHuId", MyApp.getInstance().getLoginUser().getYongHuId());
        params.put("dangQianRiQi", day);
        CommLinUtils.requestJsonConditional(activity, "http://203.0.113.10:8080/onehour_gateway/huoQuLaoShiRiKeBiao", params, false, new KeBiaoFragment$3(this));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, it refreshes the icon as onResume does, reloads
        // selectedDate and posts a KeBiaoEvent on the default EventBus.
        if (!hidden) {
            if (activity != null && activity instanceof MainActivity && ((MainActivity) activity).getUnreadMsgCountTotal() > 0)
                messageIcon.setImageResource(R.drawable.ic_calendar_message_active);
            else
                messageIcon.setImageResource(R.drawable.ic_calendar_message);
            /*刷新课表*/
            loadSchedule(selectedDate);
            EventBus.getDefault().post(new KeBiaoEvent());
        }
    }
}
