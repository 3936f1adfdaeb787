/*
 * Tests setting, changing and resetting the pay password in ChangePayPswActivity, reached directly
 * with type 2, from payment management, and through the SMS-code path in ForgetPayPswActivity.
 * WalletTest's helpers create a teacher with a wallet, open screens from started Intents and wait
 * for toasts, texts and launches. Setting a password takes two matching six-digit entries;
 * changing one first checks the current password, then switches to the same two-step set mode.
 * Results are checked both on screen and in the zhiFuMiMa field of the logged-in user's wallet
 * record.
 */
package com.talretix.onehourteacher.activity;

import android.app.AlertDialog;
import android.widget.EditText;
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
import static com.talretix.onehourteacher.activity.WalletTest.payingTeacher;
import static com.talretix.onehourteacher.activity.WalletTest.waitStarted;
import static com.talretix.onehourteacher.activity.WalletTest.waitText;
import static com.talretix.onehourteacher.activity.WalletTest.waitToast;
import static com.talretix.onehourteacher.activity.WalletTest.wallet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayPasswordTest {
    @Before
    public void pointAppAtBackend() throws Exception {
        Backend.start();
    }

    /**
     * Types a password and confirms it; each call is one step of the screen's entry sequence.
     */
    static void enter(ChangePayPswActivity a, String psw) {
        ((EditText) a.findViewById(R.id.et_pwd)).setText(psw);
        a.findViewById(R.id.tv_confirm).performClick();
    }

    static String tip(ChangePayPswActivity a) {
        return ((TextView) a.findViewById(R.id.t_tip)).getText().toString();
    }

    /** Payment management, opened from the wallet's top-right menu. */
    static PayManagerActivity payManager(String phone) throws Exception {
        // payingTeacher is called with null, and the wallet is opened once its balance reads
        // ￥0.00.
        MyWalletActivity w = openWallet(payingTeacher(phone, null), "￥0.00");
        w.findViewById(R.id.ll_Top_Event).performClick();
        // The wallet's menu is a PopupWindow, which is recorded on the application's shadow.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        menu.getContentView().findViewById(R.id.bank_manage).performClick();
        return open(w, PayManagerActivity.class);
    }

    @Test
    public void setsThePayPasswordTheFirstTime() throws Exception {
        Backend.login("13810140101");
        // Type 2 opens the screen in set mode, shown by its title.
        ChangePayPswActivity a = Robolectric.buildActivity(ChangePayPswActivity.class,
                new android.content.Intent().putExtra("type", 2)).setup().get();
        assertEquals("设置支付密码", ((TextView) a.findViewById(R.id.t_title)).getText().toString());
        enter(a, "135790");
        // After a first valid entry the tip asks for the same password again.
        assertEquals("请再次填写以确认密码", tip(a));
        enter(a, "135790");
        Backend.waitFor(finished(a));
        // The second matching entry saves the password and finishes the screen.
        assertEquals("135790", wallet(me()).get("zhiFuMiMa"));
    }

    @Test
    public void aConfirmationThatDiffersStartsOver() throws Exception {
        Backend.login("13810140102");
        ChangePayPswActivity a = Robolectric.buildActivity(ChangePayPswActivity.class,
                new android.content.Intent().putExtra("type", 2)).setup().get();
        // A five-digit entry is rejected with a toast and is not taken as the first entry.
        enter(a, "12345");
        assertEquals("请输入6位数新密码", ShadowToast.getTextOfLatestToast());
        enter(a, "135790");
        // A differing second entry shows a mismatch toast and resets the tip to the first prompt,
        // so the next entry starts over.
        enter(a, "135791");
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        assertEquals("请设置云帆钱包支付密码，建议勿与银行卡取款密码相同", tip(a));
        // Nothing is saved: the wallet's password is still the empty string.
        assertEquals("", wallet(me()).get("zhiFuMiMa"));
    }

    @Test
    public void changesThePayPasswordFromPayManagement() throws Exception {
        PayManagerActivity pm = payManager("13810140103");
        pm.findViewById(R.id.re_chang_pay_psw).performClick();
        waitStarted(pm, ChangePayPswActivity.class);
        ChangePayPswActivity a = open(pm, ChangePayPswActivity.class);
        assertEquals("修改支付密码", ((TextView) a.findViewById(R.id.t_title)).getText().toString());
        enter(a, "111111");
        // A wrong current password is refused with a toast.
        waitToast("支付密码错误");
        // The correct current password switches the screen to set mode, after which two matching
        // entries save the new password.
        enter(a, "123456");
        waitText(a, R.id.t_title, "设置支付密码");
        enter(a, "222222");
        enter(a, "222222");
        waitToast("支付密码修改成功");
        assertTrue(a.isFinishing());
        assertEquals("222222", wallet(me()).get("zhiFuMiMa"));
    }

    @Test
    public void payManagementAsksToSetAPasswordWhenNoneIsSet() throws Exception {
        Backend.login("13810140104");
        final PayManagerActivity pm = Robolectric.buildActivity(PayManagerActivity.class).setup().get();
        // With no password set, this entry shows an alert instead of opening the reset screen.
        pm.findViewById(R.id.re_get_verify_code).performClick();
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowAlertDialog.getLatestDialog() != null && ShadowAlertDialog.getLatestDialog().isShowing();
            }
        });
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("首次使用样例账户，请设置支付密码！", ((TextView) d.findViewById(R.id.tv_message)).getText().toString());
        d.findViewById(R.id.tv_sure).performClick();
        // Confirming the alert opens ChangePayPswActivity in set mode, type 2.
        assertEquals(2, open(pm, ChangePayPswActivity.class).getIntent().getIntExtra("type", 0));
    }

    @Test
    public void resetsAForgottenPayPasswordWithTheSmsCode() throws Exception {
        PayManagerActivity pm = payManager("13810140105");
        pm.findViewById(R.id.re_get_verify_code).performClick();
        waitStarted(pm, ForgetPayPswActivity.class);
        ForgetPayPswActivity f = open(pm, ForgetPayPswActivity.class);
        f.findViewById(R.id.btn_get_code).performClick();
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // Backend keeps sent codes in smsCodes keyed by phone number; the wait ends once a
                // code exists for this account.
                return Backend.start().store.smsCodes.get("13810140105") != null;
            }
        });
        ((EditText) f.findViewById(R.id.et_code)).setText("000000".equals(code()) ? "000001" : "000000");
        // The wrong code typed above is whichever of "000000" and "000001" differs from the real
        // code, so the first confirm always fails.
        f.findViewById(R.id.btn_confirm).performClick();
        waitToast("验证码错误");
        ((EditText) f.findViewById(R.id.et_code)).setText(code());
        f.findViewById(R.id.btn_confirm).performClick();
        // The correct code leads to ChangePayPswActivity, where two matching entries reset the
        // password.
        waitStarted(f, ChangePayPswActivity.class);
        ChangePayPswActivity a = open(f, ChangePayPswActivity.class);
        enter(a, "333333");
        enter(a, "333333");
        waitToast("支付密码重置成功");
        assertEquals("333333", wallet(me()).get("zhiFuMiMa"));
    }

    /**
     * Reads the SMS code Backend stored for this test's phone number.
     */
    static String code() throws Exception {
        return Backend.start().store.smsCodes.get("13810140105");
    }

    /**
     * Wraps a finish check on the activity as a Callable for Backend.waitFor.
     */
    static Callable<Boolean> finished(final android.app.Activity a) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return a.isFinishing();
            }
        };
    }
}
