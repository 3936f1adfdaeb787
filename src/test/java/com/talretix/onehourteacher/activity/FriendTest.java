/*
 * Robolectric tests for friends. They cover inviting a number found in the phone's address book,
 * and sending a request from a user's card and accepting it as that user. They also recommend one
 * friend to another and delete a friend from the card's settings, search by phone number, and fill
 * in the add-teacher form. Contacts serves fixed address-book rows under the contacts authority.
 * befriend and friends set up and read friendships through backend calls and the store. next,
 * tapRow and await come from MessageTest.
 */
package com.talretix.onehourteacher.activity;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.talretix.onehourteacher.Backend;
import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import gateway.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Friends: phone contacts, search, invitations and requests, the friend card and its settings, recommending a friend. */
@RunWith(RobolectricTestRunner.class)
public class FriendTest {
    @Before
    public void pointAppAtBackend() throws Exception {
        Backend.start();
    }


    /** The phone's address book (what ContactUtil queries): name, number, photo id, contact id. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Builds the cursor on the caller's projection and fills columns in order. The
            // projection must list name, number, photo id and contact id and have exactly four
            // columns, since MatrixCursor.addRow throws on any other row length. Selection and
            // sort are ignored.
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[] {"王老师", "138 1013 0012", 0L, 1L});
            c.addRow(new Object[] {"李同学", "13810130013", 0L, 2L});
            c.addRow(new Object[] {"张家长", null, 0L, 3L}); // a contact saved without a number
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes change nothing: insert returns null, and delete and update report zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    static Store store() throws Exception {
        return Backend.start().store;
    }

    /** The next start of screen to (other starts, such as the main screen after a log-in, are passed over). */
    static Intent next(Activity from, Class<?> to) throws Exception {
        return MessageTest.await(from, to);
    }

    /**
     * Builds the activity from i and takes it through setup(). Callers pass null when the screen
     * needs no extras.
     */
    static <T extends Activity> T open(Class<T> type, Intent i) {
        return Robolectric.buildActivity(type, i).setup().get();
    }

    /**
     * Sends a request from a to b, then accepts every stored request whose asker is a. Any earlier
     * pending request from a is accepted too.
     */
    static void befriend(String a, String b) throws Exception {
        Backend.call("shenQingJiaWeiHaoYou", "shenQingRenYongHuId", a, "beiShenQingRenYongHuId", b, "neiRong", "");
        for (Map<String, Object> q : store().find("friendRequests", "shenQingRenYongHuId", a)) {
            Backend.call("jieShouChengWeiHaoYou", "liaoTianHaoYouShenQingId", String.valueOf(q.get("liaoTianHaoYouShenQingId")));
        }
    }

    /**
     * Looks only at a's friend rows. Ids are compared through String.valueOf, so a stored id of
     * another type still matches.
     */
    static boolean friends(String a, String b) throws Exception {
        for (Map<String, Object> f : store().find("friends", "yongHuId", a)) {
            if (b.equals(String.valueOf(f.get("haoYouYongHuId")))) return true;
        }
        return false;
    }

    @Test
    public void phoneContactInvitedFromAddressBook() throws Exception {
        // Registers the provider under the contacts authority before the address book screen
        // queries it.
        Robolectric.buildContentProvider(Contacts.class).create("com.android.contacts");
        // This number equals the first contact's number without spaces, so that contact is a
        // registered user. Its row must show the digits with the spaces removed.
        String wang = Backend.register("13810130012", "abc123");
        Backend.login("13810130011");
        String me = MyApp.getInstance().getLoginUser().getYongHuId();
        AddFriendActivity add = open(AddFriendActivity.class, null);
        add.findViewById(R.id.ll_friend_add_localinfo).performClick();
        PhoneCantactsActivity book = open(PhoneCantactsActivity.class, next(add, PhoneCantactsActivity.class));
        ListView list = (ListView) book.findViewById(R.id.listview);
        List<String> row = MessageTest.tapRow(list, "王老师");
        assertTrue(row.toString(), row.contains("13810130012") && row.contains("添加"));
        // The contact saved without a number must be left out of the list.
        assertFalse(row.toString(), row.contains("张家长"));
        // MessageTest.lastRow is the row view tapRow just found. Its add button starts the
        // verification screen carrying the contact's number.
        MessageTest.lastRow.findViewById(R.id.btn_add).performClick();

        Intent ask = next(book, AskVerifyActivity.class);
        assertEquals("13810130012", ask.getStringExtra("shouJiHaoMa"));
        AskVerifyActivity verify = open(AskVerifyActivity.class, ask);
        ((EditText) verify.findViewById(R.id.inputEdit)).setText("我是张老师");
        verify.findViewById(R.id.ll_Top_Event).performClick();
        Backend.waitFor(verify::isFinishing);
        assertEquals("好友请求已发送", ShadowToast.getTextOfLatestToast());
        Map<String, Object> q = store().one("friendRequests", "beiShenQingRenYongHuId", wang);
        assertEquals(me, String.valueOf(q.get("shenQingRenYongHuId")));
        assertEquals("我是张老师", q.get("neiRong"));

        // Returning the verification result to the address book must switch that row from the add
        // button to the pending status.
        shadowOf(book).receiveResult(ask, Activity.RESULT_OK, shadowOf(verify).getResultIntent());
        row = MessageTest.tapRow(list, "王老师");
        assertTrue(row.toString(), row.contains("待验证") && !row.contains("添加"));
    }

    @Test
    public void friendRequestSentFromCardIsAccepted() throws Exception {
        String asker = Backend.register("13810130014", "abc123");
        Backend.login("13810130015");
        String me = MyApp.getInstance().getLoginUser().getYongHuId();
        // A user who liked a note (DianZanPersonActivity's row): not a friend yet.
        Intent card = new Intent().putExtra("haoYouYongHuId", asker).putExtra("type", 4);
        RecommendFriendDataActivity unknown = open(RecommendFriendDataActivity.class, card);
        TextView button = (TextView) unknown.findViewById(R.id.btn_send_msg);
        Backend.waitFor(() -> "添加到通讯录".equals(button.getText().toString()));
        button.performClick();
        Intent ask = next(unknown, AskVerifyActivity.class);
        // From a card of type 4, the add button opens verification with type 1.
        assertEquals(1, ask.getIntExtra("type", 0));
        AskVerifyActivity verify = open(AskVerifyActivity.class, ask);
        verify.findViewById(R.id.ll_Top_Event).performClick();
        Backend.waitFor(verify::isFinishing);
        // The request id is kept so the other side can open the request card.
        Object id = store().one("friendRequests", "shenQingRenYongHuId", me).get("liaoTianHaoYouShenQingId");

        // The other side logs in, opens the request (type 1) and accepts it.
        LoginActivity login = open(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13810130014");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("abc123");
        // Logging in through the real login screen switches the app's user. The wait holds until
        // the logged-in id is the asker's.
        login.findViewById(R.id.btn_login).performClick();
        Backend.waitFor(() -> asker.equals(MyApp.getInstance().getLoginUser().getYongHuId()));
        RecommendFriendDataActivity request = open(RecommendFriendDataActivity.class, new Intent()
                .putExtra("type", 1).putExtra("haoYouYongHuId", me).putExtra("liaoTianHaoYouShenQingId", String.valueOf(id)));
        TextView accept = (TextView) request.findViewById(R.id.btn_send_msg);
        Backend.waitFor(() -> "接受".equals(accept.getText().toString()));
        accept.performClick();
        // Acceptance is checked in the store from the asker's side. The same button then opens a
        // chat with me and shows the send-message label.
        Backend.waitFor(() -> friends(asker, me));
        assertEquals(me, next(request, ChatActivity.class).getStringExtra("userId"));
        assertEquals("发送消息", accept.getText().toString());
    }

    @Test
    public void friendCardRecommendsToAnotherFriendAndDeletes() throws Exception {
        String friend = Backend.register("13810130017", "abc123");
        String other = Backend.register("13810130018", "abc123");
        Backend.login("13810130016");
        String me = MyApp.getInstance().getLoginUser().getYongHuId();
        // Each call sends a request to me and accepts it, so both users are friends before the
        // card opens.
        befriend(friend, me);
        befriend(other, me);
        RecommendFriendDataActivity card = open(RecommendFriendDataActivity.class,
                new Intent().putExtra("haoYouYongHuId", friend).putExtra("type", 0));
        TextView name = (TextView) card.findViewById(R.id.tv_laoshi_title);
        // Name and phone are filled from the backend. The expected name ends in the phone's last
        // four digits, 0017.
        Backend.waitFor(() -> "用户0017".equals(name.getText().toString()));
        assertEquals("电话:13810130017", ((TextView) card.findViewById(R.id.call_phone)).getText().toString());
        card.findViewById(R.id.btn_send_msg).performClick();
        assertEquals(friend, next(card, ChatActivity.class).getStringExtra("userId"));

        card.findViewById(R.id.ll_Top_Event).performClick();
        // type 0 marks a friend's card, and its settings screen is opened for a result.
        Intent settings = shadowOf(card).getNextStartedActivityForResult().intent;
        assertEquals(0, settings.getIntExtra("type", -1));
        DataSettingActivity set = open(DataSettingActivity.class, settings);
        set.findViewById(R.id.ll_to_talk_friend).performClick();
        Intent choose = next(set, ChoiceContactsActivity.class);
        assertEquals(friend, choose.getStringExtra("yongHuId"));
        ChoiceContactsActivity choice = open(ChoiceContactsActivity.class, choose);
        ListView list = (ListView) choice.findViewById(R.id.contactlist);
        // Confirming before any choice is refused with a toast. The chooser lists friends other
        // than the one being recommended.
        choice.findViewById(R.id.ll_Top_Event).performClick();
        assertEquals("请选择联系人!", ShadowToast.getTextOfLatestToast());
        MessageTest.tapRow(list, "用户0018");
        assertFalse(MessageTest.texts(list).contains("用户0017"));
        choice.findViewById(R.id.ll_Top_Event).performClick();
        // Confirming starts a chat with the chosen friend, carrying the id of the new
        // recommendation row that links both users.
        Intent chat = MessageTest.await(choice, ChatActivity.class);
        assertEquals(other, chat.getStringExtra("userId"));
        Map<String, Object> rec = store().one("recommendations", "tuiJianId", chat.getStringExtra("tuiJianId"));
        assertEquals(friend, String.valueOf(rec.get("beiTuiJianRenId")));
        assertEquals(other, String.valueOf(rec.get("tuiJianMuBiaoRenId")));

        // Deleting asks for confirmation in a dialog. Once confirmed, the settings screen finishes
        // with RESULT_OK and the friendship is gone from my side.
        set.findViewById(R.id.delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_sure).performClick();
        Backend.waitFor(set::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
        assertFalse(friends(me, friend));
    }

    @Test
    public void searchChecksTheNumberAndOffersToAdd() throws Exception {
        Backend.register("13810130020", "abc123");
        Backend.login("13810130019");
        AddFriendActivity add = open(AddFriendActivity.class, null);
        add.findViewById(R.id.ll_friend_add_weixi).performClick();
        // The weixi entry only shows a toast here.
        assertEquals("请安装微信", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.ll_friend_add_search).performClick();
        SearchPhoneActivity search = open(SearchPhoneActivity.class, next(add, SearchPhoneActivity.class));
        EditText phone = (EditText) search.findViewById(R.id.et_search_phone);
        // A seven-digit number is refused at once. An eleven-digit unregistered number shows the
        // empty state without an add button; a registered one shows the button, which starts
        // verification with that number.
        phone.setText("1381013");
        search.findViewById(R.id.ll_Top_Event).performClick();
        assertEquals("请输入11位合法手机号码", ShadowToast.getTextOfLatestToast());
        phone.setText("13810130021");
        search.findViewById(R.id.ll_Top_Event).performClick();
        Backend.waitFor(() -> search.findViewById(R.id.tv_search_phone_empty).isShown());
        assertFalse(search.findViewById(R.id.btn_search_phone_add).isShown());
        phone.setText("13810130020");
        search.findViewById(R.id.ll_Top_Event).performClick();
        View add2 = search.findViewById(R.id.btn_search_phone_add);
        Backend.waitFor(() -> add2.isShown());
        add2.performClick();
        assertEquals("13810130020", next(search, AskVerifyActivity.class).getStringExtra("shouJiHaoMa"));
    }

    @Test
    public void newTeacherNameIsShownAndScreenCloses() throws Exception {
        // Needs no log-in. The name is trimmed before it is toasted, and submitting closes the
        // screen.
        AddTeacherActivity add = open(AddTeacherActivity.class, null);
        ((EditText) add.findViewById(R.id.xinLaoShiName)).setText(" 陈老师 ");
        add.findViewById(R.id.tijiao_shenqing_btn).performClick();
        assertEquals("陈老师", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
    }
}
