/*
 * An abstract page that shows one month of the schedule in a MonthRiLiView. Subclasses supply the
 * month through getCalendar and the day handler through getClickListener. onCreateView records
 * today and the shown month, wires the view and calls getDate, whose response MonthFragment$2
 * stores in dateList. Each KeBiaoEvent reloads the month. setUserVisibleHint chooses which day to
 * select when the page becomes visible and clears the selection when it is hidden.
 */
package com.talretix.onehourteacher.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.bean.MontDate;
import com.talretix.onehourteacher.event.KeBiaoEvent;
import com.talretix.onehourteacher.interfaces.DayKeBiaoOnClick;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.SysooLin;
import com.talretix.onehourteacher.utils.ToolLinlUtils;
import com.talretix.onehourteacher.view.MonthRiLiView;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public abstract class MonthFragment extends Fragment {
    @BindView(R.id.month_riliView)
    MonthRiLiView monthRiliView;
    /**
     * Filled by MonthFragment$2. When not showing the current month, setUserVisibleHint selects
     * the date of its first entry.
     */
    List<MontDate.ListEntity> dateList = new ArrayList<>();
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    String TAG = "MonthFragment";
    /**
     * Cleared by the first setUserVisibleHint call. MonthFragment$2 auto-selects today only after
     * that.
     */
    boolean firstLoad = true;//是否第一次显示
    boolean userVisible = true; // 可见
    /**
     * Shown month comes from getCalendar, current month from the clock. Calendar.MONTH is
     * zero-based and is only compared between these fields.
     */
    int shownYear;
    int shownMonth;
    int currentYear;
    int currentMonth;
    String todayDate;
    String firstDayDate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_month, null);
        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so onEvent only runs while the view
        // exists.
        EventBus.getDefault().register(this);
        Calendar calendar = Calendar.getInstance();
        todayDate = dateFormat.format(calendar.getTime());
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH);

        calendar = getCalendar();
        shownYear = calendar.get(Calendar.YEAR);
        shownMonth = calendar.get(Calendar.MONTH);
        // firstDayDate is day 01 of the shown month. For example, a calendar on day 17 formats as
        // the same month with day 01; it is the fallback selection when dateList is empty.
        calendar.set(Calendar.DATE, 1);
        firstDayDate = dateFormat.format(calendar.getTime());
        // Adds 1 because Calendar.MONTH counts from 0.
        Log.d(TAG, "onCreateView:  " + (getCalendar().get(Calendar.MONTH) + 1));
        monthRiliView.setOnItemClickListener(new MonthFragment$1(this));
        monthRiliView.setCalendar(getCalendar());
        getDate();
        return view;
    }

    protected abstract DayKeBiaoOnClick getClickListener();

    protected abstract Calendar getCalendar();


    /**
     * Requests the shown month's entries, from its start date to its end date, for the login
     * user's id; a logged-in user is required.
     */
    void getDate() {
        RequestParams params = new RequestParams();
        params.put("yongHuId", MyApp.getInstance().getLoginUser().getYongHuId());
        params.put("qiShiRiQi", ToolLinlUtils.getMonthStartDate(getCalendar()));
        params.put("jieZhiRiQi", ToolLinlUtils.getMonthEndDate(getCalendar()));
        SysooLin.log(ToolLinlUtils.getMonthStartDate(getCalendar()) + "  " + ToolLinlUtils.getMonthEndDate(getCalendar())
                + "           http://203.0.113.10:8080/onehour_gateway/huoQuLaoShiYueKeBiao?" + params.toString());

        CommLinUtils.requestJsonConditional(getActivity(), "http://203.0.113.10:8080/onehour_gateway/huoQuLaoShiYueKeBiao", params, false,
                new MonthFragment$2(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * greenrobot EventBus delivers posted KeBiaoEvent objects to this onEvent method by its name,
     * and each one refetches the month.
     */
    public void onEvent(KeBiaoEvent event) {
        getDate();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        // The first call only clears firstLoad. After that, becoming visible selects, in order:
        // KeBiaoFragment.pendingDate, then today if this is the current month, then the first
        // entry's date, then the first day of the month.
        if (firstLoad) {
            firstLoad = false;
        } else {
            if (isVisibleToUser) {
                // pendingDate is a static field; setting it to null means it is applied only once,
                // and onDayLongClick is not called for it.
                if (KeBiaoFragment.pendingDate != null) {
                    if (monthRiliView != null) {
                        monthRiliView.setselectedDay(KeBiaoFragment.pendingDate);
                    }
                    KeBiaoFragment.pendingDate = null;
                } else if (shownYear == currentYear && shownMonth == currentMonth) {
                    // Recomputes todayDate if this runs before onCreateView has set it.
                    if (todayDate == null) {
                        Calendar calendar = Calendar.getInstance();
                        todayDate = dateFormat.format(calendar.getTime());
                    }
                    // In the current-month branch, onDayLongClick only fires when the view exists;
                    // the other branches call it in any case.
                    if (monthRiliView != null) {
                        getClickListener().onDayLongClick(todayDate);
                        monthRiliView.setselectedDay(todayDate);
                    }
                } else {
                    // dateList is empty when the month has no entries or before the response has
                    // arrived.
                    if (dateList.size() == 0) {
                        getClickListener().onDayLongClick(firstDayDate);
                        if (monthRiliView != null) monthRiliView.setselectedDay(firstDayDate);
                    } else {
                        getClickListener().onDayLongClick(dateList.get(0).getRiQi());
                        if (monthRiliView != null) monthRiliView.setselectedDay(dateList.get(0).getRiQi());
                    }
                }
            } else {
                // Leaving the page clears its selection, so a later return picks a day again.
                if (monthRiliView != null)
                    monthRiliView.clearSelection();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
