/*
 * Runs MainActivity and its helpers under Robolectric against the backend's Gateway, whose Store
 * rows the tests edit to shape server answers. Helpers build the home screen for a phone login,
 * assert the next started screen, and tap a tab and then drain the main looper. The tests cover
 * tab switching and the MessageTag extra, the logged-out dialog, the update offer and
 * UpdateService download from both home and the about screen, an ad dialog, the likes title, and
 * chat log-in followed by a connection conflict. The update and ad tests undo their store edits in
 * finally blocks.
 */
package com.talretix.onehourteacher.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.easemob.EMError;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.talretix.onehourteacher.Backend;
import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.broadcast.HXLoginService;
import com.talretix.onehourteacher.download.UpdateService;
import com.talretix.onehourteacher.fragments.DiscoverFragment;
import com.talretix.onehourteacher.fragments.KeBiaoFragment;
import com.talretix.onehourteacher.fragments.Main04MyselfFragment;
import com.talretix.onehourteacher.utils.FileUtil;
import com.talretix.onehourteacher.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.util.Map;

import gateway.Gateway;
import gateway.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen: tabs, update check and download, ad, likes badge, chat log-in and its conflict. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {
    @Before
    public void pointAppAtBackend() throws Exception {
        Backend.start();
    }

    /**
     * The Gateway returned by Backend.start; fileUrl on it builds the download addresses the app
     * fetches.
     */
    Gateway gateway;
    /**
     * The store behind the gateway; tests insert rows into it and change its versions and ads rows
     * in place.
     */
    Store store;

    @Before
    public void setUp() throws Exception {
        gateway = Backend.start();
        store = gateway.store;
    }

    /**
     * The intent from Backend.login(phone) builds the home screen, and setup() runs through
     * resume, so the screen's start-up requests have already been issued.
     */
    MainActivity home(String phone) throws Exception {
        return Robolectric.buildActivity(MainActivity.class, Backend.login(phone)).setup().get();
    }

    /**
     * Consumes the next started intent from the shadow's queue. If nothing was started,
     * getNextStartedActivity returns null and this throws a NullPointerException rather than an
     * assertion error.
     */
    static void assertStarted(android.app.Activity from, Class<?> screen) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
    }

    /**
     * The looper is drained after the click so that posted fragment transactions are committed
     * before the caller checks visibility.
     */
    static void tap(MainActivity main, int tab) {
        main.findViewById(tab).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void tabsOpenAndSwitchWithNearbyHidden() throws Exception {
        MainActivity main = home("13810070031");
        // The nearby tab is hidden, and the screen opens on index 1, the KeBiaoFragment slot.
        assertEquals(View.GONE, main.findViewById(R.id.show_nearby_layout).getVisibility());
        assertEquals(1, main.currentTab);
        assertTrue(main.fragments[1] instanceof KeBiaoFragment);
        tap(main, R.id.show_discover_layout);
        tap(main, R.id.show_myself_layout);
        // After tapping discover and then myself, only the last tapped fragment is visible.
        // Earlier fragments are hidden rather than removed, so fragments[2] still exists.
        assertTrue(main.fragments[2] instanceof DiscoverFragment && main.fragments[2].isHidden());
        assertTrue(main.fragments[3] instanceof Main04MyselfFragment && main.fragments[3].isVisible());
        // The settings row belongs to the me fragment's own view, so it is reached through
        // fragments[3].
        main.fragments[3].getView().findViewById(R.id.ll_setting).performClick();
        assertStarted(main, SettingsActivity.class);
        tap(main, R.id.show_messege_layout);
        assertTrue(main.fragments[1].isVisible() && main.fragments[3].isHidden());
    }

    @Test
    public void messageTagOpensTheMeTabOnceAndAgainFromANewIntent() throws Exception {
        Intent toHome = Backend.login("13810070036").putExtra("MessageTag", "38");
        ActivityController<MainActivity> lc = Robolectric.buildActivity(MainActivity.class, toHome).setup();
        MainActivity main = lc.get();
        // With MessageTag present, the screen opens on tab 3 instead of tab 1.
        assertEquals(3, main.currentTab);
        tap(main, R.id.show_messege_layout);
        // After switching back to tab 1, a pause and resume leaves it there, so the tag from the
        // launch intent is applied only once.
        lc.pause().resume();
        assertEquals(1, main.currentTab);
        // A new intent carrying the tag switches to tab 3 again on resume.
        lc.pause().newIntent(new Intent(main, MainActivity.class).putExtra("MessageTag", "38")).resume();
        assertEquals(3, main.currentTab);
    }

    @Test
    public void meTabOfAUserWithoutPhoneShowsTheNickname() throws Exception {
        Intent toHome = Backend.login("13810070037");
        // The phone is cleared after login but before the screen is built, so the me tab falls
        // back to the nickname in its tv_phone view.
        MyApp.getInstance().getLoginUser().setDianHua(null); // an account whose log-in answer names no phone
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toHome).setup().get();
        tap(main, R.id.show_myself_layout);
        TextView nickName = (TextView) main.fragments[3].getView().findViewById(R.id.tv_phone);
        assertEquals(MyApp.getInstance().getLoginUser().getNiCheng(), nickName.getText().toString());
    }

    @Test
    public void loggedOutTabOffersLogIn() throws Exception {
        // There is no login intent, so tapping the me tab stays on tab 1 and shows logoutDialog,
        // whose yes button opens LoginActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.show_myself_layout).performClick();
        assertEquals(1, main.currentTab);
        main.logoutDialog.findViewById(R.id.btn_yes).performClick();
        assertStarted(main, LoginActivity.class);
    }

    @Test
    public void newVersionIsOfferedAndDownloadedFromServer() throws Exception {
        // The downloaded file is compared byte for byte with these bytes, so any content works as
        // long as it is served under the same name.
        byte[] apk = "PK-new-teacher-app".getBytes("UTF-8");
        store.files.put("teacher-7032.apk", apk);
        // Both version rows, duanLeiXing 2 and 4, get versionCode 99 and the download address. v4
        // copies all of v2's fields, and then its own duanLeiXing is restored, because putAll
        // overwrote it with 2.
        Map<String, Object> v2 = store.one("versions", "duanLeiXing", "2"), v4 = store.one("versions", "duanLeiXing", "4");
        try {
            v2.put("versionCode", 99);
            v2.put("zuiXinAppDiZhi", gateway.fileUrl("teacher-7032.apk"));
            v4.putAll(v2);
            v4.put("duanLeiXing", "4");
            final MainActivity main = home("13810070032");
            // The version check is asynchronous, so the test waits until updateDialog exists and
            // is showing.
            Backend.waitFor(() -> main.updateDialog != null && main.updateDialog.isShowing());
            main.updateDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            // Other services may be started first, so the queue is read until the UpdateService
            // intent turns up. An emptied queue would end in a NullPointerException here.
            Intent download = shadowOf(main).getNextStartedService();
            while (!UpdateService.class.getName().equals(download.getComponent().getClassName())) {
                download = shadowOf(main).getNextStartedService();
            }
            assertEquals(gateway.fileUrl("teacher-7032.apk"), download.getStringExtra("Key_Down_Url"));
            // External storage is marked as mounted before the service runs.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the phone's storage
            final UpdateService service = Robolectric.buildService(UpdateService.class, download).create().get();
            // create() does not start the service, so onStartCommand is called by hand. Once the
            // service stops itself, FileUtil.updateFile holds the served bytes.
            service.onStartCommand(download, 0, 1);
            Backend.waitFor(() -> shadowOf(service).isStoppedBySelf());
            assertArrayEquals(apk, Files.readAllBytes(FileUtil.updateFile.toPath()));

            // the about screen's own check offers the same download
            final GuanYuYiJiaJiaoActivity about = Robolectric.buildActivity(GuanYuYiJiaJiaoActivity.class).setup().get();
            // The about screen runs its own version check when this row is tapped, and it offers
            // the same URL; this part does not download again.
            about.findViewById(R.id.ll_bangben_state).performClick();
            Backend.waitFor(() -> about.updateDialog != null && about.updateDialog.isShowing());
            about.updateDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(gateway.fileUrl("teacher-7032.apk"), shadowOf(about).getNextStartedService().getStringExtra("Key_Down_Url"));
        } finally {
            // Sets both rows back to versionCode 1 and an empty address even when an assert fails,
            // so later tests see these values.
            v2.put("versionCode", 1);
            v2.put("zuiXinAppDiZhi", "");
            v4.putAll(v2);
            v4.put("duanLeiXing", "4");
        }
    }

    @Test
    public void downloadServiceRestartedWithoutIntentStops() {
        // the system restarts the sticky download service after killing it, with no intent
        UpdateService service = Robolectric.buildService(UpdateService.class).create().get();
        // As the assert shows, a null intent makes the service stop itself instead of downloading.
        service.onStartCommand(null, 0, 2);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void adShowsAndOpensItsPage() throws Exception {
        // guangGaoJiShu starts at 0, and the test later waits for it to become 1 once the ad image
        // is tapped.
        Map<String, Object> ad = store.insert("ads", Store.row("guangGaoId", "7033", "guangGaoYuanTu", gateway.fileUrl("ad1.png"),
                "guangGaoMuBiaoId", "7033", "guangGaoLianJieDiZhi", "http://203.0.113.10:8080/onehour_gateway/guanYuWoMenHtml",
                "guangGaoJiShu", 0, "duanLeiXing", "2"));
        try {
            final MainActivity main = home("13810070033");
            Backend.waitFor(() -> main.adDialog != null && main.adDialog.isShowing());
            // Tapping the ad image opens Activity_ShowAdvertis with the row's guangGaoLianJieDiZhi
            // as its url extra.
            main.adDialog.findViewById(R.id.img).performClick();
            Intent page = shadowOf(main).getNextStartedActivity();
            assertEquals(Activity_ShowAdvertis.class.getName(), page.getComponent().getClassName());
            assertEquals(ad.get("guangGaoLianJieDiZhi"), page.getStringExtra("url"));
            // The stored count rises to 1 as the click is recorded. It is compared as an Integer,
            // so a count stored as a string or a long would never match.
            Backend.waitFor(() -> Integer.valueOf(1).equals(ad.get("guangGaoJiShu")));
        } finally {
            // Removes the inserted row so the ad does not stay in the store for later tests.
            store.all("ads").remove(ad);
        }
    }

    @Test
    public void newLikeShowsInTitle() throws Exception {
        Intent toHome = Backend.login("13810070034");
        String me = MyApp.getInstance().getLoginUser().getYongHuId();
        // A note owned by this user with faBuBiaoZhi 1, and a like pointing at it with kanGuo and
        // qingKong set to 0, are inserted before the screen is built, so its first fetch finds
        // them.
        store.insert("notes", Store.row("keTangBiJiId", "n7034", "yongHuId", me, "faBuBiaoZhi", 1));
        store.insert("likes", Store.row("ktbjzId", "l7034", "keTangBiJiId", "n7034", "zanYongHuId", "0", "kanGuo", 0,
                "qingKong", 0, "dianZanShiJian", "2026-01-01 10:00:00"));
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, toHome).setup().get();
        // The test passes once tvTitle reads exactly this text; nothing else is asserted.
        Backend.waitFor(() -> "赞 :".equals(main.tvTitle.getText().toString()));
    }

    @Test
    public void chatLogInThenConflictSendsBackToLogIn() throws Exception {
        final MainActivity main = home("13810070035");
        final String me = MyApp.getInstance().getLoginUser().getYongHuId();
        // The service is started by hand. The wait below needs it to log the current user into
        // EMChatManager and then stop itself.
        final HXLoginService chat = Robolectric.buildService(HXLoginService.class).create().get();
        chat.onStartCommand(new Intent(), 0, 1);
        Backend.waitFor(() -> me.equals(EMChatManager.getInstance().getCurrentUser()) && shadowOf(chat).isStoppedBySelf());
        // The item_new_friends entry in the helper's contact list shows that contacts were set up
        // after the chat log-in.
        assertTrue(((DemoHXSDKHelper) HXSDKHelper.getInstance()).getContactList().containsKey("item_new_friends"));
        // the chat server reports the account signed in elsewhere
        Backend.waitFor(() -> {
            // disconnect sits inside the polled condition, so every check sends the conflict again
            // until conflictDialog exists and is showing.
            EMChatManager.getInstance().disconnect(EMError.CONNECTION_CONFLICT);
            return main.conflictDialog != null && main.conflictDialog.isShowing();
        });
        // By the time the dialog shows, the saved password has already been removed from
        // preferences.
        assertNull(SharedPreferencesUtils.getString(main, "passwordstr", null));
        main.conflictDialog.findViewById(R.id.tv_ok).performClick();
        assertStarted(main, LoginActivity.class);
    }
}
