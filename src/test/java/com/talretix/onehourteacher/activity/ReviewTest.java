/*
 * Robolectric tests for the evaluation screens: MyEvaluateActivity's filter tabs, paging and
 * in-list replies, the new-comments list with its details screen, and the Activity_Evaluate
 * feedback form. Most tests log in through CertificateTest.fromMeTab and wait for the first load.
 * They then read the teacher's stored evaluation through evaluation(), to check the replies and
 * the flags (kanGuo, qingKong) that the screens caused the backend to write. Toasts and dialogs
 * are read through Robolectric shadows, and network loss is simulated by clearing the active
 * NetworkInfo.
 */
package com.talretix.onehourteacher.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talretix.onehourteacher.Backend;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.xlistviews.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.talretix.onehourteacher.activity.CertificateTest.next;
import static com.talretix.onehourteacher.activity.CertificateTest.text;
import static com.talretix.onehourteacher.activity.CertificateTest.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test uses its own phone number, so the evaluation that one test changes is never the one
 * another test reads.
 */
@RunWith(RobolectricTestRunner.class)
public class ReviewTest {
    @Before
    public void pointAppAtBackend() throws Exception {
        Backend.start();
    }


    /** Logs in (the server seeds one good evaluation from a parent) and opens 我的评价 from the "me" tab. */
    static MyEvaluateActivity open(String phone) throws Exception {
        // The all-tab label only gains its "全部(" prefix once the first load has come back, so
        // waiting on it means the counts and the list are filled.
        MyEvaluateActivity a = CertificateTest.fromMeTab(phone, MyEvaluateActivity.class);
        Backend.waitFor(() -> text(a, R.id.tv_allPinglun_all).startsWith("全部("));
        return a;
    }

    static Map<String, Object> evaluation(String phone) throws Exception {
        // Evaluations are keyed by the teacher's yongHuId in laoShiId. get(0) throws if the
        // teacher has none; when this runs before any inserts, it returns the seeded one.
        String tid = String.valueOf(CertificateTest.user(phone).get("yongHuId"));
        return Backend.start().store.find("evaluations", "laoShiId", tid).get(0);
    }

    @Test
    public void filterTabsShowCountsAndMatchingRows() throws Exception {
        MyEvaluateActivity a = open("13810090101");
        // With one seeded good evaluation, the all and good counts are both 1 and the average
        // score reads 5.0.
        assertEquals("全部(1)", text(a, R.id.tv_allPinglun_all));
        assertEquals("好评(1)", text(a, R.id.tv_haoPingShu));
        assertEquals("5.0分", text(a, R.id.evaluate_tv_pingJiaFenShu));
        assertEquals(1, a.evaluateAdapter.getCount());
        // The bad-evaluations filter empties the list and marks its tab selected. The good filter
        // then brings the single row back.
        a.findViewById(R.id.ll_fail).performClick();
        Backend.waitFor(() -> a.evaluateAdapter.getCount() == 0);
        assertTrue(a.findViewById(R.id.ll_fail).isSelected());
        a.findViewById(R.id.ll_good).performClick();
        Backend.waitFor(() -> a.evaluateAdapter.getCount() == 1);
        // The new-comments reminder is shown with count 1 for the seeded, not yet viewed
        // evaluation.
        assertEquals(View_VISIBLE, a.findViewById(R.id.pinglun_tixing_layout).getVisibility());
        assertEquals("1", text(a, R.id.pinglun_tixing_num));
    }

    /**
     * An alias for View.VISIBLE, because this file does not import android.view.View and otherwise
     * names it in full.
     */
    private static final int View_VISIBLE = android.view.View.VISIBLE;

    @Test
    public void loadMoreThatFailsOfflineAsksForTheSamePageAgain() throws Exception {
        MyEvaluateActivity a = open("13810090105");
        Map<String, Object> first = evaluation("13810090105");
        for (int k = 0; k < 20; k++) { // 21 evaluations: a full first page and one more
            Map<String, Object> copy = new LinkedHashMap<>(first);
            // The id key is dropped from each copy, so no copy carries the seeded row's id.
            copy.remove("id");
            Backend.start().store.insert("evaluations", copy);
        }
        a.findViewById(R.id.ll_all).performClick();
        // Only 20 of the 21 rows arrive on the first page, which leaves one for the load-more tap.
        Backend.waitFor(() -> a.evaluateAdapter.getCount() == 20);
        XListView list = a.evaluateListView;
        // The view at the last position of the list's own adapter is built, and its first child is
        // used as the load-more control.
        TextView more = (TextView) ((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0);
        ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = net.getActiveNetworkInfo();
        // With no active network the first tap cannot load. Restoring the network and tapping
        // again must reach 21 rows, which shows the failed tap did not skip past page two.
        shadowOf(net).setActiveNetworkInfo(null);
        more.performClick();
        shadowOf(net).setActiveNetworkInfo(online);
        more.performClick();
        Backend.waitFor(() -> a.evaluateAdapter.getCount() == 21);
    }

    @Test
    public void replyFromTheListIsStoredAndShownInTheRow() throws Exception {
        String phone = "13810090102";
        MyEvaluateActivity a = open(phone);
        ListView list = (ListView) a.findViewById(R.id.evaluate_listview);
        android.view.View row = a.evaluateAdapter.getView(0, null, list);
        row.findViewById(R.id.tv_evaluate_reply).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Confirming an empty reply is refused with a toast before anything is sent.
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals("回复内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.reply_et_evaluation)).setText("谢谢家长支持");
        dialog.findViewById(R.id.tv_confirm).performClick();
        // The wait polls this same list object, so the test depends on the reply being appended to
        // the stored list in place.
        List<?> replies = (List<?>) evaluation(phone).get("huiFuList");
        Backend.waitFor(() -> replies.size() == 1 && a.evaluateAdapter.getList().get(0).getLaoShiPingJiaHuiFuList().size() == 1);
        assertEquals("谢谢家长支持", ((Map<?, ?>) replies.get(0)).get("neiRong"));
        row = a.evaluateAdapter.getView(0, null, list);
        // Right after replying, the in-list row shows the reply with the shorter "回复：" prefix.
        assertEquals("回复：谢谢家长支持", ((TextView) row.findViewById(R.id.tv_huifu_content)).getText().toString());
        // A fresh activity built from the same intent loads from the backend, and there the reply
        // carries the "老师回复：" prefix.
        MyEvaluateActivity again = Robolectric.buildActivity(MyEvaluateActivity.class, a.getIntent()).setup().get();
        Backend.waitFor(() -> again.evaluateAdapter.getCount() == 1);
        row = again.evaluateAdapter.getView(0, null, list);
        assertEquals("老师回复：谢谢家长支持", ((TextView) row.findViewById(R.id.tv_huifu_content)).getText().toString());
    }

    @Test
    public void newCommentsListOpensDetailsWhereTheTeacherReplies() throws Exception {
        String phone = "13810090103";
        MyEvaluateActivity a = open(phone);
        Backend.waitFor(() -> a.findViewById(R.id.pinglun_tixing_layout).getVisibility() == View_VISIBLE);
        a.findViewById(R.id.pinglun_tixing_layout).performClick();
        PingLunListActivity list = next(a, PingLunListActivity.class);
        XListView lv = list.listView;
        Backend.waitFor(() -> list.adapter.getCount() == 1);
        // Opening the new-comments list marks the evaluation as viewed (kanGuo 1).
        assertEquals(1, evaluation(phone).get("kanGuo"));
        // The position skips the list's header views, so the click lands on the first data row.
        lv.performItemClick(null, lv.getHeaderViewsCount(), 0);
        PingLunDetailsActivity details = next(list, PingLunDetailsActivity.class);
        Backend.waitFor(() -> text(details, R.id.tv_evaluate_content).length() > 0);
        assertEquals("老师讲得很清楚，孩子进步明显。", text(details, R.id.tv_evaluate_content));
        details.findViewById(R.id.tv_details_send).performClick();
        // Sending an empty reply from the details screen is refused with its own toast.
        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
        ((EditText) details.findViewById(R.id.et_details_reply)).setText("会继续努力");
        details.findViewById(R.id.tv_details_send).performClick();
        // The reply view is not in the layout until a reply exists, so the wait is on it
        // appearing.
        Backend.waitFor(() -> details.findViewById(R.id.tv_huifu_content) != null);
        assertEquals("老师回复：会继续努力", text(details, R.id.tv_huifu_content));

        // The list's top bar action clears it. The list must become empty and the evaluation is
        // flagged qingKong 1.
        list.findViewById(R.id.ll_Top_Event).performClick();
        Backend.waitFor(() -> list.adapter.getCount() == 0);
        assertEquals(1, evaluation(phone).get("qingKong"));
    }

    @Test
    public void evaluateUsNeedsText() throws Exception {
        Activity a = Robolectric.buildActivity(Activity_Evaluate.class).setup().get();
        // Submitting with no text shows a toast. With text, the form toasts success and finishes
        // itself.
        a.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入评价", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_evaluation)).setText("很好用");
        a.findViewById(R.id.tv_submit).performClick();
        waitToast("评价成功");
        assertTrue(a.isFinishing());
    }
}
