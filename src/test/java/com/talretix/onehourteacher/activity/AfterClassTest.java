/*
 * Covers the after-class screens of a finished order: follow-up notes, success cases and
 * lesson-preparation points. finishedOrder logs a teacher in and returns that teacher's seeded
 * order with status 7. followUp opens the follow-up screen for that order and waits until the
 * teacher name is filled, which marks the load as done. Editors opened from a screen are driven by
 * edit, which saves and then hands the editor's result back to the calling screen the way Android
 * would. Some tests change store rows directly before a screen opens, and every test asserts both
 * the screen and the rows the backend wrote.
 */
package com.talretix.onehourteacher.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talretix.onehourteacher.Backend;
import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** After class: follow-up notes, success cases and lesson-preparation points. */
@RunWith(RobolectricTestRunner.class)
public class AfterClassTest {
    @Before
    public void pointAppAtBackend() throws Exception {
        Backend.start();
    }


    /** Logs in; the teacher's finished (status 7) seeded order. */
    private Map<String, Object> finishedOrder(String phone) throws Exception {
        Backend.login(phone);
        // Orders are matched on laoShiId against the logged-in user's id, so only this teacher's
        // orders are scanned.
        for (Map<String, Object> o : Backend.start().store.find("orders", "laoShiId", MyApp.getInstance().getLoginUser().getYongHuId())) {
            // String.valueOf lets the status match whether the store holds it as a number or as a
            // string.
            if ("7".equals(String.valueOf(o.get("dingDanZhuangTai")))) return o;
        }
        // Fails the test when the seed for this phone has no order in status 7.
        throw new AssertionError("no finished order");
    }

    private static KeHouGenZongActivity followUp(Map<String, Object> o) throws Exception {
        // jiaZhangId is filled from the order's jiaZhangYongHuId; both extras go through
        // String.valueOf, so a missing value arrives as the text "null".
        Intent i = new Intent(MyApp.getInstance(), KeHouGenZongActivity.class)
                .putExtra("dingDanId", String.valueOf(o.get("dingDanId"))).putExtra("jiaZhangId", String.valueOf(o.get("jiaZhangYongHuId")));
        final KeHouGenZongActivity a = Robolectric.buildActivity(KeHouGenZongActivity.class, i).setup().get();
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // An empty teacher name means the order has not loaded yet.
                return a.teacherNameView.getText().length() > 0;
            }
        });
        return a;
    }

    private static void waitCount(final ListView l, final int n) throws Exception {
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The count must equal n exactly, so a list that holds more rows keeps the wait
                // going.
                return l.getAdapter().getCount() == n;
            }
        });
    }

    private static void waitToast(final String text) throws Exception {
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Starts the editor that a click on the given view of from opens, types text and saves; returns its result. */
    private static Intent edit(Activity from, int row, int field, String text) {
        from.findViewById(row).performClick();
        Intent asked = shadowOf(from).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<Activity> k = (Class<Activity>) shadowOf(asked).getIntentClass();
        Activity editor = Robolectric.buildActivity(k, asked).setup().get();
        ((EditText) editor.findViewById(field)).setText(text);
        // ll_Top_Event is the save action in the title bar of the editors.
        editor.findViewById(R.id.ll_Top_Event).performClick();
        // An empty entry is expected to be rejected, so no result is delivered and null is
        // returned; the caller then checks the editor's own toast.
        if (text.isEmpty()) return null;
        // Delivers the editor's result code and data to from for the intent it started, which is
        // how the edited value reaches the calling screen.
        shadowOf(from).receiveResult(asked, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        return asked;
    }

    @Test
    public void followUpShowsTheOrderAndAddsANote() throws Exception {
        Map<String, Object> o = finishedOrder("13810100030");
        KeHouGenZongActivity a = followUp(o);
        assertEquals(o.get("niCheng"), a.teacherNameView.getText().toString());
        // With the seeded lessons the success-case button stays hidden; the success-case test
        // changes the lessons to make it show.
        assertEquals(View.GONE, a.successCaseButton.getVisibility());
        a.findViewById(R.id.textButton).performClick();
        // An empty note is refused with a toast, which is checked at once.
        assertEquals("请输入追踪内容", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.click_edittext)).setText("作业完成得很好");
        a.findViewById(R.id.textButton).performClick();
        waitToast("添加成功");
        ListView list = (ListView) a.findViewById(R.id.refresh_listview_follow_trace);
        waitCount(list, 1);
        // The saved note is read back from followUps by the order id.
        assertEquals("作业完成得很好", Backend.start().store.find("followUps", "dingDanId", o.get("dingDanId")).get(0).get("neiRong"));
    }

    @Test
    public void followUpWithoutParentPhoneOrChatIdSaysSo() throws Exception {
        Map<String, Object> o = finishedOrder("13810100034");
        o.put("dianHua", ""); // the order has no parent phone and no parent user id
        o.put("jiaZhangYongHuId", "");
        // Because the values were cleared on the store's map before the screen opens, the screen
        // gets an empty phone and an empty parent id.
        KeHouGenZongActivity a = followUp(o);
        a.findViewById(R.id.iv_mine_phone).performClick();
        assertEquals("暂无家长电话", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.iv_mine_messaging).performClick();
        assertEquals("无法与家长聊天", ShadowToast.getTextOfLatestToast());
        // Neither tap may start a dialer or chat screen.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void addsASuccessCaseAfterFortyEightHours() throws Exception {
        Map<String, Object> o = finishedOrder("13810100031");
        for (Map<String, Object> l : Backend.start().store.find("lessons", "dingDanId", o.get("dingDanId"))) {
            // Every lesson of the order gets shiJianChangDu "25" before the screen opens, and with
            // this data the button is expected to be visible.
            l.put("shiJianChangDu", "25");
        }
        KeHouGenZongActivity k = followUp(o);
        assertEquals(View.VISIBLE, k.successCaseButton.getVisibility());
        k.successCaseButton.performClick();
        final SuccessCaseActivity a = Robolectric.buildActivity(SuccessCaseActivity.class,
                shadowOf(k).getNextStartedActivity()).setup().get();
        // Saving before any field is filled stops at the title check.
        a.findViewById(R.id.ll_Top_Event).performClick();
        assertEquals("请填写案例标题", ShadowToast.getTextOfLatestToast());

        edit(a, R.id.rl_case_title, R.id.ed_title, "数学提高30分");
        // An empty school is refused inside the editor, so edit returns null and the editor's
        // toast is what gets checked.
        assertNull(edit(a, R.id.rl_case_school, R.id.ed_school, ""));
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        edit(a, R.id.rl_case_school, R.id.ed_school, "杭州二中");
        edit(a, R.id.rl_case_trait, R.id.ed_tedian, "基础薄弱，但学习认真");
        // The school appears on the case screen only because edit delivered the editor's result
        // back to it.
        assertEquals("杭州二中", ((TextView) a.findViewById(R.id.tv_school)).getText().toString());
        ((EditText) a.findViewById(R.id.et_score)).setText("30");
        ((EditText) a.findViewById(R.id.et_case_introduce)).setText("三个月从七十分提高到一百分。");
        a.findViewById(R.id.ll_Top_Event).performClick();
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // peekNextStartedActivity leaves the intent in the queue, so polling does not
                // consume it; the wait ends once the case list screen has been started.
                Intent next = shadowOf(a).peekNextStartedActivity();
                return next != null && next.getComponent().getClassName().equals(LookSuccessCaseActivity.class.getName());
            }
        });
        // The case row is found by its school, which only this test uses.
        Map<String, Object> c = Backend.start().store.one("cases", "jiuDuXueXiao", "杭州二中");
        // The parent id is expected to be carried over from the order into the case.
        assertEquals(o.get("jiaZhangYongHuId"), c.get("jiaZhangYongHuId"));
        assertEquals("数学提高30分", c.get("anLiBiaoTi"));
    }

    @Test
    public void caseListMovesToTopEditsAndDeletes() throws Exception {
        Backend.login("13810100032");
        String tid = MyApp.getInstance().getLoginUser().getYongHuId();
        for (String t : new String[]{"英语提高20分", "物理提高15分"}) {
            // Both cases are added straight through the backend call, with an empty parent id,
            // before the list screen opens.
            Backend.call("laoShiTianJiaYouXiuXueSheng", "yongHuId", tid, "jiaZhangYongHuId", "", "anLiBiaoTi", t,
                    "chengJiTiGao", "20", "jiuDuXueXiao", "杭州中学", "xueShengTeDian", "认真", "anLiMiaoShu", "进步明显");
        }
        final LookSuccessCaseActivity a = Robolectric.buildActivity(LookSuccessCaseActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.listView);
        waitCount(list, 2);
        // Of the two cases added in turn, the second is shown first.
        assertEquals("物理提高15分", title(list, 0));
        // Moving row 1 to the top is expected to swap the two titles.
        popup(a, list, 1, R.id.tv_settop);
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "英语提高20分".equals(title((ListView) a.findViewById(R.id.listView), 0));
            }
        });
        Map<String, Object> top = Backend.start().store.one("cases", "anLiBiaoTi", "英语提高20分");
        assertEquals(3, top.get("paiXu"));

        popup(a, list, 0, R.id.tv_detail);
        Intent asked = shadowOf(a).getNextStartedActivity();
        // The detail item starts the editor for that case; its title is filled asynchronously, so
        // the edit waits until the title shows.
        final SuccessCaseActivity edit = Robolectric.buildActivity(SuccessCaseActivity.class, asked).setup().get();
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "英语提高20分".equals(edit.titleText.getText().toString());
            }
        });
        ((EditText) edit.findViewById(R.id.et_score)).setText("25");
        edit.findViewById(R.id.ll_Top_Event).performClick();
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return edit.isFinishing();
            }
        });
        // top was read before the edit, so this checks that the backend changed chengJiTiGao on
        // that same row.
        assertEquals("25", top.get("chengJiTiGao"));

        // After the move the second case is at row 1, so this deletes it.
        popup(a, list, 1, R.id.tv_delete);
        waitCount(list, 1);
        // store.one returns null once no row matches.
        assertNull(Backend.start().store.one("cases", "anLiBiaoTi", "物理提高15分"));
    }

    private static String title(ListView list, int row) {
        // Each row item is an AnLiBean, and its title comes from getAnLiBiaoTi.
        return ((com.talretix.onehourteacher.bean.AnLiBean) list.getAdapter().getItem(row)).getAnLiBiaoTi();
    }

    /** Opens the popup of the row's right part and clicks one of its items. */
    private static void popup(LookSuccessCaseActivity a, ListView list, int row, int item) {
        // A row view is built fresh from the adapter rather than taken from the screen; clicking
        // its ll_right part opens the popup held in a.popup.
        list.getAdapter().getView(row, null, list).findViewById(R.id.ll_right).performClick();
        a.popup.getContentView().findViewById(item).performClick();
    }

    @Test
    public void addsALessonPreparationPoint() throws Exception {
        Map<String, Object> o = finishedOrder("13810100033");
        Bundle b = new Bundle();
        // huanxingid carries the parent's user id; the avatar is left empty.
        b.putString("huanxingid", String.valueOf(o.get("jiaZhangYongHuId")));
        b.putString("niCheng", String.valueOf(o.get("niCheng")));
        b.putString("duifangtouxiang", "");
        b.putString("orderId", String.valueOf(o.get("dingDanId")));
        ActivityController<PreparingNotesActivity> c = Robolectric.buildActivity(PreparingNotesActivity.class,
                new Intent(MyApp.getInstance(), PreparingNotesActivity.class).putExtras(b)).setup();
        PreparingNotesActivity notes = c.get();
        notes.findViewById(R.id.add_button).performClick();
        final AddBeiKeYaoDianActivity add = Robolectric.buildActivity(AddBeiKeYaoDianActivity.class,
                shadowOf(notes).getNextStartedActivity()).setup().get();
        add.findViewById(R.id.tv_Top_Event).performClick();
        // Saving without a title is refused with a toast, which is checked at once.
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.ed_title)).setText("分数加减法");
        ((EditText) add.findViewById(R.id.ed_content)).setText("先复习通分，再做练习");
        add.findViewById(R.id.tv_Top_Event).performClick();
        waitToast("添加成功");
        assertFalse(Backend.start().store.find("prepPoints", "dingDanId", o.get("dingDanId")).isEmpty());
        // Rows are counted only after the notes screen is paused and resumed, so the new point is
        // expected to appear on that return.
        c.pause().resume();
        waitCount((ListView) notes.findViewById(R.id.lv_notes), 1);
    }
}
