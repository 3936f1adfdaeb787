/*
 * Robolectric tests that drive the recommendation screens against the local Backend and check both
 * what they show and the rows the store holds afterwards. Each test logs a user in, seeds
 * friendships and recommendations through Backend.call or straight into the store, then opens
 * TuiJianActivity with FriendTest's open helper. tab switches the hub to one of its two lists, and
 * row polls that list until a row with the wanted text appears. rec re-reads one recommendation by
 * tuiJianId, so tests can check the status the app wrote after a tap.
 */
package com.talretix.onehourteacher.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.talretix.onehourteacher.Backend;
import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import gateway.Store;

import static com.talretix.onehourteacher.activity.FriendTest.befriend;
import static com.talretix.onehourteacher.activity.FriendTest.next;
import static com.talretix.onehourteacher.activity.FriendTest.open;
import static com.talretix.onehourteacher.activity.FriendTest.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recommendations: both lists, asked recommendations and their badge, red packets, settings. */
@RunWith(RobolectricTestRunner.class)
public class RecommendTest {
    @Before
    public void pointAppAtBackend() throws Exception {
        // Runs before every test, so each test's register, login, call and store reads go to a
        // started backend.
        Backend.start();
    }


    /** The recommendations screen as the message centre opens it, on the given tab (0 me, 1 mine). */
    static ListView tab(TuiJianActivity hub, int tab) {
        // Tab 0 clicks txt_me; any other number clicks recommend_layout. The main looper is then
        // idled so the fragment switch is applied before its view is looked up.
        hub.findViewById(tab == 0 ? R.id.txt_me : R.id.recommend_layout).performClick();
        ShadowLooper.idleMainLooper();
        // The same number indexes hub.fragments, so it has to match the order of the fragments as
        // the hub holds them.
        return (ListView) hub.fragments[tab].getView().findViewById(R.id.wode_zhaopingxinxi_activity_xlistView);
    }

    /** Waits for a row showing text (rows are not tapped: a tap on "mine" deletes it); returns the row view. */
    static View row(final ListView list, final String text) throws Exception {
        // A one-element array lets the lambda hand the matching view out, because a local that a
        // lambda captures must be effectively final.
        final View[] v = new View[1];
        // Each poll builds fresh row views with getView(i, null, list), so no recycled view is
        // read, and the rows are inspected but never clicked.
        Backend.waitFor(() -> {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                v[0] = list.getAdapter().getView(i, null, list);
                if (MessageTest.texts(v[0]).contains(text)) return true;
            }
            return false;
        });
        // The loop returns true as soon as a row matches, so the last view stored is the matching
        // one.
        return v[0];
    }

    /**
     * Looks the row up by its tuiJianId column, the same key the app receives in extMsg.
     */
    static Map<String, Object> rec(String tuiJianId) throws Exception {
        return store().one("recommendations", "tuiJianId", tuiJianId);
    }

    @Test
    public void recommendedTeacherSeesItAndItsRedPacket() throws Exception {
        String teacher = Backend.register("13810130031", "abc123");
        String parent = Backend.register("13810130033", "abc123");
        Backend.login("13810130032");
        String me = MyApp.getInstance().getLoginUser().getYongHuId();
        befriend(teacher, me);
        befriend(teacher, parent);
        // The teacher recommends me to the parent. The id is taken from the extMsg of the first
        // entry the call returns, so the later accept can name the same recommendation.
        String id = Backend.call("baHaoYouTuiJianGeiPengYou", "yongHuId", teacher, "haoYouYongHuId", me,
                "tuiJianMuBiaoRenIds", parent).getJSONArray("list").getJSONObject(0).getJSONObject("extMsg").getString("tuiJianId");

        TuiJianActivity hub = open(TuiJianActivity.class, null);
        View r = row(tab(hub, 0), "用户0031老师将你推荐给用户0033家长");
        // Before the parent accepts, the row on the "me" tab carries the unfinished label.
        assertTrue(MessageTest.texts(r).contains("推荐未完成"));

        // The parent's acceptance is made on the backend. The hub is then opened again so its
        // lists load the new state rather than the old rows.
        Backend.call("muBiaoRenJieShouTuiJian", "tuiJianId", id);
        hub = open(TuiJianActivity.class, null);
        r = row(tab(hub, 0), "待老师领取");
        // Once accepted, the row's red packet icon opens a dialog, and the test checks the amount
        // line it shows.
        r.findViewById(R.id.redPacketIcon).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("红包金额0.00元，等待老师领取", ((TextView) d.findViewById(R.id.amountText)).getText().toString());
    }

    @Test
    public void askedRecommendationIsCountedAgreedAndItsPacketOpened() throws Exception {
        String asker = Backend.register("13810130035", "abc123");
        String parent = Backend.register("13810130036", "abc123");
        Backend.login("13810130034");
        String me = MyApp.getInstance().getLoginUser().getYongHuId();
        // The asker's request (qiuBeiTuiJian on one of my class notes) as the server keeps it.
        Map<String, Object> t = store().insert("recommendations", Store.row("tuiJianLeiXing", 1, "tuiJianRenId", me,
                "beiTuiJianRenId", asker, "tuiJianMuBiaoRenId", parent, "hongBao", 5, "qiuTuiJianZhuangTai", 0));
        // The store's generated id is copied into tuiJianId, because both the app and rec look
        // recommendations up by that key.
        String id = String.valueOf(t.get("id"));
        t.put("tuiJianId", id);

        TuiJianActivity hub = open(TuiJianActivity.class, null);
        TextView badge = (TextView) hub.findViewById(R.id.txt_count);
        // The one waiting request must raise the hub's badge to "1" before the list is opened.
        Backend.waitFor(() -> badge.isShown() && "1".equals(badge.getText().toString()));
        View r = row(tab(hub, 1), "向用户0036家长推荐用户0035老师");
        r.findViewById(R.id.tv_wo_that_homeffs_tuijian_item_action).performClick();
        Intent i = next(hub, RecommendFriendDataActivity.class);
        // The row's action button starts the card screen with type 2, and the card is then opened
        // from that same intent.
        assertEquals(2, i.getIntExtra("type", 0));
        RecommendFriendDataActivity card = open(RecommendFriendDataActivity.class, i);
        TextView agree = (TextView) card.findViewById(R.id.btn_send_msg);
        Backend.waitFor(() -> "同意推荐".equals(agree.getText().toString()));
        // For this type the card offers only the agree button; the ignore button stays hidden.
        assertEquals(View.GONE, card.findViewById(R.id.btn_ignore).getVisibility());
        agree.performClick();
        // Agreeing opens a chat with the parent and recommendation type 1, and the stored request
        // status moves from 0 to 1.
        Intent chat = MessageTest.await(card, ChatActivity.class);
        assertEquals(parent, chat.getStringExtra("userId"));
        assertEquals(1, chat.getIntExtra("tuiJianLeiXing", 0));
        assertEquals(1, ((Number) rec(id).get("qiuTuiJianZhuangTai")).intValue());

        Backend.call("muBiaoRenJieShouTuiJian", "tuiJianId", id);
        hub = open(TuiJianActivity.class, null);
        r = row(tab(hub, 1), "家长已接受");
        // After the parent accepts, opening the packet shows the seeded amount 5 as "5.00", and
        // the stored status becomes 3.
        r.findViewById(R.id.iv_wo_that_homeffs_tuijian_item_redpackage).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.ll_show_red_package_open_red_package).performClick();
        TextView amount = (TextView) d.findViewById(R.id.tv_show_red_package_onclick_withdraw_amountEditText);
        Backend.waitFor(() -> "5.00".equals(amount.getText().toString()));
        assertEquals(3, ((Number) rec(id).get("qiuTuiJianZhuangTai")).intValue());
        // A second tap on the same control after the packet is opened. Nothing is asserted after
        // it, so it only has to run without throwing.
        d.findViewById(R.id.ll_show_red_package_open_red_package).performClick();
    }

    @Test
    public void settingsSaveAmountCountAndSwitch() throws Exception {
        Backend.login("13810130037");
        String me = MyApp.getInstance().getLoginUser().getYongHuId();
        TuiJianActivity hub = open(TuiJianActivity.class, null);
        // The top bar action on the hub is what starts the settings screen.
        hub.findViewById(R.id.ll_Top_Event).performClick();
        TuiJianSetActivity set = open(TuiJianSetActivity.class, next(hub, TuiJianSetActivity.class));
        TextView price = (TextView) set.findViewById(R.id.tv_tuijian_hongbao);
        // The price label is empty until the settings arrive from the backend.
        Backend.waitFor(() -> price.getText().length() > 0);

        set.findViewById(R.id.ll1).performClick();
        // The same intent object is later passed to receiveResult, which lets Robolectric match
        // the result to the request the settings screen made.
        Intent amount = shadowOf(set).getNextStartedActivityForResult().intent;
        TuiJianHongbaoActivity pick = open(TuiJianHongbaoActivity.class, amount);
        MessageTest.tapRow((ListView) pick.findViewById(R.id.listview), "5元");
        pick.findViewById(R.id.ll_Top_Event).performClick();
        // The picker saves and finishes on its confirm tap. Its result is then delivered by hand,
        // because Robolectric does not pass results between these activities by itself.
        Backend.waitFor(pick::isFinishing);
        shadowOf(set).receiveResult(amount, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        assertEquals("5", price.getText().toString());

        set.findViewById(R.id.ll2).performClick();
        Intent count = shadowOf(set).getNextStartedActivityForResult().intent;
        // The count screen is started with the amount just chosen (5) as hongBaoPrice.
        assertEquals(5, count.getIntExtra("hongBaoPrice", 0));
        TuiJianHongbaoNumActivity num = open(TuiJianHongbaoNumActivity.class, count);
        MessageTest.tapRow((ListView) num.findViewById(R.id.listview), "20个");
        num.findViewById(R.id.ll_Top_Event).performClick();
        Backend.waitFor(num::isFinishing);
        shadowOf(set).receiveResult(count, Activity.RESULT_OK, shadowOf(num).getResultIntent());
        assertEquals("20", ((TextView) set.findViewById(R.id.tv_tuijian_hongbao_num)).getText().toString());
        // Both choices must be stored on the user row: amount 5 and count 20.
        Map<String, Object> u = store().one("users", "yongHuId", me);
        assertEquals(5, ((Number) u.get("hongBao")).intValue());
        assertEquals(20, ((Number) u.get("hongBaoShu")).intValue());

        // The toggle turns recommendation off, which is stored as yunXuBeiTuiJianBiaoZhi 0 once
        // the success toast appears.
        set.findViewById(R.id.toggle_button).performClick();
        Backend.waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((Number) store().one("users", "yongHuId", me).get("yunXuBeiTuiJianBiaoZhi")).intValue());

        // The amount is changed again without delivering the result. The store must hold the new
        // amount 10 while the switch stays 0, so saving an amount must not reset the flag.
        set.findViewById(R.id.ll1).performClick();
        pick = open(TuiJianHongbaoActivity.class, shadowOf(set).getNextStartedActivityForResult().intent);
        MessageTest.tapRow((ListView) pick.findViewById(R.id.listview), "10元");
        pick.findViewById(R.id.ll_Top_Event).performClick();
        Backend.waitFor(pick::isFinishing);
        assertEquals(10, ((Number) store().one("users", "yongHuId", me).get("hongBao")).intValue());
        assertEquals(0, ((Number) store().one("users", "yongHuId", me).get("yunXuBeiTuiJianBiaoZhi")).intValue());
    }
}
