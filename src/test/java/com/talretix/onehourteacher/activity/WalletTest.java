/*
 * Covers the wallet reached from the Me tab: the first-use pay password prompt, scan-to-pay of a
 * signed bill code, moving money in from and out to the ERP account, WeChat top-up and vouchers.
 * It also holds the static helpers TransferTest imports: logging in a funded teacher, reading
 * wallet and trade rows from Backend's store, building the next started screen from its parent's
 * intent, and polling for texts, toasts and started screens. Funds reach a test teacher through a
 * zhuanZhang call from a second teacher, so they also appear as a trade. The static switches on
 * WXAPIFactory and CaptureActivity are reset after each test.
 */
package com.talretix.onehourteacher.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talretix.onehourteacher.Backend;
import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.wxapi.WXPayEntryActivity;
import com.talretix.onehourteacher.wxpay.MD5Util;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zxing.activity.CaptureActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    @Before
    public void pointAppAtBackend() throws Exception {
        // Runs before every test method, ahead of any screen being built.
        Backend.start();
    }

    static String me() {
        // Only valid after Backend.login; after payingTeacher it gives that teacher's id, not the
        // second teacher's.
        return MyApp.getInstance().getLoginUser().getYongHuId();
    }

    static Map<String, Object> wallet(String yongHuId) throws Exception {
        // The row is read only after the woDeYuE call for the same user. Callers compare its yuE
        // string against two-decimal values such as "75.00".
        Backend.call("woDeYuE", "yongHuId", yongHuId);
        return Backend.start().store.one("wallets", "yongHuId", yongHuId);
    }

    static List<Map<String, Object>> trades(String yongHuId) throws Exception {
        // Rows come in store order; tests use index 1 for the trade made after the incoming
        // transfer from payingTeacher.
        return Backend.start().store.find("trades", "yongHuId", yongHuId);
    }

    /** Logs in a teacher with pay password 123456 who got amount (if any) as a transfer from another teacher. */
    static Intent payingTeacher(String phone, String amount) throws Exception {
        // The intent for the main screen is returned so callers can build the Me tab or the wallet
        // from it.
        Intent main = Backend.login(phone);
        // The pay password is set before any money moves, because every pay dialog in these tests
        // is confirmed with "123456".
        Backend.call("sheZhiZhiFuMiMa", "yongHuId", me(), "zhiFuMiMa", "123456");
        if (amount != null) {
            // The sender's phone is "13810149" plus the last three digits of phone, e.g.
            // "13810140201" → substring(8) = "201" → "13810149201", so each test gets its own
            // sender.
            String other = Backend.register("13810149" + phone.substring(8), "abc123");
            Backend.call("sheZhiZhiFuMiMa", "yongHuId", other, "zhiFuMiMa", "654321");
            // The sender is given the amount first so it can afford the transfer.
            wallet(other).put("yuE", amount);
            JSONObject r = Backend.call("zhuanZhang", "yongHuId", other, "shouKuanYongHuId", me(), "jinE", amount,
                    "zhiFuMiMa", "654321");
            // Code 1 is expected; on failure the whole response is printed as the message.
            assertEquals(r.toString(), 1, r.optInt("code"));
        }
        return main;
    }

    /** The Me tab of the main screen, as the app shows it after login. */
    static Activity meTab(Intent main) {
        Activity m = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        m.findViewById(R.id.show_myself_layout).performClick();
        // Runs the work the tab switch posted to the main looper before callers click inside the
        // tab.
        ShadowLooper.idleMainLooper();
        return m;
    }

    /** Builds the screen the activity started last (skipping others), checking its class. */
    static <T extends Activity> T open(Activity from, Class<T> cls) {
        // Consumes the matching started intent, so opening the same class twice needs two starts.
        return Robolectric.buildActivity(cls, started(from, cls)).setup().get();
    }

    static Intent started(Activity from, Class<?> cls) {
        // Started intents form a queue; entries for other classes are taken and dropped until one
        // for cls is found, and the assertion fails if the queue runs out.
        Intent i = shadowOf(from).getNextStartedActivity();
        while (i != null && !cls.getName().equals(i.getComponent().getClassName())) {
            i = shadowOf(from).getNextStartedActivity();
        }
        assertTrue("not started: " + cls.getSimpleName(), i != null);
        return i;
    }

    static void waitText(final Activity a, final int id, final String text) throws Exception {
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(((TextView) a.findViewById(id)).getText().toString());
            }
        });
    }

    static void waitToast(final String text) throws Exception {
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    static void waitStarted(final Activity a, final Class<?> cls) throws Exception {
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Peeking leaves the intent queued, so open can consume it afterwards.
                Intent i = shadowOf(a).peekNextStartedActivity();
                return i != null && cls.getName().equals(i.getComponent().getClassName());
            }
        });
    }

    /** Types the pay password into the open pay dialog and confirms it. */
    static void payWith(String psw) {
        // The pay dialog must be the latest dialog shown; clicking its confirm button submits the
        // typed password.
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_pay_pwd)).setText(psw);
        d.findViewById(R.id.tv_pay_sure).performClick();
    }

    /** The wallet, started as the Me tab starts it (no extras), with its balance loaded. */
    static MyWalletActivity openWallet(Intent main, String shown) throws Exception {
        // main is not used; the wallet is built without extras, as the Me tab starts it, and is
        // returned only once the balance text equals shown.
        MyWalletActivity w = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        waitText(w, R.id.myBalance, shown);
        return w;
    }

    /** Scans the code through the CaptureActivity stand-in and hands its answer back to the wallet. */
    static void scan(MyWalletActivity w, String code) {
        // Set before the click, so the capture screen finishes with this text as its result.
        CaptureActivity.scannedText = code;
        w.findViewById(R.id.scan).performClick();
        // The scan is started for a result. The same start also sits in the plain started queue,
        // so it is drained there, and tests can then expect that queue to be empty.
        Intent scan = shadowOf(w).getNextStartedActivityForResult().intent;
        shadowOf(w).getNextStartedActivity();
        Activity camera = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        shadowOf(w).receiveResult(scan, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
    }

    @After
    public void unpaid() {
        // Puts the pay answer back to the value topUpThroughWeChatPayStaysUnpaid expects, undoing
        // the 0 that topUpShowsSuccessOnlyWhenWeChatAnswersPaid sets.
        WXAPIFactory.payErrCode = -2;
        CaptureActivity.scannedText = null;
    }

    @Test
    public void freshWalletIsEmptyAndAsksForAPayPasswordFirst() throws Exception {
        // A fresh login with no pay password set yet.
        Activity m = meTab(Backend.login("13810140001"));
        m.findViewById(R.id.rl_my_money).performClick();
        MyWalletActivity w = open(m, MyWalletActivity.class);
        waitText(w, R.id.myBalance, "￥0.00");
        // Transferring with no pay password shows a prompt instead of the transfer screen.
        w.findViewById(R.id.transfer).performClick();
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("首次使用示例钱包，请设置支付密码！", ((TextView) d.findViewById(R.id.tv_message)).getText().toString());
        d.findViewById(R.id.tv_sure).performClick();
        // Confirming opens the pay password screen with type 2 in its intent.
        assertEquals(2, open(w, ChangePayPswActivity.class).getIntent().getIntExtra("type", 0));
    }

    @Test
    public void scanToPayPaysTheSchoolBillFromTheBalance() throws Exception {
        MyWalletActivity w = openWallet(payingTeacher("13810140002", "100.00"), "￥100.00");
        // The signed text is studentId, schoolId, corpCode and chargeType, then the money as
        // "30.00" even though the code carries "30"; guardAccount and subject are not part of it.
        String fields = "S1" + "J1" + "C01" + "1" + "30.00";
        scan(w, new JSONObject().put("studentId", "S1").put("schoolId", "J1").put("corpCode", "C01")
                .put("guardAccount", "13900000000").put("subject", "春季学费").put("chargeType", "1").put("money", "30")
                .put("sign", MD5Util.md5(fields + "MD5_SALT_PLACEHOLDER", "utf-8")).toString());
        SurePayActivity pay = open(w, SurePayActivity.class);
        assertEquals("￥30.00", ((TextView) pay.findViewById(R.id.tv_money)).getText().toString());
        // A second screen is built from the same intent with keYongJinE 29.99, less than the 30.00
        // bill, to check the refusal. The first screen then pays normally.
        pay.getIntent().putExtra("keYongJinE", "29.99");
        SurePayActivity poor = Robolectric.buildActivity(SurePayActivity.class, pay.getIntent()).setup().get();
        poor.findViewById(R.id.bt_sure_pay).performClick();
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        pay.findViewById(R.id.bt_sure_pay).performClick();
        payWith("123456");
        waitToast("支付成功");
        assertTrue(pay.isFinishing());
        // 100 − 30 = 70.00, and the second trade row carries the bill's subject.
        assertEquals("70.00", wallet(me()).get("yuE"));
        assertEquals("春季学费", trades(me()).get(1).get("shuoMing"));
    }

    @Test
    public void aValidCodeIsAcceptedOnACommaDecimalPhone() throws Exception {
        MyWalletActivity w = openWallet(payingTeacher("13810140011", null), "￥0.00");
        // The sign is built before the locale changes, so it contains "30.00" with a dot; under
        // Locale.GERMANY a locale-dependent format would give "30,00" and the code would be
        // refused.
        String sign = MD5Util.md5("S1" + "J1" + "C01" + "1" + "30.00" + "MD5_SALT_PLACEHOLDER", "utf-8");
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            scan(w, new JSONObject().put("studentId", "S1").put("schoolId", "J1").put("corpCode", "C01")
                    .put("chargeType", "1").put("money", "30").put("sign", sign).toString());
        } finally {
            // The default locale is restored even if the scan throws, so later tests do not run
            // with German formatting.
            Locale.setDefault(before);
        }
        assertEquals("30.00", open(w, SurePayActivity.class).getIntent().getStringExtra("money"));
    }

    @Test
    public void aScannedCodeWithAWrongSignIsRefused() throws Exception {
        MyWalletActivity w = openWallet(payingTeacher("13810140003", null), "￥0.00");
        // The sign "abc" cannot match, so a toast is shown and no screen may start.
        scan(w, "{\"studentId\":\"S1\",\"money\":\"30\",\"sign\":\"abc\"}");
        assertEquals("二维码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(w).getNextStartedActivity());
    }

    @Test
    public void transferInAsksTheErpForMoneyAndShowsTheRequest() throws Exception {
        MyWalletActivity w = openWallet(payingTeacher("13810140004", null), "￥0.00");
        // The transfer-in screen starts only after the ERP lookup answers, hence waitStarted.
        w.findViewById(R.id.transfer_in).performClick();
        waitStarted(w, MoneyIntoActivity.class);
        MoneyIntoActivity in = open(w, MoneyIntoActivity.class);
        // One linked ERP student is listed.
        assertEquals(1, ((ListView) in.findViewById(R.id.lv_erp_student)).getAdapter().getCount());
        ((EditText) in.findViewById(R.id.et_money)).setText("962");
        // 962 is refused; the ERP balance is 900.00 after moving 61, so it held 961.00, 1 less
        // than 962.
        in.findViewById(R.id.bt_sure).performClick();
        assertEquals("转入金额不能大于ERP余额", ShadowToast.getTextOfLatestToast());
        ((EditText) in.findViewById(R.id.et_money)).setText("61");
        in.findViewById(R.id.bt_sure).performClick();
        waitStarted(in, ZhuanRuJieGuoDetailsActivity.class);
        assertEquals("900.00", Backend.start().store.one("erpStudents", "yongHuId", me()).get("balance"));
        assertEquals("61.00", Backend.start().store.one("erpTransfers", "yongHuId", me()).get("jinE"));
        ZhuanRuJieGuoDetailsActivity done = open(in, ZhuanRuJieGuoDetailsActivity.class);
        assertEquals("结果详情", ((TextView) done.findViewById(R.id.tv_Top_Title)).getText().toString());
    }

    @Test
    public void transferInOnACommaDecimalPhoneSendsTheAmount() throws Exception {
        MyWalletActivity w = openWallet(payingTeacher("13810140010", null), "￥0.00");
        w.findViewById(R.id.transfer_in).performClick();
        waitStarted(w, MoneyIntoActivity.class);
        MoneyIntoActivity in = open(w, MoneyIntoActivity.class);
        Locale before = Locale.getDefault();
        // Under German formatting the amount must still reach Backend as "61.00".
        Locale.setDefault(Locale.GERMANY);
        try {
            ((EditText) in.findViewById(R.id.et_money)).setText("61");
            in.findViewById(R.id.bt_sure).performClick();
            waitStarted(in, ZhuanRuJieGuoDetailsActivity.class);
        } finally {
            Locale.setDefault(before);
        }
        assertEquals("61.00", Backend.start().store.one("erpTransfers", "yongHuId", me()).get("jinE"));
    }

    @Test
    public void transferInWithoutAnErpStudentExplainsWhy() throws Exception {
        MyWalletActivity w = openWallet(payingTeacher("13810140009", null), "￥0.00");
        // Deleting the linked student makes the ERP lookup find none.
        Backend.start().store.delete("erpStudents", "yongHuId", me());
        w.findViewById(R.id.transfer_in).performClick();
        // Waits for a dialog that has a tv_biaoti view, not just any latest dialog.
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowAlertDialog.getLatestDialog() != null
                        && ShadowAlertDialog.getLatestDialog().findViewById(R.id.tv_biaoti) != null;
            }
        });
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("转入提示", ((TextView) d.findViewById(R.id.tv_biaoti)).getText().toString());
        assertEquals("您还没有关联的机构学员", ((TextView) d.findViewById(R.id.tv_message)).getText().toString());
        // Nothing may have been started.
        assertEquals(null, shadowOf(w).getNextStartedActivity());
    }

    @Test
    public void transferOutMovesBalanceToTheErpAccount() throws Exception {
        // The teacher holds 50.00; moving 20 out leaves 30.00.
        MyWalletActivity w = openWallet(payingTeacher("13810140005", "50.00"), "￥50.00");
        w.findViewById(R.id.transfer_out).performClick();
        waitStarted(w, MoneyToErpActivity.class);
        MoneyToErpActivity out = open(w, MoneyToErpActivity.class);
        ((EditText) out.findViewById(R.id.et_money)).setText("20");
        ((EditText) out.findViewById(R.id.et_remark)).setText("学费");
        out.findViewById(R.id.bt_sure).performClick();
        payWith("123456");
        // The detail screen starts only after Backend answers, so the balance is read after that.
        waitStarted(out, MoneyToErpDeTail.class);
        assertEquals("30.00", wallet(me()).get("yuE"));
        MoneyToErpDeTail detail = open(out, MoneyToErpDeTail.class);
        assertEquals("ERP余额: ¥981.00", ((TextView) detail.findViewById(R.id.tv_erp)).getText().toString());
        assertEquals("￥20.00", ((TextView) detail.findViewById(R.id.tv_amount)).getText().toString());
        assertEquals("备注说明:  学费", ((TextView) detail.findViewById(R.id.tv_remark)).getText().toString());
    }

    @Test
    public void topUpThroughWeChatPayStaysUnpaid() throws Exception {
        MyWalletActivity w = openWallet(payingTeacher("13810140006", null), "￥0.00");
        w.findViewById(R.id.chongzhi).performClick();
        // The controller is kept so the screen can be paused and resumed later.
        ActivityController<ChongZhiActivity> c = Robolectric.buildActivity(ChongZhiActivity.class,
                started(w, ChongZhiActivity.class)).setup();
        ChongZhiActivity top = c.get();
        // An empty amount is refused.
        top.findViewById(R.id.bt_chongzhi).performClick();
        assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
        ((EditText) top.findViewById(R.id.et_money)).setText("10");
        top.findViewById(R.id.bt_chongzhi).performClick();
        // With payErrCode left at its reset value, the WeChat entry screen finishes at once with
        // the cancel toast.
        Activity weChat = open(top, WXPayEntryActivity.class);
        assertTrue(weChat.isFinishing());
        assertEquals("取消充值", ShadowToast.getTextOfLatestToast());
        // Resuming makes the top-up screen refresh its result, which stays empty, and the balance
        // stays 0.00.
        c.pause().resume();
        assertEquals("", ((TextView) top.findViewById(R.id.tv_result)).getText().toString());
        assertEquals("0.00", wallet(me()).get("yuE"));
    }

    @Test
    public void topUpShowsSuccessOnlyWhenWeChatAnswersPaid() throws Exception {
        Backend.login("13810140007");
        ActivityController<ChongZhiActivity> c = Robolectric.buildActivity(ChongZhiActivity.class).setup();
        ChongZhiActivity top = c.get();
        ((EditText) top.findViewById(R.id.et_money)).setText("10");
        top.findViewById(R.id.bt_chongzhi).performClick();
        // Set after the click but before the WeChat entry screen is built, so that screen reports
        // the payment as done.
        WXAPIFactory.payErrCode = 0;
        open(top, WXPayEntryActivity.class);
        c.pause().resume();
        assertEquals("充值成功  ￥10.00", ((TextView) top.findViewById(R.id.tv_result)).getText().toString());
    }

    @Test
    public void vouchersFromTheMeTabListTheServersVouchers() throws Exception {
        Intent main = Backend.login("13810140008");
        // The voucher row is inserted before the Me tab is built, so the list loaded on opening
        // includes it.
        Backend.start().store.insert("vouchers", gateway.Store.row("yongHuId", me(), "jinE", "20", "mingCheng", "新人代金券",
                "youXiaoQi", "2027-01-01"));
        Activity m = meTab(main);
        m.findViewById(R.id.rl_my_voucher).performClick();
        final MyVoucherActivity v = open(m, MyVoucherActivity.class);
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((ListView) v.findViewById(R.id.lv_voucher)).getAdapter().getCount() == 1;
            }
        });
        // The row is built with no parent just to read its name text.
        TextView name = (TextView) ((ListView) v.findViewById(R.id.lv_voucher)).getAdapter().getView(0, null, null)
                .findViewById(R.id.tv_voucher_name);
        assertEquals("新人代金券", name.getText().toString());
    }
}
