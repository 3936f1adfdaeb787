/*
 * Drives the note circle through the app's real screens under Robolectric and checks each UI
 * outcome against rows in the Backend's Store. publishedNote creates a note through a direct
 * backend call and leaves the author's main screen in the static authorMain, which a later
 * openCircle starts from. next and openCircle take started intents and build the matching
 * activities. layout and waitText force RecyclerView rows to exist so that findViewById can reach
 * them, and every wait polls with Backend.waitFor until its condition holds.
 */
package com.talretix.onehourteacher.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talretix.onehourteacher.Backend;
import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.Callable;

import gateway.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The note circle (Discover tab): like, unlike, ask for a recommendation; latest likes, likers, own notes. */
@RunWith(RobolectricTestRunner.class)
public class ClassNoteQuanTest {
    @Before
    public void pointAppAtBackend() throws Exception {
        Backend.start();
    }


    /**
     * Set as a side effect of publishedNote and kept through later logins; the second test opens
     * the circle from it, so publishedNote must run before that.
     */
    static MainActivity authorMain;

    /** The author logs in and publishes a note on a finished order; returns {authorId, noteId}. */
    static String[] publishedNote(String authorPhone, String title) throws Exception {
        authorMain = Robolectric.buildActivity(MainActivity.class, Backend.login(authorPhone)).setup().get();
        String author = MyApp.getInstance().getLoginUser().getYongHuId();
        Store st = Backend.start().store;
        // Keeps the last of the author's orders whose status is "7"; the author must have at least
        // one, otherwise order stays null and the next line throws.
        Map<String, Object> order = null;
        for (Map<String, Object> o : st.find("orders", "laoShiId", author)) {
            if ("7".equals(String.valueOf(o.get("dingDanZhuangTai")))) order = o;
        }
        String orderId = String.valueOf(order.get("dingDanId"));
        // The note is tied to the first lesson row stored for that order.
        Object lesson = st.find("lessons", "dingDanId", order.get("dingDanId")).get(0).get("keCiId");
        // Publishes through the backend call itself, not the UI, and expects code 1 in the reply.
        assertEquals(1, Backend.call("faBuKeTangBiJi", "yongHuId", author, "dingDanId", orderId, "keCiId", String.valueOf(lesson),
                "biaoTi", title, "shouKeHuanJie", "2", "biJiNeiRong", "复习了通分。").optInt("code"));
        // The note id is looked up by its title, so each test passes its own title.
        return new String[]{author, String.valueOf(st.one("notes", "biaoTi", title).get("keTangBiJiId"))};
    }

    /** Starts the next activity of the given class that from started (others it started are passed over). */
    static <T extends Activity> T next(Activity from, Class<T> c) {
        Intent i;
        // Discards earlier started intents of other classes until one for c turns up; if none
        // does, the queue runs out, i becomes null and the loop condition throws.
        do {
            i = shadowOf(from).getNextStartedActivity();
        } while (!c.getName().equals(i.getComponent().getClassName()));
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /** From the main screen: tab Discover, then the note-circle entry; waits for the notes. */
    static ClassNoteQuanActivity openCircle(MainActivity main, final int notes) throws Exception {
        main.findViewById(R.id.show_discover_layout).performClick();
        // Idling the main looper after the tab click lets the Discover tab's posted work run
        // before its entry is clicked.
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.rl_discover_class_note).performClick();
        final ClassNoteQuanActivity quan = next(main, ClassNoteQuanActivity.class);
        // Polls until the circle's adapter holds exactly the expected count, e.g. 1 once the
        // single published note has loaded.
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return quan.adapter.getItemCount() == notes;
            }
        });
        // Laying out the list makes it create row views, so findViewById on the RecyclerView
        // reaches the first row.
        layout(quan.recyclerView);
        return quan;
    }

    static void layout(View v) {
        // Fixed exact size of 480 by 4000 pixels, tall enough for the first rows to be created and
        // bound.
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 4000);
    }

    static void waitText(final View root, final int id, final String text) throws Exception {
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                if (root instanceof RecyclerView) layout(root); // rows rebound after a change
                // The result is cast to TextView, so id must name a TextView; findViewById returns
                // the first match, which in a list is the first row.
                return text.equals(((TextView) root.findViewById(id)).getText().toString());
            }
        });
    }

    @Test
    public void circleLikesUnlikesAndAsksFriendForRecommendation() throws Exception {
        String[] note = publishedNote("13810120011", "友的笔记");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Backend.login("13810120012")).setup().get();
        String me = MyApp.getInstance().getLoginUser().getYongHuId();
        Store st = Backend.start().store;
        // The friendship is written straight into the store, in both directions, before the circle
        // opens; the circle is then expected to hold exactly the author's one note.
        st.insert("friends", Store.row("yongHuId", me, "haoYouYongHuId", note[0]));
        st.insert("friends", Store.row("yongHuId", note[0], "haoYouYongHuId", me));
        ClassNoteQuanActivity quan = openCircle(main, 1);
        // The list itself serves as the row root: with one note, every id lookup lands in that
        // note's row.
        View row = quan.recyclerView;
        assertEquals("友的笔记", ((TextView) row.findViewById(R.id.titleText)).getText().toString());
        // The first click adds a like by the current user and the count reads "赞1"; the second
        // click removes it again, giving "赞0" and no likes row.
        row.findViewById(R.id.detailLayout).performClick();
        waitText(row, R.id.zanCountText, "赞1");
        assertEquals(me, st.find("likes", "keTangBiJiId", note[1]).get(0).get("zanYongHuId"));
        row.findViewById(R.id.detailLayout).performClick();
        waitText(row, R.id.zanCountText, "赞0");
        assertTrue(st.find("likes", "keTangBiJiId", note[1]).isEmpty());
        // The recommendation request is stored with the current user as beiTuiJianRenId and the
        // count reads "求推荐1".
        row.findViewById(R.id.studentNameLayout).performClick();
        waitText(row, R.id.recommendCountText, "求推荐1");
        assertEquals(me, st.find("recommendations", "keTangBiJiId", note[1]).get(0).get("beiTuiJianRenId"));
    }

    @Test
    public void authorSeesLatestLikeThenLikersDeletesTheNoteAndListsOwnNotes() throws Exception {
        // The fan logs in first only so the test can learn their user id; publishedNote then logs
        // the author in, so the later UI steps run as the author.
        Robolectric.buildActivity(MainActivity.class, Backend.login("13810120014")).setup();
        String fan = MyApp.getInstance().getLoginUser().getYongHuId();
        String[] note = publishedNote("13810120015", "我的笔记");
        // The like is made through the backend as the fan, which gives the author's circle one
        // latest like to show.
        Backend.call("zanKeTangBiJi", "yongHuId", fan, "keTangBiJiId", note[1]);
        ClassNoteQuanActivity quan = openCircle(authorMain, 1);
        final View header = quan.recyclerView;
        // ll_zan becomes visible only once the latest-likes data has loaded; its count then reads
        // "1".
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return header.findViewById(R.id.ll_zan).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("1", ((TextView) header.findViewById(R.id.tv_zan_count)).getText().toString());
        // own notes (avatar in the header)
        header.findViewById(R.id.civ_avatar).performClick();
        final MyAndOtherClassNoteQuanActivity mine = next(quan, MyAndOtherClassNoteQuanActivity.class);
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return mine.adapter.getItemCount() == 1;
            }
        });
        layout(mine.recyclerView);
        assertTrue(((TextView) mine.recyclerView.findViewById(R.id.titleText)).getText().toString().endsWith("我的笔记"));
        // latest likes
        header.findViewById(R.id.ll_zan).performClick();
        final ZuiXinDianZanActivity likes = next(quan, ZuiXinDianZanActivity.class);
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return likes.adapter.getCount() == 1;
            }
        });
        // The fan's display name is captured here so it can be compared with the likers list
        // further down.
        String fanName = ((TextView) likes.adapter.getView(0, null, likes.xListView).findViewById(R.id.tv_class_circle_zuixin_dianzan_item_name)).getText().toString();
        assertEquals("我的笔记", ((TextView) likes.adapter.getView(0, null, likes.xListView).findViewById(R.id.tv_class_circle_zuixin_dianzan_item_title)).getText().toString());
        likes.xListView.performItemClick(null, 1, 0);
        ClassNoteDetailsActivity details = next(likes, ClassNoteDetailsActivity.class);
        // Waits on the whole window, because the details screen fills in its counter only after
        // loading.
        waitText(details.getWindow().getDecorView(), R.id.text_zan_count, "赞1");
        // who liked it
        details.findViewById(R.id.layout_zan_avatars).performClick();
        final DianZanPersonActivity people = next(details, DianZanPersonActivity.class);
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return people.adapter.getCount() == 1;
            }
        });
        assertEquals(fanName, ((TextView) people.adapter.getView(0, null, people.listView).findViewById(R.id.tv_name)).getText().toString());
        // its message list (older likes too), then 清空
        mine.findViewById(R.id.iv_view_top_more).performClick();
        mine.messageDialog.findViewById(R.id.ll_popup_sure).performClick();
        final ZuiXinDianZanActivity all = next(mine, ZuiXinDianZanActivity.class);
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return all.adapter.getCount() == 1;
            }
        });
        all.findViewById(R.id.ll_Top_Event).performClick();
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return all.adapter.getCount() == 0;
            }
        });
        assertEquals(1, Backend.start().store.find("likes", "keTangBiJiId", note[1]).get(0).get("qingKong"));
        // delete from the more menu
        details.findViewById(R.id.ll_Top_Event).performClick();
        details.moreDialog.findViewById(R.id.item_shanchu).performClick();
        ClassNoteTest.waitFinished(details);
        assertNull(Backend.start().store.one("notes", "keTangBiJiId", note[1]));
    }
}
