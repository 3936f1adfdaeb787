/*
 * Drives the wallet's transfer, trade-record paging, withdrawal and card-unbinding screens under
 * Robolectric against Backend. Each test checks what the screens show and the rows Backend's store
 * holds afterwards. A test logs a teacher in through the WalletTest helpers and clicks through the
 * screens. Robolectric does not launch activities by itself, so each next screen is built from the
 * intent its parent started, and results are handed back by hand through returnResult.
 * Asynchronous loads are awaited with Backend.waitFor. Helpers that read me() depend on the login
 * done earlier in the same test.
 */
package com.talretix.onehourteacher.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talretix.onehourteacher.Backend;
import com.talretix.onehourteacher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.talretix.onehourteacher.activity.WalletTest.me;
import static com.talretix.onehourteacher.activity.WalletTest.open;
import static com.talretix.onehourteacher.activity.WalletTest.openWallet;
import static com.talretix.onehourteacher.activity.WalletTest.payWith;
import static com.talretix.onehourteacher.activity.WalletTest.payingTeacher;
import static com.talretix.onehourteacher.activity.WalletTest.started;
import static com.talretix.onehourteacher.activity.WalletTest.waitStarted;
import static com.talretix.onehourteacher.activity.WalletTest.waitText;
import static com.talretix.onehourteacher.activity.WalletTest.waitToast;
import static com.talretix.onehourteacher.activity.WalletTest.wallet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TransferTest {
    @Before
    public void pointAppAtBackend() throws Exception {
        // Runs before every test method, ahead of any screen being built.
        Backend.start();
    }

    /**
     * Polls until the list has an adapter whose count is exactly n; the null check covers lists
     * whose adapter is set only after a response arrives. With header or footer views the count
     * includes them, which is why callers add those counts to n.
     */
    static void waitRows(final ListView list, final int n) throws Exception {
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == n;
            }
        });
    }

    static void click(ListView list, int position) {
        // performItemClick needs a row view, so one is built fresh from the adapter; position is
        // also passed as the row id, so a listener reading either gets the same index.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Hands the result the child screen set back to the screen that started it for a result. */
    static void returnResult(Activity parent, Activity child) {
        // receiveResult looks up the request by this intent, so it is taken from the parent's
        // queue of for-result starts; taking it also removes it from that queue.
        Intent request = shadowOf(parent).getNextStartedActivityForResult().intent;
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Registers a teacher who becomes the logged-in teacher's friend; returns its yongHuId. */
    static String friend(String phone) throws Exception {
        // Every teacher registered here gets the login password "abc123"; the returned id is the
        // new teacher's yongHuId.
        String id = Backend.register(phone, "abc123");
        // The new teacher sends the request to me(), so a teacher must already be logged in.
        Backend.call("shenQingJiaWeiHaoYou", "shenQingRenYongHuId", id, "beiShenQingRenYongHuId", me(), "neiRong", "hi");
        // The request id is read back from the store by the sender's id, because the accept call
        // at the next step takes that id rather than the user id.
        Object ask = Backend.start().store.one("friendRequests", "shenQingRenYongHuId", id).get("liaoTianHaoYouShenQingId");
        Backend.call("jieShouChengWeiHaoYou", "liaoTianHaoYouShenQingId", String.valueOf(ask));
        return id;
    }

    @Test
    public void transfersMoneyToAFriendAndListsItInTheTradeRecords() throws Exception {
        // The teacher starts with 100.00 received from another teacher, and the test goes on only
        // once the wallet shows "￥100.00".
        MyWalletActivity w = openWallet(payingTeacher("13810140201", "100.00"), "￥100.00");
        String f = friend("13810148201");
        w.findViewById(R.id.transfer).performClick();
        ZuiJinZhuanZhangListActivity people = open(w, ZuiJinZhuanZhangListActivity.class);
        ListView list = (ListView) people.findViewById(R.id.listView);
        // The friend is the only row expected, so row 0 is f.
        waitRows(list, 1);
        click(list, 0);
        ZhuanZhangCard card = open(people, ZhuanZhangCard.class);
        ((EditText) card.findViewById(R.id.et_money)).setText("25");
        ((EditText) card.findViewById(R.id.et_remark)).setText("饭钱");
        card.findViewById(R.id.bt_zhuanzhang).performClick();
        // A wrong password comes first, to check the failure toast; the card stays open, so the
        // second attempt uses the password payingTeacher set.
        payWith("111111");
        waitToast("支付密码错误");
        card.findViewById(R.id.bt_zhuanzhang).performClick();
        payWith("123456");
        waitToast("转账成功");
        // Feeding the card's result back is what makes the list screen finish.
        returnResult(people, card);
        assertTrue(people.isFinishing());
        // 100.00 − 25 = 75.00 for me and 25.00 for the friend, which shows the failed attempt
        // moved nothing.
        assertEquals("75.00", wallet(me()).get("yuE"));
        assertEquals("25.00", wallet(f).get("yuE"));

        w.findViewById(R.id.ll_Top_Event).performClick();
        // Clicking the top event shows a popup, and its content view holds the trade-record entry.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.tradingrecord).performClick();
        TradeJiluActivity records = open(w, TradeJiluActivity.class);
        // Filtering without a start time only shows a toast.
        records.findViewById(R.id.btn_screen).performClick();
        assertEquals("请选择开始时间", ShadowToast.getTextOfLatestToast());
        ListView rows = (ListView) records.findViewById(R.id.listview);
        // Two trades exist for me: the incoming 100.00 from payingTeacher and this transfer. The
        // header and footer counts are added because the adapter counts those views too.
        waitRows(rows, 2 + rows.getHeaderViewsCount() + rows.getFooterViewsCount());
        // The first data row sits right after the headers. It is this transfer, which is also the
        // second trade row stored for me, as the order number check below uses.
        click(rows, rows.getHeaderViewsCount());
        TradeDetailsActivity detail = open(records, TradeDetailsActivity.class);
        assertEquals("￥25.00", ((TextView) detail.findViewById(R.id.txt_price)).getText().toString());
        assertEquals("转账", ((TextView) detail.findViewById(R.id.txt_name)).getText().toString());
        assertEquals(Backend.start().store.find("trades", "yongHuId", me()).get(1).get("jiaoYiHao"),
                ((TextView) detail.findViewById(R.id.txt_order)).getText().toString());
        // The remark joins "转账给用户", the last four digits of the friend's phone ("8201"), "：" and
        // the typed remark.
        assertEquals("转账给用户8201：饭钱", ((TextView) detail.findViewById(R.id.txt_remark)).getText().toString());
    }

    @Test
    public void tradeRecordsLoadTheNextPageFromTheFooter() throws Exception {
        // The teacher receives 12.00, enough for eleven 1.00 transfers with 1.00 left over.
        payingTeacher("13810140204", "12.00");
        String to = Backend.register("13810147204", "abc123");
        // Transfers go straight through Backend, leaving 12 trades for me: 1 incoming and 11
        // outgoing.
        for (int i = 0; i < 11; i++) {
            Backend.call("zhuanZhang", "yongHuId", me(), "shouKuanYongHuId", to, "jinE", "1.00", "zhiFuMiMa", "123456");
        }
        TradeJiluActivity records = Robolectric.buildActivity(TradeJiluActivity.class).setup().get();
        ListView rows = (ListView) records.findViewById(R.id.listview);
        // The first page shows 10 trades; the 2 extra entries are the list's header and footer
        // views.
        waitRows(rows, 10 + 2);
        ((ViewGroup) rows.getAdapter().getView(11, null, rows)).getChildAt(0).performClick();
        // All 12 trades plus the same 2 extra views, and the balance is 12 − 11 = 1.00.
        waitRows(rows, 12 + 2);
        assertEquals("1.00", wallet(me()).get("yuE"));
    }

    @Test
    public void withdrawsTheBalanceToANewlyBoundBankCard() throws Exception {
        MyWalletActivity w = openWallet(payingTeacher("13810140202", "100.00"), "￥100.00");
        w.findViewById(R.id.balance).performClick();
        BalanceActivity balance = open(w, BalanceActivity.class);
        assertEquals("100.00", ((TextView) balance.findViewById(R.id.tvBalance)).getText().toString());
        // rl7 leads from the balance screen to the withdrawal screen.
        balance.findViewById(R.id.rl7).performClick();
        YuEtiXianActivity out = open(balance, YuEtiXianActivity.class);
        ((EditText) out.findViewById(R.id.et_money)).setText("40");
        // With no card chosen yet, the withdrawal is refused by a toast before any pay dialog.
        out.findViewById(R.id.bt_tixian).performClick();
        assertEquals("请选择银行卡", ShadowToast.getTextOfLatestToast());

        out.findViewById(R.id.tv_card).performClick();
        SelectCardActivity select = open(out, SelectCardActivity.class);
        select.findViewById(R.id.bt_select_card_addcard).performClick();
        BindingCardActivity bind = open(select, BindingCardActivity.class);
        ((EditText) bind.findViewById(R.id.et_card_name)).setText("张三");
        ((EditText) bind.findViewById(R.id.et_id_card)).setText("11010519491231002");
        ((EditText) bind.findViewById(R.id.et_card_number)).setText("6222020200112341234");
        ((EditText) bind.findViewById(R.id.et_bank_branch)).setText("中国工商银行北京分行");
        // The 17-character ID number is rejected; the 18-character one set next passes.
        bind.findViewById(R.id.bt_binding).performClick();
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
        ((EditText) bind.findViewById(R.id.et_id_card)).setText("11010519491231002X");
        bind.findViewById(R.id.bt_binding).performClick();
        waitToast("绑定成功");
        // The bind result goes back to the selection screen, whose list then shows the single new
        // card.
        returnResult(select, bind);
        ListView cards = (ListView) select.findViewById(R.id.swipelistview);
        waitRows(cards, 1);
        // Choosing the only card ends the selection screen, and its result is handed to the
        // withdrawal screen.
        click(cards, 0);
        returnResult(out, select);
        // The card label shows the bank name and the card number's last four digits.
        assertEquals("中国工商银行(尾号1234)", ((TextView) out.findViewById(R.id.tv_card)).getText().toString());

        ((EditText) out.findViewById(R.id.et_money)).setText("140");
        // 140 is more than the 100.00 balance, so it is refused before the pay dialog.
        out.findViewById(R.id.bt_tixian).performClick();
        assertEquals("提现金额不能大于可用余额", ShadowToast.getTextOfLatestToast());
        ((EditText) out.findViewById(R.id.et_money)).setText("40");
        out.findViewById(R.id.bt_tixian).performClick();
        payWith("123456");
        // The detail screen starts only after Backend answers, so the balance is read after that:
        // 100 − 40 = 60.00.
        waitStarted(out, TiXianDetailActivity.class);
        assertEquals("60.00", wallet(me()).get("yuE"));
        TiXianDetailActivity done = open(out, TiXianDetailActivity.class);
        assertEquals("中国工商银行(1234)", ((TextView) done.findViewById(R.id.txt_bank_name)).getText().toString());
        assertEquals("￥40.00", ((TextView) done.findViewById(R.id.txt_amount)).getText().toString());
    }

    @Test
    public void unbindingTheLastCardTellsTheWithdrawalScreenNoCardIsLeft() throws Exception {
        // A null amount means nothing is transferred in, so only the pay password is set.
        payingTeacher("13810140203", null);
        // The card is bound straight through Backend so the selection screen has one to list.
        Backend.call("bangDingYinHangKa", "yongHuId", me(), "yinHangKaHuMing", "李四", "shenFenZhengHaoMa",
                "11010519491231002X", "yinHangKaHao", "6222020200112345678", "kaiHuZhiHangMingCheng", "中国银行");
        String id = String.valueOf(Backend.start().store.one("cards", "yongHuId", me()).get("yongHuYinHangKaId"));
        // The screen starts with that card's id in its intent, as when it is opened with that card
        // already chosen.
        SelectCardActivity select = Robolectric.buildActivity(SelectCardActivity.class,
                new Intent().putExtra("yongHuYinHangKaId", id)).setup().get();
        ListView cards = (ListView) select.findViewById(R.id.swipelistview);
        waitRows(cards, 1);
        ViewGroup row = (ViewGroup) cards.getAdapter().getView(0, null, cards);
        // Only the card number's last four digits are shown.
        assertEquals("**** **** **** 5678", ((TextView) row.findViewById(R.id.tv_card_number)).getText().toString());
        ((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        d.findViewById(R.id.tv_sure).performClick();
        waitRows(cards, 0);
        assertEquals(0, Backend.start().store.find("cards", "yongHuId", me()).size());
        // With no card left, the screen sets type 0 in its result intent for the withdrawal
        // screen.
        assertEquals(0, shadowOf(select).getResultIntent().getIntExtra("type", -1));
    }
}
