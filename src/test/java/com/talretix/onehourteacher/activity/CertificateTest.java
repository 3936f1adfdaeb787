/*
 * Checks the certification screens opened from the me tab's credentials row: ID card, degree,
 * qualification, teacher certificate, and booking the platform's own certification. fromMeTab logs
 * in, switches the main screen to the me tab and starts the chosen screen through next, which
 * takes started intents off the shadow queue. pickPicture answers the app's picture popup with a
 * temporary JPEG returned as a gallery result, so uploads run with real image bytes. After each
 * upload the tests read the user's row, then call onResume by reflection on the list that is still
 * open to see its states refresh.
 */
package com.talretix.onehourteacher.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.talretix.onehourteacher.Backend;
import com.talretix.onehourteacher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CertificateTest {
    @Before
    public void pointAppAtBackend() throws Exception {
        Backend.start();
    }


    /** Starts the activity that `from` started last (of the given class), as Android would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent i;
        // Intents of other classes are taken off the queue and dropped, so a later call cannot see
        // them; the match is the first queued intent of the requested type.
        do {
            i = shadowOf(from).getNextStartedActivity();
        } while (i != null && !type.getName().equals(i.getComponent().getClassName()));
        // Reached when the queue runs out without a match.
        if (i == null) throw new AssertionError("not started: " + type.getSimpleName());
        return Robolectric.buildActivity(type, i).setup().get();
    }

    /** Logs a fresh teacher in, opens the "me" tab of the main screen and taps the row that starts the screen. */
    static <T extends Activity> T fromMeTab(String phone, Class<T> type) throws Exception {
        // The intent returned by the login becomes the main screen's starting intent.
        Activity main = Robolectric.buildActivity(MainActivity.class, Backend.login(phone)).setup().get();
        main.findViewById(R.id.show_myself_layout).performClick();
        // Runs the main-looper tasks that the tab switch posted before the row is looked up.
        ShadowLooper.idleMainLooper();
        // Only MyEvaluateActivity is reached through the evaluation row; every other type is
        // reached through the credentials row.
        main.findViewById(type == MyEvaluateActivity.class ? R.id.rl_my_pingjia : R.id.rl_my_credentials).performClick();
        return next(main, type);
    }

    /** A small JPEG file, as the gallery would hand one back. */
    static File jpeg() throws Exception {
        File f = File.createTempFile("pic", ".jpg");
        FileOutputStream out = new FileOutputStream(f);
        // An 8 by 8 bitmap compressed as JPEG at quality 90 is enough to give the upload a real
        // image file.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return f;
    }

    /** Answers the picture chooser: taps "本地相册" in the app's popup and returns a JPEG from the gallery. */
    static void pickPicture(Activity activity, View trigger) throws Exception {
        trigger.performClick();
        // The chooser is the application's latest popup window, and position 0 of its grid is the
        // item tapped.
        AdapterView<?> grid = (AdapterView<?>) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.gridView);
        grid.performItemClick(null, 0, 0);
        // Runs the work posted by the tap so that the gallery intent is queued.
        ShadowLooper.idleMainLooper();
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        // The tap must start an ACTION_GET_CONTENT request.
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // The temp file's Uri is handed back with RESULT_OK as the picked image.
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg())));
    }

    static void waitToast(final String text) throws Exception {
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    static Map<String, Object> user(String phone) throws Exception {
        return Backend.start().store.one("users", "shouJiHaoMa", phone);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks the first view under root that shows exactly this text. */
    static boolean click(View root, String label) {
        if (root instanceof TextView && label.equals(((TextView) root).getText().toString())) {
            // The || true counts a match as found even when no click listener handled it, so the
            // search stops at the first match.
            return root.performClick() || true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (click(((ViewGroup) root).getChildAt(i), label)) return true;
            }
        }
        return false;
    }

    @Test
    public void idCardUploadedFromMeTabIsPendingThenLocked() throws Exception {
        String phone = "13810090001";
        Activity list = fromMeTab(phone, CertificatedDataActivity.class);
        // Waits until the state text has been filled from the server before reading it.
        Backend.waitFor(() -> !"".equals(text(list, R.id.tv_id_card_state)));
        assertEquals("未认证", text(list, R.id.tv_id_card_state));
        list.findViewById(R.id.rl_id_card).performClick();
        IDCardCertificationActivity id = next(list, IDCardCertificationActivity.class);
        ((EditText) id.findViewById(R.id.card_name)).setText("张三");
        ((EditText) id.findViewById(R.id.card_idnumber)).setText("11010519491231002X");
        pickPicture(id, id.findViewById(R.id.use_image));
        id.findViewById(R.id.id_submit).performClick();
        // The toast comes from the server's reply, so it is waited for, and the screen is then
        // expected to close itself.
        waitToast("上传成功");
        assertTrue(id.isFinishing());
        Map<String, Object> u = user(phone);
        assertEquals("张三", u.get("shenFenZhengXingMing"));
        // String.valueOf lets the status compare as "1" whether it is stored as a number or as a
        // string.
        assertEquals("1", String.valueOf(u.get("shenFenZhengRenZhengZhuangTai")));
        assertTrue(String.valueOf(u.get("shenFenZhengUrl")).startsWith("http"));

        // The list stays resumed while the child screen runs, so onResume is called by reflection
        // to make it reload its states.
        ReflectionHelpers.callInstanceMethod(list, "onResume");
        Backend.waitFor(() -> "认证中".equals(text(list, R.id.tv_id_card_state)));
        list.findViewById(R.id.rl_id_card).performClick();
        IDCardCertificationActivity again = next(list, IDCardCertificationActivity.class);
        assertEquals("认证中", text(again, R.id.card_auth_status));
        assertEquals("11010519491231002X", text(again, R.id.card_idnumber));
        // Once pending, the ID card's name can no longer be edited.
        assertTrue(!again.findViewById(R.id.card_name).isEnabled());
    }

    @Test
    public void idCardChecksPictureAndNumber() throws Exception {
        Activity list = fromMeTab("13810090002", CertificatedDataActivity.class);
        list.findViewById(R.id.rl_id_card).performClick();
        IDCardCertificationActivity id = next(list, IDCardCertificationActivity.class);
        id.findViewById(R.id.id_submit).performClick();
        // With nothing filled in, the picture check is the one that fires first.
        assertEquals("请选择图片..", ShadowToast.getTextOfLatestToast());
        pickPicture(id, id.findViewById(R.id.use_image));
        ((EditText) id.findViewById(R.id.card_name)).setText("李四");
        ((EditText) id.findViewById(R.id.card_idnumber)).setText("123");
        id.findViewById(R.id.id_submit).performClick();
        // Once a picture is present, the three-digit number fails the ID-number check.
        assertEquals("请输入合法的身份证号码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void degreeQualificationAndTeacherCertificatesUpload() throws Exception {
        String phone = "13810090003";
        Activity list = fromMeTab(phone, CertificatedDataActivity.class);
        Backend.waitFor(() -> !"".equals(text(list, R.id.tv_xue_li_state)));

        list.findViewById(R.id.rl_xue_li).performClick();
        XueLiCertificationActivity xueLi = next(list, XueLiCertificationActivity.class);
        pickPicture(xueLi, xueLi.findViewById(R.id.avatar));
        xueLi.findViewById(R.id.btn_submit_configure_certificate_info).performClick();
        waitToast("保存成功");

        list.findViewById(R.id.rl_zi_zhi).performClick();
        ZiZhiCertificationActivity ziZhi = next(list, ZiZhiCertificationActivity.class);
        pickPicture(ziZhi, ziZhi.findViewById(R.id.cert_image));
        ziZhi.findViewById(R.id.submit_cert).performClick();
        Backend.waitFor(() -> ziZhi.isFinishing());

        list.findViewById(R.id.rl_teacher).performClick();
        TeacherCertificationActivity teacher = next(list, TeacherCertificationActivity.class);
        pickPicture(teacher, teacher.findViewById(R.id.iv_head_image));
        teacher.findViewById(R.id.btn_upload_certification).performClick();
        Backend.waitFor(() -> teacher.isFinishing());

        Map<String, Object> u = user(phone);
        for (String k : new String[]{"xueLiZheng", "zhuanYeZiZhi", "jiaoShiZheng"}) {
            // Each key is a prefix plus RenZhengZhuangTai, so xueLiZheng gives
            // xueLiZhengRenZhengZhuangTai.
            assertEquals(k, "1", String.valueOf(u.get(k + "RenZhengZhuangTai")));
        }
        String url = String.valueOf(u.get("jiaoShiZhengUrl"));
        assertTrue(url, url.startsWith("http"));
        ReflectionHelpers.callInstanceMethod(list, "onResume");
        Backend.waitFor(() -> "认证中".equals(text(list, R.id.tv_teacher_state)));
        assertEquals("认证中", text(list, R.id.tv_zi_zhi_state));
        assertEquals("认证中", text(list, R.id.tv_xue_li_state));
    }

    @Test
    public void platformCertificationBooksADateOnceAndShowsTheManual() throws Exception {
        String phone = "13810090004";
        Activity list = fromMeTab(phone, CertificatedDataActivity.class);
        list.findViewById(R.id.rl_yjj).performClick();
        YJJCertificationActivity yjj = next(list, YJJCertificationActivity.class);
        yjj.findViewById(R.id.bt_certification_yjj_submit).performClick();
        // Submitting before a date is chosen is refused with a toast, which is checked at once.
        assertEquals("请选择日期", ShadowToast.getTextOfLatestToast());

        yjj.findViewById(R.id.rl_certification_yjj_date).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        click(root, "15");
        click(root, "确定");
        // Day 15 is chosen and confirmed through the dialog's text labels, so the shown date ends
        // in -15.
        assertTrue(text(yjj, R.id.tv_certification_yjj_date).endsWith("-15"));
        // HH is the 24-hour clock, matching the hour the booking is expected to carry.
        String before = new java.text.SimpleDateFormat("HH").format(new java.util.Date());
        yjj.findViewById(R.id.bt_certification_yjj_submit).performClick();
        waitToast("保存成功");
        assertEquals("1", String.valueOf(user(phone).get("yiJiaJiaoRenZhengZhuangTai")));
        // The booking carries the time of day on a 24-hour clock.
        String hour = String.valueOf(user(phone).get("yuYueShiJian")).split(" ")[1].substring(0, 2);
        // The hour is accepted if it equals the hour read before submitting or the hour read now,
        // so a save that crosses the turn of an hour still passes.
        assertTrue(hour, hour.equals(before) || hour.equals(new java.text.SimpleDateFormat("HH").format(new java.util.Date())));
        yjj.findViewById(R.id.bt_certification_yjj_submit).performClick();
        // A second submit for the same user is refused with the already-applied toast.
        waitToast("您已经申请认证!");

        yjj.findViewById(R.id.iv_certification_yjj_book).performClick();
        RenZhengShouCeActivity book = next(yjj, RenZhengShouCeActivity.class);
        // The manual text loads asynchronously, and the test then checks that it mentions 身份认证.
        Backend.waitFor(() -> text(book, R.id.tv_content).length() > 0);
        assertTrue(text(book, R.id.tv_content).contains("身份认证"));
    }
}
