/*
 * Drives two screens tied to an order's lessons under Robolectric against the test backend. The
 * first test opens OrderTimeListActivity for a waiting order with its second lesson preselected.
 * It waits for the three rows, checks that the check mark follows the preselected kcId, then taps
 * the first row and reads the result intent. The second test puts one hand-made KeBiaoBean into a
 * KeBiaoAdapter in a plain RecyclerView and lays it out so a row exists. It taps that row to reach
 * QingJiaKuangKeActivity, then follows that screen's call row to a dial intent.
 */
package com.talretix.onehourteacher.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talretix.onehourteacher.Backend;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.adapter.KeBiaoAdapter;
import com.talretix.onehourteacher.bean.KeBiaoBean;
import com.talretix.onehourteacher.interfaces.KeBiaoCheckBack;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** An order's lessons: picking one for a class note, and a lesson's leave note. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleLessonsTest {
    @Before
    public void pointAppAtBackend() throws Exception {
        Backend.start();
    }


    @Test
    public void picksALessonOfTheOrder() throws Exception {
        // lessons(order) must hold at least two entries, because both index 0 and index 1 are read
        // below.
        Map<String, Object> order = ScheduleDetailsTest.waitingOrder("13810110031");
        List<Map<String, Object>> lessons = ScheduleDetailsTest.lessons(order);
        // As AddClassNoteActivity's lesson row opens it (rc 49), with the lesson chosen so far.
        Intent i = new Intent().putExtra("orderId", String.valueOf(order.get("dingDanId")))
                .putExtra("kcId", String.valueOf(lessons.get(1).get("id")));
        // setup() runs the lifecycle through resume, so the screen has already asked for the
        // order's times before the wait below.
        final OrderTimeListActivity pick = Robolectric.buildActivity(OrderTimeListActivity.class, i).setup().get();
        final ListView list = (ListView) pick.findViewById(R.id.lv);
        // The rows arrive asynchronously, so the test blocks until the adapter reports exactly
        // three; the asserts below index into them.
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == 3;
            }
        });
        // Only row 1 matches the kcId passed in, so only that row shows check_img; row 0 keeps it
        // GONE.
        assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.check_img).getVisibility());
        assertEquals(View.VISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.check_img).getVisibility());
        // getView with a null convert view inflates a fresh row each call, so this row is built
        // separately for the click.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(true, ((TextView) row.findViewById(R.id.time_info)).getText().toString().endsWith("2课时"));
        // The click finishes the picker with RESULT_OK and hands back the tapped lesson's id, a
        // kcType of 0 and a name ending in its hour count, as the asserts show.
        list.performItemClick(row, 0, 0);
        Intent back = shadowOf(pick).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        assertEquals(String.valueOf(lessons.get(0).get("id")), back.getStringExtra("kcId"));
        assertEquals(0, back.getIntExtra("kcType", -1));
        assertEquals(true, back.getStringExtra("kcName").endsWith(" 2课时"));
    }

    @Test
    public void leaveRowOfAnOrdersScheduleShowsItsReason() throws Exception {
        // A bare Activity hosts the adapter, so the leave-note screen that the row starts is
        // captured by this host's shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        KeBiaoBean leave = new KeBiaoBean();
        leave.setDingDanShangKeShiJianId("7");
        // KeCiZhuangTai 2 is the state whose row shows the label checked below and opens
        // QingJiaKuangKeActivity when tapped.
        leave.setKeCiZhuangTai(2);
        leave.setQingJiaShiYou("家里有事");
        leave.setQiShiShiJian("2026-12-20 18:00:00");
        leave.setShiJianChangDu("2");
        List<KeBiaoBean> beans = new ArrayList<>();
        beans.add(leave);
        RecyclerView rv = new RecyclerView(host);
        rv.setLayoutManager(new LinearLayoutManager(host));
        // Both check callbacks are empty because this test only taps the row container and never
        // the week or lesson check.
        rv.setAdapter(new KeBiaoAdapter(host, beans, new KeBiaoCheckBack() {
            public void onCheckResult(int week, int ke) {
            }

            public void onCheck() {
            }
        }, "3", "1", "13900000001", "", "王芳", 1));
        // A RecyclerView creates no child views until it is measured and laid out, so without
        // these two calls getChildAt(0) would be null.
        rv.measure(1000, 1000);
        rv.layout(0, 0, 1000, 1000);
        assertEquals("请假", ((TextView) rv.getChildAt(0).findViewById(R.id.keci_item_status)).getText().toString());
        // Tapping the container starts the note screen from the host; the captured intent is then
        // used to build that screen.
        rv.getChildAt(0).findViewById(R.id.keci_item_container).performClick();
        Intent i = shadowOf(host).getNextStartedActivity();
        assertEquals(QingJiaKuangKeActivity.class.getName(), i.getComponent().getClassName());

        // The note screen shows the bean's reason, and its call row uses the phone that was passed
        // to the adapter.
        QingJiaKuangKeActivity note = Robolectric.buildActivity(QingJiaKuangKeActivity.class, i).setup().get();
        assertEquals("请假事由", ((TextView) note.findViewById(R.id.text_chuli_yuanyou_text)).getText().toString());
        assertEquals("家里有事", ((TextView) note.findViewById(R.id.ll_chuli_yuanyou_shuoming)).getText().toString());
        // The call row builds an ACTION_DIAL intent whose data is the adapter's phone with a tel:
        // prefix.
        note.findViewById(R.id.ll_chuli_call).performClick();
        Intent dial = shadowOf(note).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());
    }
}
