/*
 * Exercises order screens against Backend's store, where orders and lessons are maps that tests
 * change directly to set a status before opening a screen. OrderDetailActivity is opened with the
 * same extras that the app's lists pass, and loading counts as finished once orderStatusCode is no
 * longer "-1". Tests then check both the screen (button label, toasts, visibility) and the same
 * order maps, relying on them being the records that Backend updates when the app calls it. Each
 * test logs in with its own phone number so that seeded orders are not shared. The last three
 * tests build standalone screens that need no Backend data.
 */
package com.talretix.onehourteacher.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talretix.onehourteacher.Backend;
import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.bean.KeCiAnPaiTimeBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Order detail (grab, schedule and confirm, teach, delete, voice note) and the order lists. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    @Before
    public void pointAppAtBackend() throws Exception {
        Backend.start();
    }


    /** Logs in and returns the teacher's seeded order in the given status, after setting it to status. */
    private Map<String, Object> myOrder(String phone, int seededStatus, int status) throws Exception {
        // Login comes first because the teacher id is read from MyApp.
        Backend.login(phone);
        String tid = MyApp.getInstance().getLoginUser().getYongHuId();
        for (Map<String, Object> o : Backend.start().store.find("orders", "laoShiId", tid)) {
            // The status may be stored as a number or a string, so it is compared via
            // String.valueOf and parseInt. For example, myOrder(phone, 13, 4) takes the first
            // status-13 order and rewrites it to 4.
            if (Integer.parseInt(String.valueOf(o.get("dingDanZhuangTai"))) == seededStatus) {
                o.put("dingDanZhuangTai", status);
                return o;
            }
        }
        // Thrown when the teacher has no seeded order in that status.
        throw new AssertionError("no seeded order");
    }

    /** Opens the detail the way OrderAdapter's row does, and waits for it. */
    private OrderDetailActivity detail(Object orderId, int tabStatus) throws Exception {
        // Mirrors the list row's extras: the order id as a string, the tab's status and a
        // delPosition of 0.
        Intent i = new Intent(MyApp.getInstance(), OrderDetailActivity.class).putExtra("orderId", String.valueOf(orderId))
                .putExtra("dingDanZhuangTai", tabStatus).putExtra("delPosition", 0);
        final OrderDetailActivity a = Robolectric.buildActivity(OrderDetailActivity.class, i).setup().get();
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // "-1" is treated as not yet loaded; once the detail reply is applied the code
                // changes.
                return !"-1".equals(a.orderStatusCode);
            }
        });
        return a;
    }

    /**
     * Blocks until the activity finishes, which the flows below do after a successful action.
     */
    private static void until(final Activity a) throws Exception {
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return a.isFinishing();
            }
        });
    }

    /** A fresh open demand (a copy of a seeded one), so that tests don't take each other's. */
    private static Map<String, Object> openDemand() throws Exception {
        // Copies the seeded order with dingDanId "1" so the seeded record stays unchanged. Its id
        // is removed so that insert can assign one, and an empty laoShiId with status 0 makes it
        // unclaimed.
        Map<String, Object> o = new LinkedHashMap<String, Object>(Backend.start().store.one("orders", "dingDanId", "1"));
        o.remove("id");
        o.put("laoShiId", "");
        o.put("dingDanZhuangTai", 0);
        Backend.start().store.insert("orders", o);
        // Insert writes the new id into this same map, which becomes the order's dingDanId; later
        // assertions read Backend's updates through o.
        o.put("dingDanId", o.get("id"));
        return o;
    }

    @Test
    public void grabsAnOpenDemandOnceTheSubjectIsTaught() throws Exception {
        Backend.login("13810100010");
        String tid = MyApp.getInstance().getLoginUser().getYongHuId();
        Map<String, Object> o = openDemand();
        // As the nearby list opens it.
        Intent i = new Intent(MyApp.getInstance(), OrderDetailActivity.class).putExtra("type", "2")
                .putExtra("dingdanId", String.valueOf(o.get("dingDanId")));
        // The nearby list passes type "2" and the id under "dingdanId", not orderId.
        final OrderDetailActivity a = Robolectric.buildActivity(OrderDetailActivity.class, i).setup().get();
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Waits for status "0", the open-demand status set in openDemand.
                return "0".equals(a.orderStatusCode);
            }
        });
        assertEquals("抢单", a.actionButton.getText().toString());
        // No course for the subject yet: the server refuses and the app offers to add one.
        a.actionButton.performClick();
        // The first grab is refused because the teacher has no course in the order's subject; the
        // screen keeps the resulting dialog in failDialog.
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return a.failDialog != null;
            }
        });
        assertEquals("是否增加此科目？", ((TextView) a.failDialog.findViewById(R.id.tv_purpose_cancel_02)).getText().toString());
        a.failDialog.dismiss();

        // Adds a course with the order's xueDuan, nianJi and xueKe and a fee of 150, so the second
        // grab is accepted.
        Backend.call("laoShiTianJiaKeCheng", "laoShiId", tid, "xueDuan", String.valueOf(o.get("xueDuan")),
                "nianJi", String.valueOf(o.get("nianJi")), "xueKe", String.valueOf(o.get("xueKe")),
                "laoShiShangMenKeChou", "150", "xueShengShangMenKeChou", "", "xieShangDiDianKeChou", "", "shiPinKeChou", "",
                "sheWeiMoRenXueKe", "1");
        a.actionButton.performClick();
        // A successful grab finishes the detail screen and starts OrderYingYueActivity.
        until(a);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderYingYueActivity.class.getName(), next.getComponent().getClassName());
        // o is the inserted map, so the server's update shows here: the order now belongs to this
        // teacher with status 1.
        assertEquals(tid, o.get("laoShiId"));
        assertEquals(1, o.get("dingDanZhuangTai"));

        // The waiting screen lists the grabbed order.
        Activity waiting = Robolectric.buildActivity(OrderYingYueActivity.class, next).setup().get();
        final ListView list = (ListView) waiting.findViewById(R.id.order_tab_fragment_listview);
        final String id = String.valueOf(o.get("dingDanId"));
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The adapter may hold items that are not OrderItem, so rows are matched by type
                // and dingDanId.
                for (int k = 0; k < list.getAdapter().getCount(); k++) {
                    Object row = list.getAdapter().getItem(k);
                    if (row instanceof com.talretix.onehourteacher.bean.OrderItem
                            && id.equals(((com.talretix.onehourteacher.bean.OrderItem) row).getDingDanId())) return true;
                }
                return false;
            }
        });
    }

    @Test
    public void schedulesLessonsThenConfirmsTheOrder() throws Exception {
        // The seeded status-4 order stays at 4; the detail is opened as tab status 1.
        Map<String, Object> o = myOrder("13810100011", 4, 4);
        OrderDetailActivity a = detail(o.get("dingDanId"), 1);
        assertEquals("确认接单", a.actionButton.getText().toString());
        a.actionButton.performClick();
        // With no lesson times chosen, confirming only shows this toast and sends nothing.
        assertEquals("请添加上课时间", ShadowToast.getTextOfLatestToast());

        ArrayList<KeCiAnPaiTimeBean> times = new ArrayList<KeCiAnPaiTimeBean>();
        // Three consecutive days starting 40 days from today, each at 09:00; the values 1 and 2.0
        // are passed to each bean as they are.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 40);
        for (int k = 0; k < 3; k++, c.add(Calendar.DAY_OF_MONTH, 1)) {
            // SimpleDateFormat uses the default locale and time zone, matching the Calendar used
            // here.
            times.add(new KeCiAnPaiTimeBean(new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()), "09:00", 1, 2.0));
        }
        a.findViewById(R.id.btn_adjust_time).performClick();
        Intent asked = shadowOf(a).getNextStartedActivity();
        assertEquals(KeCiAnPaiActivity.class.getName(), asked.getComponent().getClassName());
        // Delivers the picker's result as if KeCiAnPaiActivity returned RESULT_OK with the chosen
        // times under arrayListTime.
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("arrayListTime", times));
        a.actionButton.performClick();
        until(a);
        assertEquals("确认接单成功", ShadowToast.getTextOfLatestToast());
        // Confirming moves the order from status 4 to 5.
        assertEquals(5, o.get("dingDanZhuangTai"));
        List<String> starts = new ArrayList<String>();
        for (Map<String, Object> l : Backend.start().store.find("lessons", "dingDanId", o.get("dingDanId"))) {
            starts.add(String.valueOf(l.get("qiShiShiJian")));
        }
        // Lessons are stored with seconds added, e.g. a chosen "09:00" on the first day becomes
        // "<date> 09:00:00".
        assertTrue(starts.toString(), starts.contains(times.get(0).getDate() + " 09:00:00"));
    }

    @Test
    public void studentVisitOrderIsNotConfirmedWithFewerTimesThanLessons() throws Exception {
        // A status-13 seed order rewritten to 4; its teachingType is "1" and its lessons need two
        // times, so one time is too few.
        Map<String, Object> o = myOrder("13810100018", 13, 4);
        OrderDetailActivity a = detail(o.get("dingDanId"), 1);
        assertEquals("1", a.teachingType);
        ArrayList<KeCiAnPaiTimeBean> times = new ArrayList<KeCiAnPaiTimeBean>();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 40);
        times.add(new KeCiAnPaiTimeBean(new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()), "09:00", 1, 2.0));
        a.findViewById(R.id.btn_adjust_time).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("arrayListTime", times));
        a.actionButton.performClick();
        assertEquals("请添加够2个上课时间", ShadowToast.getTextOfLatestToast());
        // The refusal happens before any request, so the status stays at 4.
        assertEquals(4, o.get("dingDanZhuangTai"));
    }

    @Test
    public void lessonRowsShowTheVenueFeeApartFromTheUnitPrice() throws Exception {
        // Every lesson of the order gets keTangDanJia "30" before the detail loads.
        Map<String, Object> o = myOrder("13810100019", 4, 6);
        for (Map<String, Object> l : Backend.start().store.find("lessons", "dingDanId", o.get("dingDanId"))) {
            l.put("keTangDanJia", "30");
        }
        OrderDetailActivity a = detail(o.get("dingDanId"), 1);
        View row = a.timeContainer.getChildAt(0);
        // The ￥100.00 unit price and the ×2 come from the seeded order; the venue fee ￥30.00 comes
        // from the value set above and is shown on its own line.
        assertEquals("￥100.00/课时×2", ((TextView) row.findViewById(R.id.tv_jg)).getText().toString());
        assertEquals("￥30.00/课时×2", ((TextView) row.findViewById(R.id.tv_fy)).getText().toString());
    }

    @Test
    public void confirmsTeaching() throws Exception {
        // Confirming teaching moves the order from status 5 to 6.
        Map<String, Object> o = myOrder("13810100012", 4, 5);
        OrderDetailActivity a = detail(o.get("dingDanId"), 1);
        assertEquals("确认授课", a.actionButton.getText().toString());
        a.actionButton.performClick();
        until(a);
        assertEquals("确认成功", ShadowToast.getTextOfLatestToast());
        assertEquals(6, o.get("dingDanZhuangTai"));
    }

    @Test
    public void deletesAClosedOrder() throws Exception {
        // At status 9 the action button is hidden and deletion is offered through the top bar.
        Map<String, Object> o = myOrder("13810100013", 4, 9);
        OrderDetailActivity a = detail(o.get("dingDanId"), 1);
        assertEquals(View.GONE, a.actionButton.getVisibility());
        a.findViewById(R.id.ll_Top_Event).performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(a);
        // Deletion sets shanChuBiaoZhi to 1 on the order.
        assertEquals(1, o.get("shanChuBiaoZhi"));
    }

    @Test
    public void playsTheParentsVoiceNote() throws Exception {
        Map<String, Object> o = myOrder("13810100014", 4, 6);
        // The voice note's URL is built from the order id and attached under voices, which the
        // detail reads.
        String url = "http://203.0.113.10:8080/onehour_gateway/files/voice" + o.get("dingDanId") + ".amr";
        Map<String, Object> voice = new LinkedHashMap<String, Object>();
        voice.put("yuYinUrl", url);
        List<Object> voices = new ArrayList<Object>();
        voices.add(voice);
        o.put("voices", voices);
        // ShadowMediaPlayer only plays sources it has info for; here that is a duration of 7000 ms
        // and a preparation delay of 0, shown as "7s".
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(7000, 0));
        final OrderDetailActivity a = detail(o.get("dingDanId"), 1);
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Waits until the audio row is visible and its duration text has been filled in.
                return a.audioLayout.getVisibility() == View.VISIBLE && a.audioDurationText.length() > 0;
            }
        });
        assertEquals("7s", a.audioDurationText.getText().toString());
        a.audioLayout.performClick();
        // Runs the player's queued prepare and start callbacks before checking the flags.
        ShadowLooper.idleMainLooper();
        assertTrue(a.audioReady && !a.audioPaused);
    }

    @Test
    public void myOrdersFromTheMeTabListTheTeachersOrdersByTab() throws Exception {
        Intent start = Backend.login("13810100015");
        String tid = MyApp.getInstance().getLoginUser().getYongHuId();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        // Switches MainActivity to tab index 3 and drains the looper so that tab's views exist
        // before ll_neo is clicked.
        main.switchTab(3);
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.ll_neo).performClick();
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), i.getComponent().getClassName());
        final OrderActivity orders = Robolectric.buildActivity(OrderActivity.class, i).setup().get();
        // OrderActivity opens on page 1.
        assertEquals(1, orders.viewPager.getCurrentItem());
        String confirmId = null;
        // Remembers the id of the teacher's last order in status 4, which the tab's list must
        // show.
        for (Map<String, Object> o : Backend.start().store.find("orders", "laoShiId", tid)) {
            if ("4".equals(String.valueOf(o.get("dingDanZhuangTai")))) confirmId = String.valueOf(o.get("dingDanId"));
        }
        final String want = confirmId;
        final ListView[] shown = new ListView[1];
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Fragments whose view is null or that are not OrderTab02Fragment are skipped, as
                // are null entries in the manager's list.
                for (android.support.v4.app.Fragment f : orders.getSupportFragmentManager().getFragments()) {
                    if (f == null || f.getView() == null || !(f instanceof com.talretix.onehourteacher.fragments.OrderTab02Fragment)) continue;
                    ListView l = (ListView) f.getView().findViewById(R.id.order_tab_fragment_listview);
                    for (int k = 0; k < l.getAdapter().getCount(); k++) {
                        Object row = l.getAdapter().getItem(k);
                        if (row instanceof com.talretix.onehourteacher.bean.OrderItem
                                && want.equals(((com.talretix.onehourteacher.bean.OrderItem) row).getDingDanId())) {
                            shown[0] = l;
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        // With headers, the ListView's adapter counts them first, so position
        // getHeaderViewsCount() is the first data row; that row need not be the order waited for,
        // since only the tab status extra is checked.
        int first = shown[0].getHeaderViewsCount();
        // Clicks the built row view itself, so the row's own click listener starts the detail, not
        // the ListView's item click.
        shown[0].getAdapter().getView(first, null, shown[0]).performClick();
        Intent d = shadowOf(orders).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), d.getComponent().getClassName());
        assertEquals(1, d.getIntExtra("dingDanZhuangTai", -1));
    }

    @Test
    public void groupClassesFromTheMeTabOpenTheirTabs() throws Exception {
        Intent start = Backend.login("13810100016");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        main.switchTab(3);
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.rl_my_class).performClick();
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(PinKeListActivity.class.getName(), i.getComponent().getClassName());
        PinKeListActivity p = Robolectric.buildActivity(PinKeListActivity.class, i).setup().get();
        assertEquals("我的拼课", ((TextView) p.findViewById(R.id.tv_Top_Title)).getText().toString());
        // Clicking the third tab label moves the pager to page 2 and marks that label selected.
        p.tabTexts[2].performClick();
        assertEquals(2, p.viewPager.getCurrentItem());
        assertTrue(p.tabTexts[2].isSelected());
    }

    @Test
    public void groupClassAgreementShowsTheServersText() throws Exception {
        Backend.login("13810100017");
        final ProtocolActivity a = Robolectric.buildActivity(ProtocolActivity.class,
                new Intent(MyApp.getInstance(), ProtocolActivity.class).putExtra("id", "1")).setup().get();
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The agreement text arrives from Backend, so the view is polled until it begins
                // with the expected heading.
                return a.contentView.getText().toString().startsWith("1. 拼课");
            }
        });
    }

    @Test
    public void confirmOrderPrototypeAddsTypedTimes() throws Exception {
        // Built with no Intent.
        Activity a = Robolectric.buildActivity(QueRenJieDanActivity.class).setup().get();
        ((TextView) a.findViewById(R.id.inputEdit)).setText("2027-01-05 09:00");
        // Submitting the typed time adds it as one row; tapping that row's icon removes it again.
        a.findViewById(R.id.btn_submit).performClick();
        ListView list = (ListView) a.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("2027-01-05 09:00", ((TextView) row.findViewById(R.id.date_text)).getText().toString());
        row.findViewById(R.id.iv_icon).performClick();
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void recommendPrototypeToastsTheChoiceAndCancelCloses() throws Exception {
        Activity a = Robolectric.buildActivity(RecommendActivity.class).setup().get();
        ((TextView) a.findViewById(R.id.input)).setText("请帮我推荐");
        a.findViewById(2131493661).performClick();
        // The toast shows "5", two spaces and the typed text.
        assertEquals("5  请帮我推荐", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.ll_Top_Event).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void groupOrderDetailPrototypeOpensItsFilter() throws Exception {
        PkOrderDetailsActivity a = Robolectric.buildActivity(PkOrderDetailsActivity.class).setup().get();
        a.findViewById(R.id.pk_order_detail_filter).performClick();
        // Popup windows are recorded on the application's shadow, not the activity's.
        assertTrue(shadowOf(a.getApplication()).getLatestPopupWindow().isShowing());
        a.findViewById(R.id.ll_Top_Event).performClick();
        // In this screen the top-bar control shows a "chat" toast and does not close it.
        assertEquals("chat", ShadowToast.getTextOfLatestToast());
    }
}
