/*
 * Robolectric tests for arranging an order's lessons on calendar days. KeCiAnPaiActivity holds the
 * placed lessons and starts KeciAnPaiTimeActivity for a result, and that screen's month pages pick
 * days or a lesson's duration. Tests start the arrange screen with the extras of an order, open
 * the picker from the intent it started, and drive touches on the month view or the duration
 * wheel. They then hand the picker's result back by hand and check the list and the result intent.
 * The lesson count (keci) and total hours (zongkeshi) in the extras set the limits that the submit
 * checks enforce.
 */
package com.talretix.onehourteacher.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

import com.talretix.onehourteacher.Backend;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.bean.KeCiAnPaiTimeBean;
import com.talretix.onehourteacher.view.SelectTimeRiLiView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 课次安排: the order's lessons put on calendar days (KeCiAnPaiActivity with KeciAnPaiTimeActivity's picker). */
@RunWith(RobolectricTestRunner.class)
public class ScheduleArrangeTest {
    @Before
    public void pointAppAtBackend() throws Exception {
        Backend.start();
    }


    /** Opened the way OrderDetailActivity's btn_adjust_time opens it (rc 17): 2 lessons, 2 hours, none placed yet. */
    static KeCiAnPaiActivity open(String parentId) {
        // Type 0 with keci 2 and zongkeshi 2.0 asks for two lessons and two hours in total. The
        // empty arrayListTime means no day is chosen yet.
        Intent i = new Intent().putExtra("type", 0).putExtra("jiazhangId", parentId).putExtra("keci", 2)
                .putExtra("arrayListTime", new ArrayList<KeCiAnPaiTimeBean>()).putExtra("zongkeshi", 2.0)
                .putExtra("phone", "13900000001");
        return Robolectric.buildActivity(KeCiAnPaiActivity.class, i).setup().get();
    }

    /**
     * The looper is idled before and after the click, so work posted on the main thread runs on
     * both sides of the tap.
     */
    static void click(View v) {
        ShadowLooper.idleMainLooper();
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    static void tap(View v, int cell) {
        // The width is fixed at 740 px. A height spec of 0 is UNSPECIFIED mode with size 0, which
        // leaves the height to the view.
        v.measure(View.MeasureSpec.makeMeasureSpec(740, View.MeasureSpec.EXACTLY), 0);
        // The cell number is read as a 7-wide grid: the column is cell % 7, the row is cell / 7,
        // with 100 px columns and 90 px rows, each tapped at its centre. Example: cell 12 is
        // column 5, row 1, so the tap lands at x 550, y 82 + 90 + 45 = 217.
        float x = (cell % 7) * 100 + 50, y = 82 + (cell / 7) * 90 + 45;
        long t = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point, so the view sees a single tap.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void picksTwoDaysNextMonthAndReturnsThem() throws Exception {
        Backend.login("13810110021");
        // The parent is the user with phone 13900000001, the same number open puts in the extras.
        String parent = String.valueOf(Backend.start().store.one("users", "shouJiHaoMa", "13900000001").get("yongHuId"));
        KeCiAnPaiActivity arrange = open(parent);
        click(arrange.findViewById(R.id.keci_anpai_add_btn));
        Intent pick = shadowOf(arrange).getNextStartedActivityForResult().intent;
        assertEquals(KeciAnPaiTimeActivity.class.getName(), pick.getComponent().getClassName());
        // The picker is asked for as many days as the order has lessons (keci 2).
        assertEquals(2, pick.getIntExtra("selectNum", 0));

        final KeciAnPaiTimeActivity time = Robolectric.buildActivity(KeciAnPaiTimeActivity.class, pick).setup().get();
        // The down control moves to the next month. The loop then finds that page's fragment by
        // its position 1 and takes its month view.
        click(time.findViewById(R.id.select_keci_time_down));
        SelectTimeRiLiView next = null;
        for (Fragment f : time.getSupportFragmentManager().getFragments()) {
            if (f instanceof KeciAnPaiTimeActivity$MyViewPagerAdapter$1 && ((KeciAnPaiTimeActivity$MyViewPagerAdapter$1) f).position == 1) {
                next = (SelectTimeRiLiView) f.getView().findViewById(R.id.monthRiliView);
            }
        }
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        first.add(Calendar.MONTH, 1);
        // This maps Calendar's Sunday-first DAY_OF_WEEK to a Monday-first column: Monday (2) gives
        // 0 and Sunday (1) gives 6. Example: if next month starts on a Wednesday (4), offset is 9
        // % 7 = 2.
        int offset = (first.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        // Day d sits in cell offset + d - 1, so cells offset + 9 and offset + 10 are days 10 and
        // 11 of next month.
        tap(next, offset + 9);
        tap(next, offset + 10);
        assertEquals(2, KeciAnPaiTimeActivity.selectedDayCount);
        click(time.findViewById(R.id.ll_Top_Event));
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return time.isFinishing();
            }
        });
        Intent picked = shadowOf(time).getResultIntent();
        // Each picked day comes back as a bean with the default start time 08:00.
        List<KeCiAnPaiTimeBean> days = (List<KeCiAnPaiTimeBean>) picked.getSerializableExtra("timeList");
        assertEquals(2, days.size());
        assertEquals("08:00", days.get(0).getTime());

        // The result is delivered with the intent that started the picker, so Robolectric can
        // match it to the arrange screen's request.
        shadowOf(arrange).receiveResult(pick, Activity.RESULT_OK, picked);
        assertEquals(2, arrange.keciAnpaiList.getAdapter().getCount());
        assertEquals(View.VISIBLE, arrange.keciAnpaiList.getVisibility());
        click(arrange.findViewById(R.id.ll_Top_Event));
        assertTrue(arrange.isFinishing());
        List<KeCiAnPaiTimeBean> back = (List<KeCiAnPaiTimeBean>) shadowOf(arrange).getResultIntent().getSerializableExtra("arrayListTime");
        // The year and two-digit month of next month followed by a dash, so the dates returned
        // must be days 10 and 11 of that month.
        String month = String.format("%1$tY-%1$tm-", first);
        assertEquals(month + "10", back.get(0).getDate());
        assertEquals(month + "11", back.get(1).getDate());
    }

    @Test
    public void monthPagesKeepTheirMonthsWhenTheScreenIsRecreated() throws Exception {
        KeCiAnPaiActivity arrange = open("1");
        click(arrange.findViewById(R.id.keci_anpai_add_btn));
        ActivityController<KeciAnPaiTimeActivity> screen = Robolectric.buildActivity(KeciAnPaiTimeActivity.class,
                shadowOf(arrange).getNextStartedActivityForResult().intent).setup();
        // After recreation, exactly one page fragment at position 1 may exist, and it must still
        // hold next month rather than the current one. Only the month field is compared.
        screen.recreate();
        Calendar month = Calendar.getInstance();
        month.add(Calendar.MONTH, 1);
        int found = 0;
        for (Fragment f : screen.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof KeciAnPaiTimeActivity$MyViewPagerAdapter$1 && ((KeciAnPaiTimeActivity$MyViewPagerAdapter$1) f).position == 1) {
                assertEquals(month.get(Calendar.MONTH), ((KeciAnPaiTimeActivity$MyViewPagerAdapter$1) f).getCalendar().get(Calendar.MONTH));
                found++;
            }
        }
        assertEquals(1, found);
    }

    @Test
    public void refusesToSubmitFewerLessonsThanBought() throws Exception {
        KeCiAnPaiActivity arrange = open("1");
        // With no lessons placed and two required, submitting is refused with a toast and the
        // screen stays open.
        click(arrange.findViewById(R.id.ll_Top_Event));
        assertEquals("少于家长指定课次，请重新调整提交", ShadowToast.getTextOfLatestToast());
        assertTrue(!arrange.isFinishing());
    }

    @Test
    public void lengtheningOneLessonBeyondTheBoughtHoursIsRefused() throws Exception {
        Backend.login("13810110022");
        ArrayList<KeCiAnPaiTimeBean> placed = new ArrayList<KeCiAnPaiTimeBean>();
        Calendar c = Calendar.getInstance();
        for (double h : new double[]{1.0, 2.0}) {
            // Each lesson is moved three more days ahead, so the two beans fall on different days,
            // both at 09:00.
            c.add(Calendar.DAY_OF_MONTH, 3);
            placed.add(new KeCiAnPaiTimeBean(String.format("%tF", c), "09:00", 540, h));
        }
        // 2 lessons, 4 hours bought, 1 + 2 placed; the 1-hour lesson is then set to 2.5 hours: 2.5 + 2 > 4.
        KeCiAnPaiActivity arrange = Robolectric.buildActivity(KeCiAnPaiActivity.class, new Intent().putExtra("type", 0)
                .putExtra("jiazhangId", "1").putExtra("keci", 2).putExtra("arrayListTime", placed).putExtra("zongkeshi", 4.0)).setup().get();
        // Clicking the first row (the 1-hour lesson) starts the picker for that lesson.
        arrange.keciAnpaiList.performItemClick(arrange.keciAnpaiList.getAdapter().getView(0, null, arrange.keciAnpaiList), 0, 0);
        ActivityController<KeciAnPaiTimeActivity> screen = Robolectric.buildActivity(KeciAnPaiTimeActivity.class,
                shadowOf(arrange).getNextStartedActivityForResult().intent).setup();
        final KeciAnPaiTimeActivity time = screen.get();
        // Drags the duration wheel two rows down (it shows 1, 3, then 2.5).
        View wheel = time.findViewById(R.id.select_keci_shichang_pickview);
        // The wheel is measured at 740 by 300 px, and x 370 below is the middle of that width.
        wheel.measure(View.MeasureSpec.makeMeasureSpec(740, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        long t = SystemClock.uptimeMillis();
        // A down at y 0, moves to 60 and 180, and an up at 180, all stamped with the same time.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 60}, {MotionEvent.ACTION_MOVE, 180}, {MotionEvent.ACTION_UP, 180}}) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 370, e[1], 0));
        }
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "2.5".equals(time.durationText);
            }
        });
        // Confirming 2.5 hours with the other lesson's 2 gives 4.5, which is more than the 4
        // bought. The picker refuses with a toast and stays open.
        click(time.findViewById(R.id.ll_Top_Event));
        assertEquals("超出总课时", ShadowToast.getTextOfLatestToast());
        assertTrue(!time.isFinishing());
        screen.pause().stop().destroy();
    }
}
