/*
 * Exercises writing class notes for a teacher's order through the real activities under
 * Robolectric, and fakes sub-screens where only their answer matters. notesOfDoneOrder opens the
 * note or draft list, and newNote opens AddClassNoteActivity from it and fills in lesson and
 * title. open and back move between screens: open takes the started intent and builds the screen,
 * and back later feeds the finished screen's result code and intent to its starter under that same
 * intent. Checks read the Store's notes rows, asynchronous results are awaited with
 * Backend.waitFor polls, and dialogs are reached through ShadowAlertDialog's latest dialog.
 */
package com.talretix.onehourteacher.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talretix.onehourteacher.Backend;
import com.talretix.onehourteacher.MyApp;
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

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Class notes of an order: write (title, knowledge points, phase, photo, voice) and publish, drafts. */
@RunWith(RobolectricTestRunner.class)
public class ClassNoteTest {
    @Before
    public void pointAppAtBackend() throws Exception {
        Backend.start();
    }


    /** Logs in and opens the notes (type 0) or drafts (1) of the teacher's finished order as OrderDetailActivity does. */
    static ClassNoteActivity notesOfDoneOrder(String phone, int type) throws Exception {
        Robolectric.buildActivity(MainActivity.class, Backend.login(phone)).setup();
        String me = MyApp.getInstance().getLoginUser().getYongHuId();
        // The last order with status "7" is used; if there is none, order stays null and building
        // the intent throws.
        Map<String, Object> order = null;
        for (Map<String, Object> o : Backend.start().store.find("orders", "laoShiId", me)) {
            if ("7".equals(String.valueOf(o.get("dingDanZhuangTai")))) order = o;
        }
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ClassNoteActivity.class)
                .putExtra("orderId", String.valueOf(order.get("dingDanId"))).putExtra("xueDuan", String.valueOf(order.get("xueDuan")))
                .putExtra("xueKe", String.valueOf(order.get("xueKe"))).putExtra("jiaZhangId", String.valueOf(order.get("jiaZhangYongHuId")));
        // For type 0 no extra is put at all, so the list runs with type absent.
        if (type == 1) in.putExtra("type", 1);
        final ClassNoteActivity list = Robolectric.buildActivity(ClassNoteActivity.class, in).setup().get();
        // Done once either the empty view is visible or at least one row has loaded, so the helper
        // works for orders with and without notes.
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE || list.adapter.getCount() > 0;
            }
        });
        return list;
    }

    /** Builds the activity that from started last (as the system would). */
    static <T extends Activity> T open(Activity from, Class<T> c) {
        // Peeking first checks that the intent about to be taken names c, so an unexpected screen
        // fails the assertion instead of being built.
        Intent i = shadowOf(from).peekNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(c, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** Hands the finished activity's result back to the one that started it. */
    static void back(Activity from, Activity to, Intent started) {
        // Needs the intent that started from, so the caller must peek it before open takes it;
        // from must already have set its result.
        shadowOf(to).receiveResult(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    static String photo(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // Writes a real 40 by 30 JPEG at quality 90 into the cache directory, so the app receives
        // a readable file path.
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f.getPath();
    }

    static void touch(View v, int action) {
        // Down time and event time are both the current uptime, the point is (1,1) and there is no
        // meta state.
        v.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 1, 1, 0));
    }

    static void waitDialog(final int viewId) throws Exception {
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
                // Requiring viewId inside the latest showing dialog tells a follow-up dialog apart
                // from the one clicked just before.
                return d != null && d.isShowing() && d.findViewById(viewId) != null;
            }
        });
    }

    @Test
    public void writesAndPublishesNoteWithPhotoAndVoice() throws Exception {
        final ClassNoteActivity list = notesOfDoneOrder("13810120001", 0);
        final AddClassNoteActivity add = newNote(list, "分数的加减");
        // knowledge points
        add.findViewById(R.id.layout_course_tag).performClick();
        // Peeked before open takes it, so back can answer the request under the same intent.
        Intent ki = shadowOf(add).peekNextStartedActivity();
        final KnowledgeActivity kn = open(add, KnowledgeActivity.class);
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return kn.loaded;
            }
        });
        // Selects the item at position 1, then confirms with ll_Top_Event.
        kn.listView.performItemClick(null, 1, 0);
        kn.findViewById(R.id.ll_Top_Event).performClick();
        back(kn, add, ki);
        // phase: the lesson was held, so only after class
        add.findViewById(R.id.layout_course_period).performClick();
        AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
        dlg.findViewById(R.id.layout_dialog_choice_period_after).performClick();
        dlg.findViewById(R.id.tv_dialog_choice_period_confirm).performClick();
        assertEquals("课后", ((TextView) add.findViewById(R.id.tv_add_classtoday_period)).getText().toString());
        // a photo from the photo wall
        add.findViewById(R.id.btn_add_classtoday_iv).performClick();
        // The photo wall is not built; its answer is handed in directly as a "paths" list holding
        // one generated photo.
        Intent wall = shadowOf(add).getNextStartedActivity();
        ArrayList<String> paths = new ArrayList<String>();
        paths.add(photo("board.jpg"));
        shadowOf(add).receiveResult(wall, Activity.RESULT_OK, new Intent().putStringArrayListExtra("paths", paths));
        // hold to record 3 s
        View rec = add.findViewById(R.id.btn_add_classtoday_record);
        touch(rec, MotionEvent.ACTION_DOWN);
        // Advancing the main looper by 3 s between press and release runs whatever was posted with
        // delays up to 3 s, after which the audio item is shown.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        touch(rec, MotionEvent.ACTION_UP);
        assertEquals(View.VISIBLE, add.findViewById(R.id.item_class_commnet_audio).getVisibility());
        ((EditText) add.findViewById(R.id.et_add_classtoday_content)).setText("讲了通分。");
        // publish
        add.findViewById(R.id.btn_pushlish_every_day_note).performClick();
        // tv_right_publish_draft in the first dialog starts publishing; a second dialog appears
        // only afterwards, hence the wait before clicking its next button.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_right_publish_draft).performClick();
        waitDialog(R.id.tv_add_classtoday_next);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_add_classtoday_next).performClick();
        assertTrue(add.isFinishing());
        Map<String, Object> note = Backend.start().store.one("notes", "biaoTi", "分数的加减");
        // faBuBiaoZhi is 1 here, against 0 for the saved draft in the next test.
        assertEquals(1, note.get("faBuBiaoZhi"));
        assertEquals("2", String.valueOf(note.get("shouKeHuanJie")));
        assertEquals("讲了通分。", note.get("biJiNeiRong"));
        assertTrue(String.valueOf(note.get("zhiShiDianMingChengs")).length() > 0);
        assertEquals(1, ((List<?>) note.get("imgList")).size());
        assertEquals(1, ((List<?>) note.get("voiceList")).size());
        // the list reloads and shows it
        back(add, list, addIntent);
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.adapter.getCount() == 1;
            }
        });
        View row = list.adapter.getView(0, null, list.listView);
        assertTrue(((TextView) row.findViewById(R.id.titleText)).getText().toString().endsWith("分数的加减"));
    }

    /**
     * Overwritten by every newNote call and read by the caller to return the add screen's result
     * to the list.
     */
    static Intent addIntent;

    /** Fills lesson and title on a new note (the lesson list is OrderTimeListActivity's job: its answer is handed in). */
    static AddClassNoteActivity newNote(ClassNoteActivity list, String biaoTi) throws Exception {
        list.findViewById(R.id.ll_add).performClick();
        addIntent = shadowOf(list).peekNextStartedActivity();
        AddClassNoteActivity add = open(list, AddClassNoteActivity.class);
        add.findViewById(R.id.layout_taday_course).performClick();
        // The lesson picker is taken but not built; the faked answer uses the first lesson of the
        // order named in the pick intent, with kcType 1 and kcName "第1课".
        Intent pick = shadowOf(add).getNextStartedActivity();
        Map<String, Object> lesson = Backend.start().store.find("lessons", "dingDanId", pick.getStringExtra("orderId")).get(0);
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("kcType", 1)
                .putExtra("kcId", String.valueOf(lesson.get("keCiId"))).putExtra("kcName", "第1课"));
        add.findViewById(R.id.layout_taday_course_title).performClick();
        // Peeked so back can return the title screen's result under the same request.
        Intent ti = shadowOf(add).peekNextStartedActivity();
        AddNoteTitleActivity title = open(add, AddNoteTitleActivity.class);
        ((EditText) title.findViewById(R.id.et_note_title)).setText(biaoTi);
        title.findViewById(R.id.ll_Top_Event).performClick();
        back(title, add, ti);
        return add;
    }

    static void waitFinished(final Activity a) throws Exception {
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return a.isFinishing();
            }
        });
    }

    static ClassNoteDetailsActivity openDetails(ClassNoteActivity list) throws Exception {
        // Clicks position 1, then waits until the static currentNote has this note's id; being
        // static, it can still hold a note from an earlier details screen, so a non-null check
        // alone would not do.
        list.listView.performItemClick(null, 1, 0);
        final ClassNoteDetailsActivity d = open(list, ClassNoteDetailsActivity.class);
        final String id = d.getIntent().getStringExtra("keTangBiJiId");
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ClassNoteDetailsActivity.currentNote != null && id.equals(ClassNoteDetailsActivity.currentNote.getKeTangBiJiId());
            }
        });
        return d;
    }

    @Test
    public void savesDraftEditsItDroppingThePhotoAndPublishesIt() throws Exception {
        ClassNoteActivity list = notesOfDoneOrder("13810120002", 0);
        AddClassNoteActivity add = newNote(list, "草稿一");
        // Two photos are added so that one can be dropped later and one stays.
        add.findViewById(R.id.btn_add_classtoday_iv).performClick();
        ArrayList<String> paths = new ArrayList<String>();
        paths.add(photo("draft.jpg"));
        paths.add(photo("draft2.jpg"));
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putStringArrayListExtra("paths", paths));
        // ll_Top_Event on the new-note screen saves a draft and finishes the screen.
        add.findViewById(R.id.ll_Top_Event).performClick();
        waitFinished(add);
        Map<String, Object> note = Backend.start().store.one("notes", "biaoTi", "草稿一");
        assertEquals(0, note.get("faBuBiaoZhi"));
        assertEquals(2, ((List<?>) note.get("imgList")).size());
        // 查看草稿
        list.findViewById(R.id.ll_Top_Event).performClick();
        final ClassNoteActivity drafts = open(list, ClassNoteActivity.class);
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return drafts.adapter.getCount() == 1;
            }
        });
        ClassNoteDetailsActivity details = openDetails(drafts);
        assertEquals("草稿一", ((TextView) details.findViewById(R.id.text_title)).getText().toString());
        // 修改: drop a photo in the big-picture view, look at the other one (nothing dropped), save
        details.findViewById(R.id.ll_Top_Event).performClick();
        details.moreDialog.findViewById(R.id.item_genggai).performClick();
        Intent ei = shadowOf(details).peekNextStartedActivity();
        AddClassNoteActivity edit = open(details, AddClassNoteActivity.class);
        // First visit to the big-picture view: ll_Top_Event drops the shown photo, then Back
        // returns.
        edit.findViewById(R.id.image_add_classtoday).performClick();
        Intent pi = shadowOf(edit).peekNextStartedActivity();
        PicViewPagerActivity pics = open(edit, PicViewPagerActivity.class);
        pics.findViewById(R.id.ll_Top_Event).performClick();
        pics.findViewById(R.id.ll_Top_Back).performClick();
        back(pics, edit, pi);
        // The second visit only goes back, and the remaining photo must stay.
        edit.findViewById(R.id.image_add_classtoday).performClick();
        pi = shadowOf(edit).peekNextStartedActivity();
        pics = open(edit, PicViewPagerActivity.class);
        pics.findViewById(R.id.ll_Top_Back).performClick();
        back(pics, edit, pi);
        edit.findViewById(R.id.ll_Top_Event).performClick();
        waitFinished(edit);
        // Read from the map fetched before editing; the assertion expects the saved edit to show
        // in that same map, with one photo left.
        List<?> left = (List<?>) note.get("imgList");
        assertEquals(1, left.size());
        back(edit, details, ei);
        // 发布
        details.findViewById(R.id.ll_Top_Event).performClick();
        // item_fabu brings up a dialog; clicking text_all publishes, finishes the details screen
        // and sets faBuBiaoZhi to 1.
        details.moreDialog.findViewById(R.id.item_fabu).performClick();
        waitDialog(R.id.text_all);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.text_all).performClick();
        assertTrue(details.isFinishing());
        assertEquals(1, note.get("faBuBiaoZhi"));
    }

    @Test
    public void editsDraftWithoutPhaseOfAHeldLessonAsAfterClass() throws Exception {
        ClassNoteActivity list = notesOfDoneOrder("13810120004", 0);
        AddClassNoteActivity add = newNote(list, "草稿二");
        add.findViewById(R.id.ll_Top_Event).performClick();
        waitFinished(add);
        // a draft written before its lesson was held, with no phase chosen
        Backend.start().store.one("notes", "biaoTi", "草稿二").put("shouKeHuanJie", "");
        list.findViewById(R.id.ll_Top_Event).performClick();
        final ClassNoteActivity drafts = open(list, ClassNoteActivity.class);
        Backend.waitFor(() -> drafts.adapter.getCount() == 1);
        ClassNoteDetailsActivity details = openDetails(drafts);
        details.findViewById(R.id.ll_Top_Event).performClick();
        details.moreDialog.findViewById(R.id.item_genggai).performClick();
        AddClassNoteActivity edit = open(details, AddClassNoteActivity.class);
        // Opening the editor on this draft shows this toast and sets the phase text to "课后".
        Backend.waitFor(() -> "该课次已经结课，授课环节系统已自动调整为课后".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("课后", ((TextView) edit.findViewById(R.id.tv_add_classtoday_period)).getText().toString());
    }

    @Test
    public void noteChecksItsFieldsAndShowsTheExample() throws Exception {
        ClassNoteActivity list = notesOfDoneOrder("13810120003", 0);
        list.findViewById(R.id.ll_add).performClick();
        AddClassNoteActivity add = open(list, AddClassNoteActivity.class);
        // Each control is tried with nothing filled in, and the latest toast is checked after
        // each: save without a title, publish without a lesson, phase without a lesson, and
        // knowledge points confirmed with none selected.
        add.findViewById(R.id.ll_Top_Event).performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.btn_pushlish_every_day_note).performClick();
        assertEquals("课次不完善，先完善后再发布！", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.layout_course_period).performClick();
        assertEquals("请先选择课次", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.layout_course_tag).performClick();
        final KnowledgeActivity kn = open(add, KnowledgeActivity.class);
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return kn.loaded;
            }
        });
        kn.findViewById(R.id.ll_Top_Event).performClick();
        assertEquals("请选择知识点", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.ll_class_week_fan_li).performClick();
        ClassNoteFanLiActivity example = open(add, ClassNoteFanLiActivity.class);
        // The example screen's text is expected to begin with "标题：".
        assertTrue(((TextView) example.findViewById(R.id.tv_class_note_fan_li)).getText().toString().startsWith("标题："));
        // None of the rejected attempts stored a note for this user.
        assertTrue(Backend.start().store.find("notes", "yongHuId", MyApp.getInstance().getLoginUser().getYongHuId()).isEmpty());
    }
}
