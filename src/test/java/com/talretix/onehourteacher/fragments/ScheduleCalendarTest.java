/*
 * Robolectric test of the calendar tab that MainActivity shows first. It waits for KeBiaoFragment
 * to load today's lessons and checks the first row's course and time. It then finds the visible
 * MonthFragment page, taps the cell of another marked date at computed coordinates and waits for
 * that date's lessons. Finally it opens the first lesson row's details. Each lesson is matched to
 * the backend store by keCiId and its qiShiShiJian prefix.
 */
package com.talretix.onehourteacher.fragments;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.talretix.onehourteacher.Backend;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.activity.KeCiDetailsActivity;
import com.talretix.onehourteacher.activity.MainActivity;
import com.talretix.onehourteacher.bean.MontDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The calendar tab (MainActivity's first tab while nearby is off): month pages, day taps, the day's lessons. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleCalendarTest {
    @Before
    public void pointAppAtBackend() throws Exception {
        Backend.start();
    }


    @Test
    public void showsTodaysLessonsAndADayTappedInTheMonth() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Backend.login("13810110001")).setup().get();
        // frame_content holds the current tab, which is KeBiaoFragment when the activity starts.
        final KeBiaoFragment tab = (KeBiaoFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_content);
        // Today is formatted in the default time zone as yyyy-MM-dd and compared as a prefix of
        // qiShiShiJian.
        final String today = new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return tab.dayItems.size() > 0;
            }
        });
        Map<String, Object> lesson = Backend.start().store.one("lessons", "keCiId", tab.dayItems.get(0).getKeCiId());
        assertTrue(String.valueOf(lesson.get("qiShiShiJian")).startsWith(today));
        // measure(1000, 1000) passes raw ints as MeasureSpecs, which is mode UNSPECIFIED with size
        // 1000. Without the layout pass the ListView has no children and getChildAt(0) would be
        // null.
        tab.dayList.measure(1000, 1000);
        tab.dayList.layout(0, 0, 1000, 1000);
        View row = tab.dayList.getChildAt(0);
        assertEquals("初中九年级语文", ((TextView) row.findViewById(R.id.adapter_day_ke_biao_course_name)).getText().toString());
        assertEquals("18:00-20:00", ((TextView) row.findViewById(R.id.adapter_day_ke_biao_time)).getText().toString());

        // The month page shown marks the days with lessons; tap another one of them.
        MonthFragment page = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only the page the pager shows has a true user-visible hint; the last such page found
            // is used.
            if (f instanceof MonthFragment && f.getUserVisibleHint()) page = (MonthFragment) f;
        }
        assertNotNull(page);
        final MonthFragment month = page;
        // With more than one marked date, at least one differs from today.
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return month.dateList.size() > 1;
            }
        });
        MontDate.ListEntity other = null;
        for (MontDate.ListEntity d : month.dateList) {
            if (!d.getRiQi().equals(today)) other = d;
        }
        final Calendar day = Calendar.getInstance();
        day.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(other.getRiQi()));
        Calendar first = (Calendar) day.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, and (dow + 5) % 7 maps Monday to 0 and
        // Sunday to 6. For example, a month starting on Wednesday (4) gives an offset of 2, so day
        // 10 becomes cell 2 + 9 = 11, which is row 1, column 4.
        int cell = (first.get(Calendar.DAY_OF_WEEK) + 5) % 7 + day.get(Calendar.DAY_OF_MONTH) - 1;
        // The width is exactly 740 and the height spec 0 is UNSPECIFIED.
        month.monthRiliView.measure(View.MeasureSpec.makeMeasureSpec(740, View.MeasureSpec.EXACTLY), 0);
        // For cell 11, x = 4 * 100 + 50 = 450 and y = 740 * 92 / 750 * 9 / 10 + 90 + 45 ≈ 216.7.
        float x = (cell % 7) * 100 + 50, y = 740f * 92 / 750 * 9 / 10 + (cell / 7) * 90 + 45;
        long t = SystemClock.uptimeMillis();
        // DOWN and UP share the same down time t and point, 50 ms apart.
        month.monthRiliView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        month.monthRiliView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        final String tapped = other.getRiQi();
        // The wait ends when the first day item's lesson starts on the tapped date, not just when
        // any items exist.
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return tab.dayItems.size() > 0 && String.valueOf(Backend.start().store.one("lessons", "keCiId",
                        tab.dayItems.get(0).getKeCiId()).get("qiShiShiJian")).startsWith(tapped);
            }
        });
        // keCiZongShu is passed through String.valueOf before parsing, so any numeric or text
        // value works.
        assertEquals(Integer.parseInt(String.valueOf(other.getKeCiZongShu())), tab.dayItems.size());

        // A lesson row opens its details, for result 83.
        tab.dayList.measure(1000, 1000);
        tab.dayList.layout(0, 0, 1000, 1000);
        tab.dayList.getChildAt(0).findViewById(R.id.adapter_day_ke_biao_detail_layout).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(KeCiDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(tab.dayItems.get(0).getKeCiId(), next.getStringExtra("keCiId"));
        // The default of -1 makes a missing extra fail instead of passing as 0.
        assertEquals(0, next.getIntExtra("yeWuLeiXing", -1));
    }
}
