/*
 * Drives the message centre end to end against Backend: a teacher is logged in, the chat login
 * service runs, and the test waits until EMChatManager reports that teacher as its current user.
 * It then clicks through the "me" tab to MyNewsActivity. Incoming chat messages are pushed
 * straight into EMChatManager, and list rows are found by building each adapter view and
 * collecting its visible texts. tapRow leaves the row it clicked in the static lastRow and
 * lastPos, and the delete step reuses them for a long press. Anything that depends on the chat
 * client or on a Backend reply is polled through Backend.waitFor.
 */
package com.talretix.onehourteacher.activity;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.talretix.onehourteacher.Backend;
import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.broadcast.HXLoginService;
import com.talretix.onehourteacher.fragments.Main03MessageFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Message centre: conversations with unread counts, chat, address book, system messages. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {
    @Before
    public void pointAppAtBackend() throws Exception {
        Backend.start();
    }


    /** Logs a teacher in through the app: log-in screen, main screen, chat login service. */
    static MainActivity loginWithChat(String phone) throws Exception {
        // Building from the login Intent means MyApp already holds the logged-in user when
        // MainActivity is created.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Backend.login(phone)).setup().get();
        // create() then startCommand(0, 0) runs onCreate and onStartCommand with no Intent, flags
        // 0 and start id 0.
        Robolectric.buildService(HXLoginService.class).create().startCommand(0, 0);
        final String me = MyApp.getInstance().getLoginUser().getYongHuId();
        // The returned screen is usable for chat only once EMChatManager's current user equals the
        // logged-in user's getYongHuId(), so this wait must stay before the return.
        Backend.waitFor(() -> me.equals(EMChatManager.getInstance().getCurrentUser()));
        return main;
    }

    /** Opens the message centre as the "me" tab's message icon does. */
    static MyNewsActivity openMessages(MainActivity main) throws Exception {
        // The tab is shown and the main looper drained before rl_msg is looked up and clicked.
        main.findViewById(R.id.show_myself_layout).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        main.findViewById(R.id.rl_msg).performClick();
        // Robolectric records started activities without launching them, so the Intent
        // MainActivity started is taken from its queue and a MyNewsActivity is built from it by
        // hand.
        MyNewsActivity news = Robolectric.buildActivity(MyNewsActivity.class, await(main, MyNewsActivity.class)).setup().get();
        // Callers read news.fragments and their views straight after this returns, which needs the
        // pager's pages to exist.
        layout(news);
        return news;
    }

    /**
     * Builds an incoming text message from the given user id and hands it to the chat manager as
     * if it had arrived, so it counts toward that conversation's unread total.
     */
    static void receive(String from, String text) {
        EMMessage m = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        m.setFrom(from);
        m.addBody(new TextMessageBody(text));
        EMChatManager.getInstance().receiveMessage(m);
    }

    /** All visible texts under v, in order. */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<String>();
        // Includes every visible TextView subclass, such as EditText and Button. A parent's own
        // text comes before its children's, depth first: a row holding name, badge and last
        // message yields [name, badge, message].
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /**
     * Set by each successful tapRow and shared by every test in this class; each holds the value
     * from the latest call.
     */
    static View lastRow;
    static int lastPos;

    /** Waits until activity starts the given screen; returns the Intent. */
    static Intent await(final android.app.Activity from, final Class<?> to) throws Exception {
        // A one-element array, because the lambda may only capture effectively final locals.
        final Intent[] i = new Intent[1];
        Backend.waitFor(() -> {
            // getNextStartedActivity removes each Intent it returns, so Intents for other screens
            // are dropped while searching and later checks no longer see them.
            i[0] = shadowOf(from).getNextStartedActivity();
            while (i[0] != null && !to.getName().equals(i[0].getComponent().getClassName())) i[0] = shadowOf(from).getNextStartedActivity();
            return i[0] != null;
        });
        return i[0];
    }

    /** Waits until a row of the list shows text, then taps it; returns the row's texts. */
    static List<String> tapRow(final ListView list, final String text) throws Exception {
        final List<String> seen = new ArrayList<String>();
        // -1 until a matching row is found; at and row are arrays so the lambda can write them.
        final int[] at = {-1};
        final View[] row = new View[1];
        try {
            Backend.waitFor(() -> {
                // Cleared on each poll so that a failure reports only the texts from the last
                // scan.
                seen.clear();
                for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                    // A null convertView makes the adapter build a fresh view for each position,
                    // so rows are checked without the ListView having laid out any children.
                    row[0] = list.getAdapter().getView(i, null, list);
                    List<String> t = texts(row[0]);
                    seen.addAll(t);
                    if (t.contains(text)) {
                        at[0] = i;
                        // On a match, seen is narrowed to that row's texts, which is what tapRow
                        // returns.
                        seen.clear();
                        seen.addAll(t);
                        return true;
                    }
                }
                return false;
            });
        } catch (AssertionError e) {
            // Rethrown with the wanted text and everything seen, e.g. "用户0002 not in [a, b]".
            throw new AssertionError(text + " not in " + seen);
        }
        lastRow = row[0];
        lastPos = at[0];
        // Runs the list's OnItemClickListener with the built row, its position and id 0.
        list.performItemClick(row[0], at[0], 0);
        return seen;
    }

    /** Lays the window out, as a device would, so pagers create their pages. */
    static void layout(android.app.Activity a) {
        View d = a.getWindow().getDecorView();
        // Exact 480 by 800 measure specs give the decor view a definite size, and then layout
        // places it at that size.
        d.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 480, 800);
        // Drains the work posted during layout, such as page creation.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first search that returns the first view that is an instance of type and, when text is
     * not null, whose text equals it; returns null if none match. A non-null text casts the match
     * to TextView, so type must then be TextView or a subclass.
     */
    static View find(View root, Class<?> type, String text) {
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), type, text);
                if (v != null) return v;
            }
        }
        return null;
    }

    @Test
    public void incomingMessageShowsWithUnreadCountAndOpensChat() throws Exception {
        // register returns the new user's id; it is used as the sender and compared to the chat
        // screen's userId extra.
        final String other = Backend.register("13810130002", "abc123");
        MyNewsActivity news = openMessages(loginWithChat("13810130001"));
        String me = MyApp.getInstance().getLoginUser().getYongHuId();
        receive(other, "明天几点上课？");
        receive(other, "在吗");

        ListView list = (ListView) news.fragments.get(0).getView().findViewById(R.id.list);
        // After two messages the sender's row is expected to show an unread count of "2" and the
        // latest text.
        List<String> shown = tapRow(list, "用户0002");
        assertTrue(shown.toString(), shown.contains("2") && shown.contains("在吗"));
        // The row starts the chat for a result, so it sits in the for-result queue, not the plain
        // one.
        Intent chat = shadowOf(news).getNextStartedActivityForResult().intent;
        assertEquals(other, chat.getStringExtra("userId"));
        assertEquals("用户0002", chat.getStringExtra("TeacherName"));
        // The conversation's unread count is expected to drop to 0 as soon as the chat screen is
        // set up.
        ChatActivity screen = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
        assertEquals(0, EMChatManager.getInstance().getConversation(other).getUnreadMsgCount());
        View root = screen.getWindow().getDecorView();
        ((EditText) find(root, EditText.class, null)).setText("八点");
        // find is given a null text for the EditText above, so the first EditText in the screen is
        // taken as the input; the send control is matched by its label.
        find(root, TextView.class, "发送").performClick();
        // Sending is asynchronous; the last message is only checked after its status reaches
        // SUCCESS.
        Backend.waitFor(() -> EMChatManager.getInstance().getConversation(other).getLastMessage().getStatus() == EMMessage.Status.SUCCESS);
        assertEquals(me, EMChatManager.getInstance().getConversation(other).getLastMessage().getFrom());

        // A long press offers to delete the conversation.
        tapRow(list, "用户0002");
        // tapRow above refreshes lastRow and lastPos for this row; its click also starts another
        // chat activity that nothing consumes. The long-click listener is then called directly
        // with those values.
        list.getOnItemLongClickListener().onItemLongClick(list, lastRow, lastPos, 0);
        // Confirms the delete dialog opened by the long press.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.gongxie_dialog_yes).performClick();
        assertTrue(!EMChatManager.getInstance().getAllConversations().containsKey(other));
        assertEquals(1, list.getAdapter().getCount()); // the system messages row stays
    }

    @Test
    public void addressBookListsFriendsAndOpensAddFriend() throws Exception {
        String friend = Backend.register("13810130004", "abc123");
        MainActivity main = loginWithChat("13810130003");
        String me = MyApp.getInstance().getLoginUser().getYongHuId();
        // Sends a friend request from the new user to the logged-in teacher through the Backend
        // API, then accepts it using the request id looked up in the store's friendRequests table
        // by requester.
        Backend.call("shenQingJiaWeiHaoYou", "shenQingRenYongHuId", friend, "beiShenQingRenYongHuId", me, "neiRong", "hi");
        Backend.call("jieShouChengWeiHaoYou", "liaoTianHaoYouShenQingId",
                String.valueOf(Backend.start().store.one("friendRequests", "shenQingRenYongHuId", friend).get("liaoTianHaoYouShenQingId")));

        MyNewsActivity news = openMessages(main);
        // Switches MyNewsActivity to the address book, whose page is fragments index 1.
        news.findViewById(R.id.llFragmentTxl).performClick();
        View page = news.fragments.get(1).getView();
        ListView list = (ListView) page.findViewById(R.id.lv_message_tab02);
        tapRow(list, "用户0004");
        Intent card = shadowOf(news).getNextStartedActivity();
        assertEquals(RecommendFriendDataActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(friend, card.getStringExtra("haoYouYongHuId"));
        // The friend card is expected with type 0 and the friend's id.
        assertEquals(0, card.getIntExtra("type", -1));

        page.findViewById(R.id.ll_add_friend).performClick();
        assertEquals(AddFriendActivity.class.getName(), shadowOf(news).getNextStartedActivity().getComponent().getClassName());
        news.findViewById(R.id.llFragmentTuijian).performClick();
        assertEquals(TuiJianActivity.class.getName(), shadowOf(news).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void messageTabOpensSystemMessagesAndRecommendations() throws Exception {
        // Only the login is needed; the message tab is hosted in a bare FragmentActivity instead
        // of MainActivity.
        Backend.login("13810130005");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Main03MessageFragment tab = new Main03MessageFragment();
        // commitNow attaches the fragment synchronously, so getView() is non-null on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        View root = tab.getView();
        // Without a laid-out window the tab's pager has no pages to switch to.
        layout(host);
        root.findViewById(R.id.ll_tabSecond).performClick();
        // The pager is read from a static field on Main03MessageFragment, so it reflects the most
        // recently created tab.
        assertEquals(1, Main03MessageFragment.pager.getCurrentItem());
        root.findViewById(R.id.tv_recommendText).performClick();
        assertEquals(TuiJianActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        root.findViewById(R.id.ll_tabFirst).performClick();
        tab.fragments.get(0).getView().findViewById(R.id.message_tab_systermMessage).performClick();
        Intent sys = shadowOf(host).getNextStartedActivity();
        assertEquals(Activity_SystemMessage.class.getName(), sys.getComponent().getClassName());
        Activity_SystemMessage screen = Robolectric.buildActivity(Activity_SystemMessage.class, sys).setup().get();
        // Expects five rows, the number of system messages Backend serves for this account.
        assertEquals(5, ((ListView) screen.findViewById(R.id.activity_systemessage_listview)).getAdapter().getCount());
        screen.findViewById(R.id.activity_systemessage_back).performClick();
        assertTrue(screen.isFinishing());
    }
}
