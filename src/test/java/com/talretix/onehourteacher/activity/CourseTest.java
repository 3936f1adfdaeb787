/*
 * Robolectric tests for the teacher's course screens. They cover adding a course with the stage,
 * grade and subject picker and a home-visit price, then editing that price. They also create
 * course info with a start time followed by its introduction, open the album, video and voice
 * screens of a course's features, and check the character counters of two introduction editors.
 * click, next, text, user and waitToast come from CertificateTest; start and set are local
 * helpers. Results are checked both on screen and in the backend's store, and steps that wait for
 * a backend reply go through Backend.waitFor.
 */
package com.talretix.onehourteacher.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.talretix.onehourteacher.Backend;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.morephoto.PhotoWallActivity;
import com.talretix.onehourteacher.morephoto.VideoWallActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

import static com.talretix.onehourteacher.activity.CertificateTest.click;
import static com.talretix.onehourteacher.activity.CertificateTest.next;
import static com.talretix.onehourteacher.activity.CertificateTest.text;
import static com.talretix.onehourteacher.activity.CertificateTest.user;
import static com.talretix.onehourteacher.activity.CertificateTest.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CourseTest {
    @Before
    public void pointAppAtBackend() throws Exception {
        Backend.start();
    }


    /**
     * Aims the given intent at type with setClass, so callers pass only extras, then creates,
     * starts and resumes the activity through setup(). The intent passed in is changed in place
     * and also returned.
     */
    static <T extends Activity> T start(Class<T> type, Intent extras) {
        return Robolectric.buildActivity(type, extras.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /**
     * Replaces the text of the view with that id. The view must be an EditText or the cast throws.
     */
    static void set(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    @Test
    public void addsACourseThenEditsItsPrice() throws Exception {
        String phone = "13810090201";
        Backend.login(phone);
        String tid = String.valueOf(user(phone).get("yongHuId"));
        // type 0 opens the form for adding. Pressing add before any price is entered must be
        // refused with a toast, checked at once with no wait.
        AddKeChengActivity add = start(AddKeChengActivity.class, new Intent().putExtra("type", 0));
        add.findViewById(R.id.add_course_button).performClick();
        assertEquals("请输入任一授课方式单价", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.xuanXueKing).performClick();
        // The subject field opens a popup; the shadowed application returns the latest PopupWindow
        // shown. The looper is idled before the sizes of its views are read.
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ShadowLooper.idleMainLooper();
        // Stage, grade and subject wheels side by side, each tall enough to read, and the button shown.
        for (int id : new int[]{R.id.gradePicker, R.id.yearPicker, R.id.subjectPicker, R.id.gengGai_btn}) {
            View v = picker.getContentView().findViewById(id);
            // Each wheel and the button must have a non-zero size and be narrower than the whole
            // content view. This fails if one part collapsed to nothing or filled the full width.
            assertTrue(v.getHeight() > 0 && v.getWidth() > 0 && v.getWidth() < picker.getContentView().getWidth());
        }
        // Confirming takes the wheels' current values. The label must split on '/' into at least
        // two parts; for example "A/B/C" gives 3.
        picker.getContentView().findViewById(R.id.gengGai_btn).performClick();
        String label = text(add, R.id.text_xuanXueKing);
        assertTrue(label, label.split("/").length >= 2);
        set(add, R.id.shangMenJiaoXue, "150");
        add.findViewById(R.id.add_course_button).performClick();
        // With a price of 150 the form closes once saved. The stored course for this teacher keeps
        // that price as the string "150".
        Backend.waitFor(() -> add.isFinishing());
        Map<String, Object> c = Backend.start().store.find("courses", "laoShiId", tid).get(0);
        assertEquals("150", c.get("laoShiShangMenKeChou"));

        // addNianJi leads to the classroom certification screen, whose bind button must start the
        // classroom binding list.
        add.findViewById(R.id.addNianJi).performClick();
        RenZhengKeTangActivity renZheng = next(add, RenZhengKeTangActivity.class);
        renZheng.findViewById(R.id.btn_bang_ding_ke_tang).performClick();
        assertEquals(KeTangBangDingLieBiaoActivity.class.getName(),
                shadowOf(renZheng).getNextStartedActivity().getComponent().getClassName());

        // type 1 opens the same form in edit mode, seeded by extras copied from the stored course.
        // The price field must show the 150 passed in.
        AddKeChengActivity edit = start(AddKeChengActivity.class, new Intent().putExtra("type", 1)
                .putExtra("shouKeKeMuId", String.valueOf(c.get("shouKeKeChengId")))
                .putExtra("xueDuan", String.valueOf(c.get("xueDuan"))).putExtra("nianJi", String.valueOf(c.get("nianJi")))
                .putExtra("xueKe", String.valueOf(c.get("xueKe"))).putExtra("laoShiShangMenJiaGe", "150")
                .putExtra("shiFouShiMoRenKeCheng", "1"));
        assertEquals("150", text(edit, R.id.shangMenJiaoXue));
        set(edit, R.id.shangMenJiaoXue, "200");
        edit.findViewById(R.id.add_course_button).performClick();
        waitToast("编辑成功");
        // Reads c, the map fetched before the edit, so the saved 200 must show up in that same map
        // object.
        assertEquals("200", c.get("laoShiShangMenKeChou"));
    }

    @Test
    public void createsCourseInfoWithStartTimeThenItsIntroduction() throws Exception {
        String phone = "13810090202";
        Backend.login(phone);
        // Saving is refused first for a missing name, then for a missing start time. Each toast is
        // checked right after the click.
        KechengBaseNewsActivity base = start(KechengBaseNewsActivity.class, new Intent());
        base.findViewById(R.id.ll_Top_Event).performClick();
        assertEquals("请输入课程名称", ShadowToast.getTextOfLatestToast());
        set(base, R.id.et_kechengmingzi, "初二生物提高班");
        base.findViewById(R.id.ll_xueheng).performClick();
        // The picker is confirmed without turning any wheel, so the label shows the default stage,
        // grade and subject.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_determine).performClick();
        assertEquals("初中 八年级 生物", text(base, R.id.tv_lianxifangshi));
        base.findViewById(R.id.ll_Top_Event).performClick();
        assertEquals("请选择开课时间", ShadowToast.getTextOfLatestToast());

        base.findViewById(R.id.ll_kaitongshijian).performClick();
        // Peeking leaves the started intent queued for next(). This copy of the request is what
        // receiveResult needs to route the reply back to base.
        Intent timeIntent = shadowOf(base).peekNextStartedActivityForResult().intent;
        StartClassTimeActivity time = next(base, StartClassTimeActivity.class);
        time.findViewById(R.id.ll_Top_Event).performClick();
        assertEquals("请选择日期", ShadowToast.getTextOfLatestToast());
        time.findViewById(R.id.ll_date).performClick();
        // The date dialog is driven by visible text: tap the day "20", then the confirm button.
        // The hour is left alone, yet the result must carry hour "12".
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        click(dialog.getWindow().getDecorView(), "20");
        click(dialog.getWindow().getDecorView(), "确定");
        time.findViewById(R.id.ll_Top_Event).performClick();
        assertTrue(time.isFinishing());
        Intent result = shadowOf(time).getResultIntent();
        assertEquals("12", result.getStringExtra("hour"));
        // Feeding the time screen's result back to base fills the start time field. Its label ends
        // in day 20 and 12:00, joined by two tabs.
        shadowOf(base).receiveResult(timeIntent, Activity.RESULT_OK, result);
        assertTrue(text(base, R.id.tv_kaitongshijian).endsWith("-20\t\t12:00"));

        // This save sends the course info. The next screen is started only after the reply, so the
        // test waits until some activity is queued before peeking.
        base.findViewById(R.id.ll_Top_Event).performClick();
        Backend.waitFor(new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(base).peekNextStartedActivity() != null;
            }
        });
        Intent replenishIntent = shadowOf(base).peekNextStartedActivityForResult().intent;
        KeChengReplenishActivity replenish = next(base, KeChengReplenishActivity.class);
        String tid = String.valueOf(user(phone).get("yongHuId"));
        // The stored info is polled separately. The default picker choice is stored as codes 2, 8
        // and 6, and the start time uses a space where the label used tabs.
        Backend.waitFor(() -> !Backend.start().store.find("courseInfos", "yongHuId", tid).isEmpty());
        Map<String, Object> info = Backend.start().store.find("courseInfos", "yongHuId", tid).get(0);
        assertEquals("初二生物提高班", info.get("keChengMingCheng"));
        assertEquals(Arrays.asList("2", "8", "6"), Arrays.asList(info.get("xueDuan"), info.get("nianJi"), info.get("xueKe"))); // 初中 八年级 生物
        assertTrue(String.valueOf(info.get("kaiShiShiJian")).endsWith("-20 12:00"));
        // The introduction screen refuses empty text. It then writes the introduction into the
        // same info map and closes.
        replenish.findViewById(R.id.ll_Top_Event).performClick();
        assertEquals("请输入课程简介", ShadowToast.getTextOfLatestToast());
        set(replenish, R.id.et_ke_cheng_jian_jie, "以实验带动理解");
        replenish.findViewById(R.id.ll_Top_Event).performClick();
        Backend.waitFor(() -> replenish.isFinishing());
        assertEquals("以实验带动理解", info.get("keChengJianJie"));
        // Passing the introduction screen's result code back to base must make base finish as
        // well.
        shadowOf(base).receiveResult(replenishIntent, shadowOf(replenish).getResultCode(), null);
        assertTrue(base.isFinishing());
    }

    @Test
    public void courseFeaturesOpenAlbumVideoAndVoice() throws Exception {
        Backend.login("13810090203");
        // The feature screen is reached from the introduction screen, and its three entries are
        // opened in turn from the same feature activity.
        KeChengReplenishActivity replenish = start(KeChengReplenishActivity.class, new Intent());
        replenish.findViewById(R.id.ll_ke_cheng_te_se).performClick();
        CourseFeatureActivity feature = next(replenish, CourseFeatureActivity.class);

        feature.findViewById(R.id.pictureLayout).performClick();
        CoursePictureActivity album = next(feature, CoursePictureActivity.class);
        // Once loaded, the album grid holds one item. Tapping it starts the photo wall with
        // totalNum 5.
        Backend.waitFor(() -> album.gridView.getAdapter() != null && album.gridView.getAdapter().getCount() == 1);
        album.gridView.performItemClick(null, 0, 0);
        Intent wall = shadowOf(album).getNextStartedActivity();
        assertEquals(PhotoWallActivity.class.getName(), wall.getComponent().getClassName());
        assertEquals(5, wall.getIntExtra("totalNum", 0));

        feature.findViewById(R.id.videoLayout).performClick();
        CourseVideoActivity video = next(feature, CourseVideoActivity.class);
        video.findViewById(R.id.btn_add_video).performClick();
        assertEquals(VideoWallActivity.class.getName(), shadowOf(video).getNextStartedActivity().getComponent().getClassName());

        feature.findViewById(R.id.voiceLayout).performClick();
        // The record button toggles. The first tap starts recording and changes the state text;
        // the second stops it and restores the button's label.
        Voice_Message voice = next(feature, Voice_Message.class);
        assertEquals("还没有语音介绍", text(voice, R.id.tv_voice_state));
        voice.findViewById(R.id.btn_voice_record).performClick();
        assertEquals("正在录音…", text(voice, R.id.tv_voice_state));
        voice.findViewById(R.id.btn_voice_record).performClick();
        assertEquals("开始录音", text(voice, R.id.btn_voice_record));
    }

    @Test
    public void introductionEditorsCountDownAndReturnTheText() throws Exception {
        Backend.login("13810090204");
        // The counter reads 147 for the three-character old intro, which gives a limit of 150
        // characters: 150 - 3 = 147.
        AboutCourseActivity about = start(AboutCourseActivity.class, new Intent().putExtra("intro", "旧简介"));
        assertEquals("还可输入147个字符", text(about, R.id.account_profile_edit_number));
        set(about, R.id.account_introduce_edit, " ");
        // A lone space is refused as empty, so the text is trimmed before the check.
        about.findViewById(R.id.ll_Top_Event).performClick();
        assertEquals("请输入简介内容", ShadowToast.getTextOfLatestToast());
        set(about, R.id.account_introduce_edit, new String(new char[140]).replace('\0', '好'));
        assertEquals(Color.RED, ((android.widget.TextView) about.findViewById(R.id.account_profile_edit_number)).getCurrentTextColor());
        about.findViewById(R.id.ll_Top_Event).performClick();
        assertEquals(140, shadowOf(about).getResultIntent().getStringExtra("intro").length());

        AddKejieActivity kejie = start(AddKejieActivity.class, new Intent());
        kejie.findViewById(R.id.ll_Top_Event).performClick();
        assertEquals("请输入课节内容", ShadowToast.getTextOfLatestToast());
        set(kejie, R.id.intro_edit, "勾股定理");
        // AddKejieActivity counts the same way: four characters leave 146, again a limit of 150.
        assertEquals("还可输入146个字符", text(kejie, R.id.countText));
        kejie.findViewById(R.id.ll_Top_Event).performClick();
        assertEquals("勾股定理", shadowOf(kejie).getResultIntent().getStringExtra("kj_str"));
    }
}
