/*
 * Robolectric tests that drive the classroom screens against the test backend: listing nearby
 * classrooms as the search radius grows and opening one, binding a classroom by its code, refusing
 * empty or unknown codes, and opening a classroom's page from a lesson. Each test logs in with its
 * own phone number and builds each next activity itself from the intent the previous screen
 * started. Wherever a screen's content depends on a backend reply, the test hands Backend.waitFor
 * a condition on view state. The click and rows helpers are shared with other tests in this
 * package.
 */
package com.talretix.onehourteacher.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.talretix.onehourteacher.Backend;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.fragments.KetangDetailFragment02;
import com.talretix.onehourteacher.utils.SharedPreferencesUtils;
import com.talretix.onehourteacher.xlistviews.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Classrooms: nearby ones, a classroom's pages, the ones the teacher binds with a code. */
@RunWith(RobolectricTestRunner.class)
public class ClassroomTest {
    /**
     * Runs before every test so the backend is up before any log-in or screen is built.
     */
    @Before
    public void pointAppAtBackend() throws Exception {
        Backend.start();
    }


    /**
     * Idles the main looper before and after the click. Queued posts run first, and work the click
     * posts to the main thread has run before the caller inspects views.
     */
    static void click(View v) {
        ShadowLooper.idleMainLooper();
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Counts data rows only. An XListView's wrapped adapter includes header and footer views, so
     * one header, one footer and two items report 4 and this returns 2. A list with no adapter yet
     * counts as 0.
     */
    static int rows(XListView list) {
        ListAdapter a = list.getAdapter();
        return a == null ? 0 : a.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void nearbyClassroomsWidenWithTheDistanceAndOpenOne() throws Exception {
        // The device's last fix, as the nearby tab keeps it; log-in reports it to the server.
        SharedPreferencesUtils.putString(RuntimeEnvironment.getApplication(), "jingDu", "120.15");
        SharedPreferencesUtils.putString(RuntimeEnvironment.getApplication(), "weiDu", "30.27");
        Backend.login("13810111001");
        // Robolectric records started activities instead of launching them, so the test reads the
        // intent and builds NearClassActivity from it.
        BrokerManagerActivity broker = Robolectric.buildActivity(BrokerManagerActivity.class).setup().get();
        click(broker.findViewById(R.id.bt_near_class));
        Intent i = shadowOf(broker).getNextStartedActivity();
        assertEquals(NearClassActivity.class.getName(), i.getComponent().getClassName());
        final NearClassActivity near = Robolectric.buildActivity(NearClassActivity.class, i).setup().get();
        // Waits until the first load has set an adapter, then sleeps and drains the looper so a
        // late update lands before the default radius is checked for an empty list.
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return near.listView.getAdapter() != null;
            }
        });
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(0, rows(near.listView)); // nothing within the first 500 m

        // Opening the distance layout shows the popup whose radio buttons choose the radius. Later
        // choices reuse the same popup, reached through near.distancePopup.
        click(near.findViewById(R.id.distanceLayout));
        click(near.distancePopup.getContentView().findViewById(R.id.radio4)); // 5 km
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows(near.listView) == 1;
            }
        });
        // Adapter positions start with the headers, so the first data row sits at index
        // getHeaderViewsCount(). The same index is used to build the row and to click it.
        int first = near.listView.getHeaderViewsCount();
        View row = near.listView.getAdapter().getView(first, null, near.listView);
        assertEquals("阳光教室", ((TextView) row.findViewById(R.id.name)).getText().toString());
        // Widening to the next radius must bring a second classroom into the list.
        click(near.distancePopup.getContentView().findViewById(R.id.radio5)); // 20 km
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows(near.listView) == 2;
            }
        });

        // Clicks the row built while only one classroom was listed, at the first data position,
        // and expects the classroom detail page to start.
        near.listView.performItemClick(row, first, first);
        Intent look = shadowOf(near).getNextStartedActivity();
        assertEquals(LookAtClassRoom.class.getName(), look.getComponent().getClassName());
        LookAtClassRoom room = Robolectric.buildActivity(LookAtClassRoom.class, look).setup().get();
        // The detail page starts on its first fragment, found by tag. Tapping the present section
        // must put the second fragment into the container.
        assertNotNull(room.getSupportFragmentManager().findFragmentByTag("KetangDetailFragment01"));
        click(room.findViewById(R.id.ll_ketang_present));
        assertTrue(room.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof KetangDetailFragment02);
    }

    @Test
    public void bindsAClassroomByItsCodeAndListsIt() throws Exception {
        // This teacher has no binding yet. The top action of the binding list starts the bind
        // screen.
        Backend.login("13810111002");
        KeTangBangDingLieBiaoActivity list = Robolectric.buildActivity(KeTangBangDingLieBiaoActivity.class).setup().get();
        click(list.findViewById(R.id.ll_Top_Event)); // 继续绑定
        Intent i = shadowOf(list).getNextStartedActivity();
        assertEquals(KeTangBangDingActivity.class.getName(), i.getComponent().getClassName());
        final KeTangBangDingActivity bind = Robolectric.buildActivity(KeTangBangDingActivity.class, i).setup().get();
        ((EditText) bind.findViewById(R.id.edi_ktbd)).setText("KT1002");
        click(bind.findViewById(R.id.btn_ktbd));
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return bind.isFinishing();
            }
        });
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // Checked in the store: the user's id is found by phone, then that teacher's binding row
        // must carry the same keTangId as the classroom row with code KT1002.
        String tid = String.valueOf(Backend.start().store.one("users", "shouJiHaoMa", "13810111002").get("yongHuId"));
        Map<String, Object> binding = Backend.start().store.one("bindings", "laoShiId", tid);
        assertEquals(Backend.start().store.one("classrooms", "keTangBianMa", "KT1002").get("keTangId"), binding.get("keTangId"));

        // A fresh list screen does its own load, so its single row shows the binding comes back
        // from the backend, with the classroom's name in the row text.
        final KeTangBangDingLieBiaoActivity again = Robolectric.buildActivity(KeTangBangDingLieBiaoActivity.class).setup().get();
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return again.adapter.getCount() == 1;
            }
        });
        View row = again.adapter.getView(0, null, again.mBaseListview);
        assertTrue(((TextView) row.findViewById(R.id.item_keangbangdinglistadapter_name_text)).getText().toString().contains("启航课堂"));
    }

    /**
     * With the field empty the toast is asserted right after the click, with no wait. The unknown
     * code needs a reply, so its toast is awaited, and the screen must stay open.
     */
    @Test
    public void refusesAnEmptyOrUnknownCode() throws Exception {
        Backend.login("13810111003");
        final KeTangBangDingActivity bind = Robolectric.buildActivity(KeTangBangDingActivity.class).setup().get();
        click(bind.findViewById(R.id.btn_ktbd));
        assertEquals("请输入课堂编码", ShadowToast.getTextOfLatestToast());
        ((EditText) bind.findViewById(R.id.edi_ktbd)).setText("KT9999");
        click(bind.findViewById(R.id.btn_ktbd));
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "课堂编码不存在".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertTrue(!bind.isFinishing());
    }

    @Test
    public void lessonAtAClassroomOpensTheClassroomPage() throws Exception {
        // Borrows ScheduleDetailsTest's helpers for a waiting order of this teacher and its first
        // lesson. It then attaches classroom KT1001 by writing its keTangId into that lesson map.
        Map<String, Object> order = ScheduleDetailsTest.waitingOrder("13810111004");
        Map<String, Object> lesson = ScheduleDetailsTest.lessons(order).get(0);
        Map<String, Object> room = Backend.start().store.one("classrooms", "keTangBianMa", "KT1001");
        lesson.put("keTangId", room.get("keTangId"));
        // The address line of the lesson details starts the classroom page. The name is awaited
        // first, then price, hours and address are compared with the stored classroom.
        KeCiDetailsActivity details = ScheduleDetailsTest.open(lesson.get("keCiId"), 0, 0);
        click(details.keciDetailsAddress);
        Intent i = shadowOf(details).getNextStartedActivity();
        assertEquals(KeTangXingQingActivity.class.getName(), i.getComponent().getClassName());
        final KeTangXingQingActivity page = Robolectric.buildActivity(KeTangXingQingActivity.class, i).setup().get();
        final TextView name = (TextView) page.findViewById(R.id.tv_name);
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "阳光教室".equals(name.getText().toString());
            }
        });
        assertEquals("￥60/小时", ((TextView) page.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("8:00-22:00", ((TextView) page.findViewById(R.id.textview_classroom_li_room)).getText().toString());
        assertEquals(room.get("keTangDiZhi"), ((TextView) page.findViewById(R.id.textview_classroom_address)).getText().toString());
    }
}
