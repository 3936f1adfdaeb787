/*
 * Drives the settings screens under Robolectric against Backend and checks both what the screen
 * shows and the rows in the backend's store. Each test logs a user in through login, which also
 * keeps that user's row in me. Screens are reached either by clicking a row and building the
 * activity from the intent it queued (open) or by building them directly. Toasts, rows and
 * finishing state written after a server call are checked after Backend.waitFor, while checks the
 * screen makes on its own are asserted right after the click. Platform.signInUserId is a static
 * that one test sets and tearDown clears.
 */
package com.talretix.onehourteacher.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.talretix.onehourteacher.Backend;
import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.zcw.togglebutton.ToggleButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Map;

import cn.sharesdk.framework.Platform;
import gateway.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screens: account (bind, phone, password, log-out), privacy with quiet hours, feedback, about. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {
    @Before
    public void pointAppAtBackend() throws Exception {
        Backend.start();
    }

    /**
     * Store of the backend started for this test; tests read user rows and SMS codes from it.
     */
    Store store;
    /**
     * Row of the logged-in user; the assertions read it after the screens act, so they expect this
     * map to reflect the backend's later writes.
     */
    Map<String, Object> me;

    @Before
    public void setUp() throws Exception {
        store = Backend.start().store;
    }

    @After
    public void tearDown() {
        // The field is static, so without this a sign-in id set by one test would still be set
        // when the next test taps a bind toggle.
        Platform.signInUserId = null;
    }

    void login(String phone) throws Exception {
        Backend.login(phone);
        // The row is looked up by phone number, so each test uses its own phone to get its own
        // user.
        me = store.one("users", "shouJiHaoMa", phone);
    }

    /** Clicks a row and opens the screen it starts. */
    static <T extends Activity> T open(Activity from, int row, Class<T> screen) {
        // getNextStartedActivity removes the intent from the shadow's queue and returns null when
        // the click started nothing, which makes the next line throw instead of failing the
        // assertion.
        from.findViewById(row).performClick();
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        // setup() runs create, start and resume, and building from the captured intent keeps any
        // extras the row put on it.
        return Robolectric.buildActivity(screen, i).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void waitToast(final String text) throws Exception {
        // Only the latest toast is compared, so a matching toast that was already replaced by
        // another one does not end the wait.
        Backend.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    AccountSettingActivity account() {
        // Settings is built fresh on each call, so every test reaches the account screen from a
        // new settings list.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        return open(settings, R.id.rl_setting_account, AccountSettingActivity.class);
    }

    @Test
    public void bindsWechatButNeitherUnbindsNorBindsMissingQq() throws Exception {
        login("13810070021");
        final AccountSettingActivity account = account();
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Registers the package with the shadow package manager so the toggle's install check
        // passes; the switch_qq toggle below has no package registered and is expected to refuse.
        shadowOf(account.getPackageManager()).installPackage(wechat);
        // The id the sign-in reports; the test expects it to be copied into weiXinId.
        Platform.signInUserId = "wx-7021";
        final ToggleButton toggle = (ToggleButton) account.findViewById(R.id.switch_wechat);
        toggle.performClick();
        // Binding completes asynchronously, and the toggle turning on is the sign that the row has
        // been written.
        Backend.waitFor(() -> toggle.isToggleOn());
        assertEquals("wx-7021", me.get("weiXinId"));
        // The bound flag is stored as the integer 1, so the assertion compares against an int, not
        // a string.
        assertEquals(1, me.get("weiXingBangDing"));
        // A second click on a bound toggle does not unbind; it only shows a toast, which is
        // checked without waiting.
        toggle.performClick();
        assertEquals("暂无解绑功能", ShadowToast.getTextOfLatestToast());
        account.findViewById(R.id.switch_qq).performClick();
        assertEquals("请安装QQ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changesPhoneWithSmsCode() throws Exception {
        login("13810070022");
        ChangePhoneActivity change = open(account(), R.id.ll_changephone, ChangePhoneActivity.class);
        type(change, R.id.et_mi_ma, "abc123");
        type(change, R.id.et_new_phone, "13810070023");
        change.findViewById(R.id.tv_getYzm).performClick();
        // The code is read back from store.smsCodes under the new number once the backend has
        // recorded it, and is then typed in as a user would.
        Backend.waitFor(() -> store.smsCodes.get("13810070023") != null);
        type(change, R.id.et_yzm, store.smsCodes.get("13810070023"));
        change.findViewById(R.id.btn_submit).performClick();
        waitToast("修改成功");
        // The change screen closes itself once the change succeeds.
        assertTrue(change.isFinishing());
        assertEquals("13810070023", me.get("shouJiHaoMa"));
    }

    @Test
    public void changesPasswordOnceBothMatch() throws Exception {
        login("13810070024");
        ChangePswActivity change = open(account(), R.id.ll_changepass, ChangePswActivity.class);
        type(change, R.id.etOldPsw, "abc123");
        type(change, R.id.etNewPsw, "new7024");
        type(change, R.id.etConfirmPsw, "other");
        // The mismatch toast is checked without waiting, so the mismatch is caught on the screen
        // and the password stays unchanged until the retry.
        change.findViewById(R.id.btnSubmit).performClick();
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        type(change, R.id.etConfirmPsw, "new7024");
        change.findViewById(R.id.btnSubmit).performClick();
        waitToast("重置密码成功");
        assertEquals("new7024", me.get("miMa"));
    }

    @Test
    public void logsOutAfterConfirming() throws Exception {
        login("13810070025");
        AccountSettingActivity account = account();
        account.findViewById(R.id.btn_quit).performClick();
        // The confirm button is found by its text in the view tree of the latest dialog.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // Both the logout timestamp on the row and the app's logged-in state have to change before
        // the screen is checked.
        Backend.waitFor(() -> me.get("dengChuShiJian") != null && !MyApp.getInstance().isLoggedIn());
        assertTrue(account.isFinishing());
    }

    static void clickText(View root, String text) {
        ArrayList<View> found = new ArrayList<View>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the string, ignoring case, so
        // only the first of several matches is clicked.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertFalse("no " + text, found.isEmpty());
        found.get(0).performClick();
    }

    @Test
    public void privacySwitchesAndQuietHoursAreSaved() throws Exception {
        login("13810070026");
        final YinSiSettingsActivity privacy = Robolectric.buildActivity(YinSiSettingsActivity.class).setup().get();
        // Waits until the activity has cleared both skip flags before clicking the toggles.
        Backend.waitFor(() -> !privacy.skipRealNameToggle && !privacy.skipOrderToggle);
        privacy.findViewById(R.id.toggle_yinsi_realname).performClick();
        privacy.findViewById(R.id.toggle_yinsi_order).performClick();
        // The flags are stored as the strings "0" and "1"; after the clicks the real-name flag
        // reads "0" and the order flag reads "1".
        Backend.waitFor(() -> "0".equals(me.get("xianShiZhenShiXingMing")) && "1".equals(me.get("yunXuXiaDan")));

        privacy.findViewById(R.id.rl_yinsi_dont_disturb_time).performClick();
        // The privacy screen starts the quiet-hours screen for a result, so the intent is taken
        // from the for-result queue and is reused later when the result is delivered.
        Intent toQuiet = shadowOf(privacy).getNextStartedActivityForResult().intent;
        DontDisturbTimeActivity quiet = Robolectric.buildActivity(DontDisturbTimeActivity.class, toQuiet).setup().get();
        ((CheckBox) quiet.findViewById(R.id.cb_week_1)).setChecked(true);
        ((CheckBox) quiet.findViewById(R.id.cb_week_3)).setChecked(true);
        quiet.findViewById(R.id.tv_morning_start).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Setting 7:30 and confirming is expected to show the zero-padded "07:30" in the start
        // field and in the saved row.
        picker.updateTime(7, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("07:30", ((TextView) quiet.findViewById(R.id.tv_morning_start)).getText().toString());
        quiet.findViewById(R.id.ll_Top_Event).performClick();
        waitToast("保存成功");
        // Checking weekdays 1 and 3 saves them comma-joined as "1,3".
        assertEquals("1,3", me.get("xingQi"));
        assertEquals("07:30", me.get("shangWuShiDuanQiDian"));
        // back on the privacy screen, the reload hands the saved hours to the next visit
        shadowOf(privacy).receiveResult(toQuiet, Activity.RESULT_OK, null);
        // morningStartTime is filled by the reload that the delivered result triggers.
        Backend.waitFor(() -> "07:30".equals(privacy.morningStartTime));
    }

    @Test
    public void feedbackIsSentButNotEmpty() throws Exception {
        login("13810070027");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        FeedbackActivity feedback = open(settings, R.id.rl_setting_feedback, FeedbackActivity.class);
        // Sending an empty body is refused with a toast, which is checked at once.
        feedback.findViewById(R.id.ll_Top_Event).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.tv_content, "课表页希望能按周查看");
        // Ten characters typed leave 290, so the counter counts down from 300.
        assertEquals("还可输入290个字符", ((TextView) feedback.findViewById(R.id.tv_count)).getText().toString());
        feedback.findViewById(R.id.ll_Top_Event).performClick();
        Backend.waitFor(() -> feedback.isFinishing());
        // The sent feedback row is found by the user's yongHuId.
        Map<String, Object> row = store.one("feedback", "yongHuId", me.get("yongHuId"));
        assertEquals("课表页希望能按周查看", row.get("fanKuiNeiRong"));
    }

    @Test
    public void aboutScreensShowServerTextVersionAndIntroPage() throws Exception {
        login("13810070028");
        final AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The about text is loaded from the server, so the test waits until the view is no longer
        // empty.
        Backend.waitFor(() -> ((TextView) about.findViewById(R.id.contents)).length() > 0);

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        final GuanYuYiJiaJiaoActivity app = open(settings, R.id.rl_setting_about, GuanYuYiJiaJiaoActivity.class);
        app.findViewById(R.id.ll_bangben_state).performClick();
        // Tapping the version row starts a check, and the status text is compared only by its
        // prefix.
        Backend.waitFor(() -> app.mTvBangbenState.getText().toString().startsWith("已是最新版本"));
        Activity_ShowAdvertis page = open(app, R.id.ll_yijiajiao_jianjie, Activity_ShowAdvertis.class);
        assertEquals("壹家教简介", ((TextView) page.findViewById(R.id.tv_Top_Title)).getText().toString());
        // The intro page is expected to load the gateway's guanYuWoMenHtml page into its WebView.
        assertEquals("http://203.0.113.1:8080/onehour_gateway/guanYuWoMenHtml",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.mywebview)).getLastLoadedUrl());
    }
}
