/*
 * Drives the app's log-in, sign-up and password screens with clicks and typed text. It then checks
 * both the app's reaction (toasts, started screens, logged-in user) and the rows the server saved
 * in its store. open() builds screens opened for a result from the log-in screen's queued intent,
 * and backToLogin() hands their result back and waits for the home screen. Server replies arrive
 * on other threads, so steps that depend on them poll Backend.waitFor. WeChat sign-in is steered
 * through the static Platform.signInUserId, which is reset after each test.
 */
package com.talretix.onehourteacher.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talretix.onehourteacher.Backend;
import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import cn.sharesdk.framework.Platform;
import gateway.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log-in (phone, WeChat), sign-up with the SMS and picture codes, the agreement and the password reset. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {
    /**
     * Points the app at the local server before each test; the second start in setUp reuses the
     * same running server.
     */
    @Before
    public void pointAppAtBackend() throws Exception {
        Backend.start();
    }

    /**
     * The running server's store, read for SMS codes, picture codes and saved users.
     */
    Store store;
    LoginActivity login;
    /**
     * Intent of the screen last opened by open(), needed to address that screen's result back to
     * the log-in screen.
     */
    Intent opened;

    @Before
    public void setUp() throws Exception {
        store = Backend.start().store;
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // The field is static, so clearing it keeps one test's WeChat sign-in from leaking into
        // the next.
        Platform.signInUserId = null;
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks the log-in screen's link and opens the screen it starts for a result. */
    <T extends Activity> T open(int link, Class<T> screen) {
        login.findViewById(link).performClick();
        opened = shadowOf(login).getNextStartedActivityForResult().intent;
        // Fails early if the link opened a different screen than expected.
        assertEquals(screen.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(screen, opened).setup().get();
    }

    /** Hands a finished screen's result back to the log-in screen and waits for it to open the home screen. */
    void backToLogin(final Activity done) throws Exception {
        // Finishing marks a completed server call, and the screen must have set RESULT_OK.
        Backend.waitFor(() -> done.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(done).getResultCode());
        shadowOf(login).receiveResult(opened, Activity.RESULT_OK, shadowOf(done).getResultIntent());
        // Polls the started queue, dropping other intents, until the home screen is started.
        Backend.waitFor(() -> {
            Intent n = shadowOf(login).getNextStartedActivity();
            return n != null && MainActivity.class.getName().equals(n.getComponent().getClassName());
        });
    }

    /** Asks the register screen for an SMS code and waits until the server made a new one. */
    String smsCode(final RegisterActivity reg, final String phone) throws Exception {
        // The code on record before the click, so a stale code is not taken for the new one.
        final String before = store.smsCodes.get(phone);
        reg.findViewById(R.id.btnCode).performClick();
        Backend.waitFor(() -> store.smsCodes.get(phone) != null && !store.smsCodes.get(phone).equals(before));
        return store.smsCodes.get(phone);
    }

    void fillAndRegister(RegisterActivity reg, String code, String pw) {
        type(reg, R.id.editCode, code);
        type(reg, R.id.editPwd, pw);
        type(reg, R.id.et_pwd_again, pw);
        reg.findViewById(R.id.registerButton).performClick();
    }

    @Test
    public void signsUpWithSmsAndPictureCodeThenLogsIn() throws Exception {
        final String phone = "13810070011";
        // Leaves an unused code for the phone, so the app's next request must pass the picture
        // check.
        Backend.call("shouJiZhuCeHuoQuYanZhengMa", "shouJiHaoMa", phone); // an earlier code still unused
        RegisterActivity reg = open(R.id.tv_login_register, RegisterActivity.class);
        type(reg, R.id.editPhone, phone);
        final String first = store.smsCodes.get(phone);
        reg.findViewById(R.id.btnCode).performClick();
        // the server wants the picture code before it sends another SMS
        Backend.waitFor(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            ImageView picture = d == null ? null : (ImageView) d.findViewById(R.id.iv_tupian);
            return picture != null && picture.getDrawable() != null;
        });
        AlertDialog captcha = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) captcha.findViewById(R.id.et_yanzhenma)).setText(store.captchas.get("last"));
        captcha.findViewById(R.id.tv_queding).performClick();
        // A code different from the first shows the server sent a new SMS after the picture check.
        Backend.waitFor(() -> !store.smsCodes.get(phone).equals(first));
        fillAndRegister(reg, store.smsCodes.get(phone), "pw7011");
        backToLogin(reg);
        // Confirms the saved password and that the app is logged in as the new phone's user.
        assertEquals("pw7011", store.one("users", "shouJiHaoMa", phone).get("miMa"));
        assertEquals(phone, MyApp.getInstance().getLoginUser().getDianHua());
    }

    @Test
    public void wechatLogInWithoutAccountSignsUpBoundThenLogsIn() throws Exception {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Registers the package with the shadow package manager so the app finds it installed.
        shadowOf(login.getPackageManager()).installPackage(wechat);
        // The id the WeChat sign-in reports; no account is bound to it yet, so the app starts
        // sign-up with it.
        Platform.signInUserId = "wx-7012";
        login.findViewById(R.id.tv_login_wechat).performClick();
        Backend.waitFor(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        Intent toRegister = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(RegisterActivity.class.getName(), toRegister.getComponent().getClassName());
        // Sign-up receives the WeChat id as an extra, so the new account is bound to it.
        assertEquals("wx-7012", toRegister.getStringExtra("yingSheId"));
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();
        type(reg, R.id.editPhone, "13810070012");
        fillAndRegister(reg, smsCode(reg, "13810070012"), "pw7012");
        Backend.waitFor(() -> reg.isFinishing());
        // Looking the user up by WeChat id proves the binding.
        Map<String, Object> user = store.one("users", "weiXinId", "wx-7012");
        assertEquals("13810070012", user.get("shouJiHaoMa"));
        // now bound: the same WeChat sign-in goes straight in
        login.findViewById(R.id.tv_login_wechat).performClick();
        Backend.waitFor(() -> {
            Intent n = shadowOf(login).getNextStartedActivity();
            return n != null && MainActivity.class.getName().equals(n.getComponent().getClassName());
        });
        // The second sign-in logs into the same user row.
        assertEquals(String.valueOf(user.get("yongHuId")), MyApp.getInstance().getLoginUser().getYongHuId());
    }

    @Test
    public void agreementOpensFromSignUp() throws Exception {
        RegisterActivity reg = open(R.id.tv_login_register, RegisterActivity.class);
        reg.findViewById(R.id.tv_zhu_ce_xie_yi).performClick();
        final Activity deal = Robolectric.buildActivity(ZhuCeXieYiActivity.class, shadowOf(reg).getNextStartedActivity()).setup().get();
        // Waits for the agreement text to load.
        Backend.waitFor(() -> ((TextView) deal.findViewById(R.id.tv_content)).length() > 0);
        assertEquals("教师用户协议", ((TextView) deal.findViewById(R.id.tv_Top_Title)).getText().toString());
    }

    @Test
    public void forgottenPasswordIsResetThenLogsIn() throws Exception {
        final String phone = "13810070013";
        Backend.register(phone, "old7013");
        final ForgetPswActivity forget = open(R.id.tv_login_forget, ForgetPswActivity.class);
        type(forget, R.id.et_phone, phone);
        forget.findViewById(R.id.tv_getCode).performClick();
        // The click only sends the request; the code arrives from the server later.
        Backend.waitFor(() -> store.smsCodes.get(phone) != null);
        type(forget, R.id.et_code, store.smsCodes.get(phone));
        type(forget, R.id.et_newPassword, "new7013");
        forget.findViewById(R.id.tv_submit).performClick();
        backToLogin(forget);
        assertEquals("new7013", store.one("users", "shouJiHaoMa", phone).get("miMa"));
    }

    // ---- rules the jobs rest on ----

    @Test
    public void logInShowsServerRefusalAndFieldChecks() throws Exception {
        Backend.register("13810070014", "pw7014");
        type(login, R.id.et_login_phone, "1381007");
        login.findViewById(R.id.btn_login).performClick();
        // A short phone is refused without waiting, so the toast is asserted at once.
        assertEquals("请输入11位合法手机号码！", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_login_phone, "13810070014");
        type(login, R.id.et_login_password, "wrong");
        login.findViewById(R.id.btn_login).performClick();
        // The server refuses a wrong password, so the toast is awaited, and no screen may start.
        Backend.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shadowOf(login).peekNextStartedActivity() == null);
    }

    @Test
    public void signUpChecksPasswordsAgreementAndTakenPhone() throws Exception {
        Backend.register("13810070015", "pw7015");
        RegisterActivity reg = open(R.id.tv_login_register, RegisterActivity.class);
        type(reg, R.id.editPhone, "13810070016");
        type(reg, R.id.editCode, "123456");
        type(reg, R.id.editPwd, "a1");
        type(reg, R.id.et_pwd_again, "a1");
        reg.findViewById(R.id.registerButton).performClick();
        // Checked without waiting, so the toast is asserted at once.
        assertEquals("请输入6位以上密码", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.editPwd, "abc1234");
        type(reg, R.id.et_pwd_again, "abc1235");
        reg.findViewById(R.id.registerButton).performClick();
        assertEquals("输入密码不一致", ShadowToast.getTextOfLatestToast());
        // Unchecks the agreement box. The passwords still differ, yet the agreement toast is
        // expected, so that check comes before the match check.
        reg.findViewById(R.id.iv_agree_check).performClick();
        reg.findViewById(R.id.registerButton).performClick();
        assertEquals("请同意<一小时家教用户使用协议>", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.editPhone, "13810070015");
        reg.findViewById(R.id.btnCode).performClick();
        // A phone already registered is refused when a code is asked for; the toast may carry more
        // text, hence contains.
        Backend.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("请输入新的手机号码"));
    }
}
