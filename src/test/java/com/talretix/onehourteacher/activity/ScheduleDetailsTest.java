/*
 * Robolectric tests for the lesson details screen, opened with the same extras the calendar's day
 * list uses, and for the attendance it records. waitingOrder logs a seeded teacher in and finds
 * their order in state 4. open starts KeCiDetailsActivity, waits for the lesson to load and lays
 * out its recycler, so rows and tick boxes exist. One test checks the plain schedule mode and the
 * screens it links to. The others switch the order to class mode, tick the one student and record
 * attendance, a leave or a truancy, then poll the stored lesson's state for the result. Each
 * attendance test uses a different phone and a different lesson of the seeded three.
 */
package com.talretix.onehourteacher.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.talretix.onehourteacher.Backend;
import com.talretix.onehourteacher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A lesson's details (课次详情) as the calendar's day list opens it, and the attendance it marks. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleDetailsTest {
    @Before
    public void pointAppAtBackend() throws Exception {
        Backend.start();
    }


    /** Logs in and returns the teacher's seeded order that waits to be taught (3 lessons to come). */
    static Map<String, Object> waitingOrder(String phone) throws Exception {
        // Only an Integer 4 in dingDanZhuangTai matches here, because Integer.equals is false for
        // a Long or a String holding 4. With no match, the test fails with an AssertionError.
        Backend.login(phone);
        Object tid = Backend.start().store.one("users", "shouJiHaoMa", phone).get("yongHuId");
        for (Map<String, Object> o : Backend.start().store.find("orders", "laoShiId", tid)) {
            if (Integer.valueOf(4).equals(o.get("dingDanZhuangTai"))) return o;
        }
        throw new AssertionError("no seeded order");
    }

    static List<Map<String, Object>> lessons(Map<String, Object> order) throws Exception {
        // Lessons are read by the order's dingDanId, in the order the store returns them.
        return Backend.start().store.find("lessons", "dingDanId", order.get("dingDanId"));
    }

    /** Opens the details with the extras DayKebiaoAdapter puts (yeWuLeiXing 1 for class lessons). */
    static KeCiDetailsActivity open(Object keCiId, int source, int business) throws Exception {
        Intent i = new Intent().putExtra("keCiId", String.valueOf(keCiId)).putExtra("dingDanLaiYuan", source)
                .putExtra("yeWuLeiXing", business);
        final KeCiDetailsActivity a = Robolectric.buildActivity(KeCiDetailsActivity.class, i).setup().get();
        // The screen fills keciDetails only after its load returns, so the test waits on that
        // field.
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return a.keciDetails != null;
            }
        });
        // Passing a plain 1000 as a spec means UNSPECIFIED mode with size 1000. The measure and
        // layout make the recycler create its row views, which getChildAt(0) needs.
        a.keciDetailsCyclerView.measure(1000, 1000);
        a.keciDetailsCyclerView.layout(0, 0, 1000, 1000);
        return a;
    }

    @Test
    public void scheduleModeShowsTheLessonItsOrderAndItsPlace() throws Exception {
        Map<String, Object> order = waitingOrder("13810110011");
        Map<String, Object> lesson = lessons(order).get(0);
        KeCiDetailsActivity a = open(lesson.get("keCiId"), 0, 0);
        // With three lessons to come, the header reads 3 lessons pending. The subject joins 2
        // hours, the order number and the lesson count.
        assertEquals("待上：3课次", a.keciDetailsOrderNum.getText().toString());
        assertEquals("【2课时】" + order.get("dingDanBianHao") + " - 3", a.keciDetailsSubject.getText().toString());
        assertEquals(lesson.get("diZhi"), a.keciDetailsAddress.getText().toString());
        // Characters 11 to 15 of jieZhiShiJian are the hour and minute in a yyyy-MM-dd HH:mm
        // string, and the shown time range must end with them.
        String end = String.valueOf(lesson.get("jieZhiShiJian")).substring(11, 16);
        assertTrue(a.keciDetailsTime.getText().toString(), a.keciDetailsTime.getText().toString().endsWith(" ～ " + end));
        // In schedule mode (source 0, business 0) the bottom buttons and the row tick boxes are
        // hidden.
        assertEquals(View.GONE, a.keciDetailsButtomLayout.getVisibility());
        assertEquals(View.GONE, a.keciDetailsCyclerView.getChildAt(0).findViewById(R.id.item_kecidetailsadapter_check_box).getVisibility());

        click(a.keciDetailsOrderNum);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        // Tapping the order number opens the order screen with that order's dingDanId as orderId.
        assertEquals(order.get("dingDanId"), next.getStringExtra("orderId"));

        // No classroom: the address opens the map at the lesson's place.
        click(a.keciDetailsAddress);
        next = shadowOf(a).getNextStartedActivity();
        assertEquals(BaiduMapKcActivity.class.getName(), next.getComponent().getClassName());
        BaiduMapKcActivity map = Robolectric.buildActivity(BaiduMapKcActivity.class, next).setup().get();
        BaiduMap baiduMap = ((MapView) map.findViewById(R.id.bmapView)).getMap();
        // BaiduMap keeps its current status in a private field, so reflection reads it to check
        // the centre and the zoom.
        Field f = BaiduMap.class.getDeclaredField("status");
        f.setAccessible(true);
        MapStatus status = (MapStatus) f.get(baiduMap);
        // weiDu and jingDu are stored as strings, and the map's centre must equal them to within
        // 1e-6 degrees, at zoom 17.
        assertEquals(Double.parseDouble((String) lesson.get("weiDu")), status.target.latitude, 1e-6);
        assertEquals(Double.parseDouble((String) lesson.get("jingDu")), status.target.longitude, 1e-6);
        assertEquals(17f, status.zoom, 0);
    }

    /** The order as an institution's (ERP) class: its lessons open in pending mode, with tick boxes. */
    static KeCiDetailsActivity openClassLesson(Map<String, Object> order, Map<String, Object> lesson) throws Exception {
        // The order is marked as source "1" and business "1", and the details open with the extras
        // 1, 1. In this class mode the bottom buttons are visible.
        order.put("dingDanLaiYuan", "1");
        order.put("yeWuLeiXing", "1");
        KeCiDetailsActivity a = open(lesson.get("keCiId"), 1, 1);
        assertEquals(View.VISIBLE, a.keciDetailsButtomLayout.getVisibility());
        // Ticking the first row's box selects one student, and the counter shows one item
        // selected.
        a.keciDetailsCyclerView.getChildAt(0).findViewById(R.id.item_kecidetailsadapter_check_box).performClick();
        assertEquals("已选择1项", a.keciDetailsSelectNum.getText().toString());
        return a;
    }

    /** A tap; ButterKnife's relays take one tap a frame, so the looper runs around it. */
    static void click(View v) {
        ShadowLooper.idleMainLooper();
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The wait re-reads the given lesson map each time, so it depends on that map being updated in
     * place. It compares against an Integer, so another numeric type never matches.
     */
    static void waitForState(final Map<String, Object> lesson, final int state) throws Exception {
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return Integer.valueOf(state).equals(lesson.get("keCiZhuangTai"));
            }
        });
    }

    @Test
    public void marksAttendanceOfTheTickedStudent() throws Exception {
        Map<String, Object> order = waitingOrder("13810110012");
        Map<String, Object> lesson = lessons(order).get(0);
        KeCiDetailsActivity a = openClassLesson(order, lesson);
        click(a.keciDetailsChuqin);
        Dialog confirm = ShadowDialog.getLatestDialog();
        TextView ok = (TextView) confirm.findViewById(R.id.tv_confirm);
        // The confirm dialog names the number of ticked students (one).
        assertEquals("确认1人出勤", ok.getText().toString());
        ok.performClick();
        // Attendance sets the lesson state to 3. The screen then shows its success toast and
        // finishes.
        waitForState(lesson, 3);
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return "考勤提交成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertTrue(a.isFinishing());
    }

    @Test
    public void recordsALeaveWithItsReason() throws Exception {
        Map<String, Object> order = waitingOrder("13810110013");
        Map<String, Object> lesson = lessons(order).get(1);
        KeCiDetailsActivity a = openClassLesson(order, lesson);
        click(a.keciDetailsQingjia);
        // Leave opens the inline panel, labelled for a leave reason and showing the child's name
        // from the order's haiZiXingMing.
        assertEquals(View.VISIBLE, a.llPopLayout.getVisibility());
        assertEquals("请假事由", a.textChuliYuanyouText.getText().toString());
        assertEquals(order.get("haiZiXingMing"), a.textChuliName.getText().toString());
        a.llChuliYuanyouEdittext.setText("感冒发烧");
        click(a.btnChuli);
        // A leave sets state 2 and stores the typed reason as qingJiaShiYou.
        waitForState(lesson, 2);
        assertEquals("感冒发烧", lesson.get("qingJiaShiYou"));
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return "申请请假提交成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void recordsATruancyWithItsNote() throws Exception {
        Map<String, Object> order = waitingOrder("13810110014");
        Map<String, Object> lesson = lessons(order).get(2);
        KeCiDetailsActivity a = openClassLesson(order, lesson);
        click(a.keciDetailsKuangke);
        assertEquals("旷课说明", a.textChuliYuanyouText.getText().toString());
        // The submit button stays disabled until the truancy note has text.
        assertTrue(!a.btnChuli.isEnabled());
        a.llChuliYuanyouEdittext.setText("未到课，电话未接");
        assertTrue(a.btnChuli.isEnabled());
        click(a.btnChuli);
        // Truancy sets state 1 and stores the note as kuangKeYuanYin.
        waitForState(lesson, 1);
        assertEquals("未到课，电话未接", lesson.get("kuangKeYuanYin"));
    }
}
