/*
 * Exercises Select_ShangKeTimeActivity from an empty form through to a returned slot. It covers
 * the add button's two refusals, a date set through the picker dialog, hours set directly on the
 * activity's fields, a refused duplicate, and the result intent. find walks the picker dialog's
 * view tree so that its buttons can be reached by their text.
 */
package com.talretix.onehourteacher.activity;

import com.talretix.onehourteacher.Backend;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import com.talretix.onehourteacher.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 选择上课时间 (no screen of the tree opens it): class time slots built from the date and hour pickers. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleSlotsTest {
    @Before
    public void pointAppAtBackend() throws Exception {
        Backend.start();
    }


    /**
     * Searches depth-first from v and returns the first TextView whose text equals text, or null.
     * Buttons extend TextView, so they match too. Children are tried in index order, so when a
     * label repeats, the earliest one in the tree wins.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void addsASlotRefusesItTwiceAndReturnsIt() throws Exception {
        Select_ShangKeTimeActivity a = Robolectric.buildActivity(Select_ShangKeTimeActivity.class).setup().get();
        a.findViewById(R.id.btn_select_shangke_time).performClick();
        // With no date chosen, the add button only shows a toast and adds no slot.
        assertEquals("请选择日期", ShadowToast.getTextOfLatestToast());

        // Day 10 of next month in the date picker, 09:00-11:00 on the hour wheels.
        a.findViewById(R.id.rl_date).performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // > moves the calendar one month ahead before day 10 is tapped, which is why the expected
        // date below adds one month to the current date.
        find(picker, ">").performClick();
        find(picker, "10").performClick();
        find(picker, "确定").performClick();
        Calendar next = Calendar.getInstance();
        next.add(Calendar.MONTH, 1);
        // %1$tY and %1$tm give the year and the zero-padded 1-based month of next, so a calendar
        // in March yields its year followed by -03-10.
        String date = String.format("%1$tY-%1$tm-10", next);
        assertEquals(date, a.dateText.getText().toString());
        a.findViewById(R.id.btn_select_shangke_time).performClick();
        // The date is now set but the hours are not, so the add button shows the hour-order
        // message instead of adding a slot.
        assertEquals("开始上课时间不能等于或者小于截止上课时间", ShadowToast.getTextOfLatestToast());
        // The hour wheels are bypassed: the picked fields are written directly, and tv_finish in
        // timePopup applies them.
        a.pickedStartTime = "09:00";
        a.pickedEndTime = "11:00";
        a.timePopup.getContentView().findViewById(R.id.tv_finish).performClick();

        a.findViewById(R.id.btn_select_shangke_time).performClick();
        ListView list = (ListView) a.findViewById(R.id.listView);
        // A valid date with 09:00-11:00 gives exactly one row.
        assertEquals(1, list.getAdapter().getCount());
        // Adding the same date and hours a second time is refused, and the row count stays at 1.
        a.findViewById(R.id.btn_select_shangke_time).performClick();
        assertEquals("请不要添加重复的时段", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getCount());

        // tv_Top_Event returns the slot, with :00 seconds appended to both the start and the end.
        a.findViewById(R.id.tv_Top_Event).performClick();
        Intent back = shadowOf(a).getResultIntent();
        assertEquals(date + " 09:00:00", back.getStringExtra("shangkekaishishijian"));
        assertEquals(date + " 11:00:00", back.getStringExtra("shangkejieshushijian"));
    }
}
