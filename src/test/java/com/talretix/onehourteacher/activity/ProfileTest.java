/*
 * Robolectric tests for the teacher's profile screens against the test backend: the "me" tab
 * counters, profile editing and saving, avatar upload, signature and self-description, the photo
 * list, the home page and past experiences. Most tests log in a fresh phone number, write server
 * fields through me() before opening a screen, then drive its views and read the saved fields back
 * from the same store. Helpers read the started-activity queue (next), poll for text or finishing
 * (waitText, waitFinish), answer date dialogs and click swipe-menu items. Screens that load or
 * save in the background are polled with Backend.waitFor rather than checked at once.
 */
package com.talretix.onehourteacher.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The teacher's profile: the "me" tab, profile editing, home page and past experiences. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * Runs before each test so the app's requests reach the test backend.
     */
    @Before
    public void pointAppAtBackend() throws Exception {
        Backend.start();
    }

    /**
     * Looks up the logged-in user's row in the backend's users table; tests write into the
     * returned map to set server data before a screen loads, and read it back after a save.
     */
    static Map<String, Object> me() throws Exception {
        return Backend.start().store.one("users", "yongHuId", MyApp.getInstance().getLoginUser().getYongHuId());
    }

    /**
     * Pops the next started activity, so each call consumes one entry; returns null once the queue
     * is empty.
     */
    static String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * When the wait gives up with an AssertionError, assertEquals repeats the check so the failure
     * shows both the expected and the actual text.
     */
    static void waitText(final Activity a, final int id, final String want) throws Exception {
        try {
            Backend.waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return want.equals(text(a, id));
                }
            });
        } catch (AssertionError e) {
            assertEquals(want, text(a, id));
        }
    }

    /**
     * A save that fails usually reports itself by toast, so the timeout message includes the
     * latest one.
     */
    static void waitFinish(final Activity a) throws Exception {
        try {
            Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return a.isFinishing();
            }
            });
        } catch (AssertionError e) {
            throw new AssertionError("not finished; last toast " + ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * Builds and fully starts the activity with its default intent.
     */
    static <T extends Activity> T open(Class<T> c) {
        return Robolectric.buildActivity(c).setup().get();
    }

    /** Picks a date in the date dialog that the click opened, days before today. */
    static String pickDate(View v, int daysAgo) {
        // The click must open a DatePickerDialog, since the latest dialog is cast to one. For 400
        // days ago, the calendar moves back 400 days and that year, zero-based month and day go
        // into the dialog.
        v.performClick();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -daysAgo);
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets work posted by the dialog's listener update the field before the caller reads it.
        idle();
        // %tF gives the ISO form yyyy-MM-dd, which the tests compare with the field and the stored
        // row.
        return String.format("%tF", c);
    }

    static void swipeMenu(ListView list, int position, int item) {
        // Builds a new row view; its second child holds the swipe menu, where item 1 opens editing
        // and item 0 asks to delete in this file's tests.
        ViewGroup row = (ViewGroup) list.getAdapter().getView(position, null, list);
        ((ViewGroup) row.getChildAt(1)).getChildAt(item).performClick();
    }

    /**
     * Both certification states set to "2" before start, the tab's total count must reach "2", and
     * the badge shows the number of orders in state "4", hidden when there are none.
     */
    @Test
    public void meTabShowsServerCountersAndOpensItsScreens() throws Exception {
        Intent main = Backend.login("13810080001");
        me().put("shenFenZhengRenZhengZhuangTai", "2");
        me().put("jiaoShiZhengRenZhengZhuangTai", "2");
        Activity a = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        a.findViewById(R.id.show_myself_layout).performClick();
        // The tab's total is loaded after the click, so it is polled rather than read once.
        waitText(a, R.id.all_count, "2");
        int toAccept = 0;
        for (Map<String, Object> o : Backend.start().store.find("orders", "laoShiId", me().get("yongHuId"))) {
            if ("4".equals(String.valueOf(o.get("dingDanZhuangTai")))) toAccept++;
        }
        assertEquals(toAccept == 0 ? View.GONE : View.VISIBLE, a.findViewById(R.id.neo_count).getVisibility());
        if (toAccept > 0) assertEquals(String.valueOf(toAccept), text(a, R.id.neo_count));
        while (next(a) != null) ;
        // The queue was drained just above, so each next call returns only the screen that the
        // preceding click opened.
        a.findViewById(R.id.civ_head_img).performClick();
        assertEquals(MyDataActivity.class.getName(), next(a));
        a.findViewById(R.id.ll_my_data).performClick();
        assertEquals(MyDetailDataActivity.class.getName(), next(a));
        a.findViewById(R.id.rl_my_xiaota).performClick();
        assertEquals(ShouKeDataActivity.class.getName(), next(a));
    }

    /**
     * Loads name, gender and teaching age from the server, edits nickname, school and degree,
     * saves, and checks both the server row and the cached login user.
     */
    @Test
    public void myDataLoadsAndSavesTheProfile() throws Exception {
        Backend.login("13810080002");
        me().put("zhenShiXingMing", "王明");
        me().put("xingBie", "1");
        me().put("jiaoLing", "12");
        MyDataActivity a = open(MyDataActivity.class);
        waitText(a, R.id.et_my_name, "王明");
        assertEquals("男", text(a, R.id.tv_gender));
        // A stored teaching age of 12 shows as the top bracket, and saving writes that bracket's
        // code 11 back, as checked below.
        assertEquals("10年以上", text(a, R.id.tv_teachage));
        ((EditText) a.findViewById(R.id.et_nickname)).setText("明老师");
        ((EditText) a.findViewById(R.id.et_gra_school)).setText("师范大学");
        a.findViewById(R.id.rl_tab_degree).performClick();
        // Confirming the degree dialog without choosing keeps its first entry, 本科.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertEquals("本科", text(a, R.id.tv_degree));
        a.findViewById(R.id.tv_Top_Event).performClick();
        waitFinish(a);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("明老师", me().get("niCheng"));
        assertEquals("师范大学", me().get("yuanXiao"));
        assertEquals("11", me().get("jiaoLing"));
        assertEquals("本科", me().get("xueLi"));
        // The app's cached login user must pick up the new nickname as well as the server.
        assertEquals("明老师", MyApp.getInstance().getLoginUser().getNiCheng());
        int[] rows = {R.id.rl_tab_comundergo, R.id.rl_personal, R.id.rl_self_describe, R.id.rl_tab_mypics};
        Class<?>[] screens = {ComeUndergoActivity.class, IndividualitySignatureActivity.class, SelfDescribeActivity.class,
                MyPhotosActivity2.class};
        // Each profile row must open its matching screen, in the order of the two arrays.
        for (int i = 0; i < rows.length; i++) {
            a.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), next(a));
        }
    }

    /**
     * A fresh account has no name, so saving is refused with a toast and nothing is sent.
     */
    @Test
    public void myDataRequiresAName() throws Exception {
        Backend.login("13810080003");
        MyDataActivity a = open(MyDataActivity.class);
        a.findViewById(R.id.tv_Top_Event).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Writes an 8×8 JPEG, uploads it as the avatar, and downloads it again from the URL the server
     * returned.
     */
    @Test
    public void avatarIsUploadedAndServedFromTheServer() throws Exception {
        Backend.login("13810080004");
        final MyDataActivity a = open(MyDataActivity.class);
        File f = new File(a.getCacheDir(), "pick.jpg");
        try (FileOutputStream o = new FileOutputStream(f)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, o);
        }
        byte[] jpeg = java.nio.file.Files.readAllBytes(f.toPath());
        // Setting the picked file directly skips the camera or gallery step that would normally
        // fill it.
        a.photoFile = f;
        a.uploadAvatar();
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "头像上传成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        String url = MyApp.getInstance().getLoginUser().getTouXiangUrl();
        assertEquals(url, me().get("touXiangUrl"));
        // The proxy sends the request for the returned URL, whatever its host, to the local test
        // backend's port.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection(new java.net.Proxy(
                java.net.Proxy.Type.HTTP, new java.net.InetSocketAddress("127.0.0.1", Backend.start().port())));
        try (java.io.InputStream in = c.getInputStream()) {
            // One extra byte of room shows whether the server sends more than the uploaded file;
            // the loop stops at end of stream or when the buffer is full.
            byte[] got = new byte[jpeg.length + 1];
            int n = 0;
            for (int r; n < got.length && (r = in.read(got, n, got.length - n)) > 0; ) n += r;
            assertArrayEquals(jpeg, Arrays.copyOf(got, n));
        }
    }

    /**
     * An empty signature or description is refused with a toast; a filled one is saved and the
     * screen finishes.
     */
    @Test
    public void signatureAndSelfDescriptionAreSaved() throws Exception {
        Backend.login("13810080005");
        me().put("geRenQianMing", "旧签名");
        IndividualitySignatureActivity s = open(IndividualitySignatureActivity.class);
        waitText(s, R.id.edit_idcardnumber, "旧签名");
        ((EditText) s.findViewById(R.id.edit_idcardnumber)).setText("");
        s.findViewById(R.id.ll_Top_Event).performClick();
        assertEquals("请填写个人签名", ShadowToast.getTextOfLatestToast());
        ((EditText) s.findViewById(R.id.edit_idcardnumber)).setText("认真负责");
        s.findViewById(R.id.ll_Top_Event).performClick();
        waitFinish(s);
        assertEquals("认真负责", me().get("geRenQianMing"));

        SelfDescribeActivity d = open(SelfDescribeActivity.class);
        d.findViewById(R.id.ll_Top_Event).performClick();
        assertEquals("请填写个人描述", ShadowToast.getTextOfLatestToast());
        ((EditText) d.findViewById(R.id.et_self_describe)).setText("十年数学教学");
        d.findViewById(R.id.ll_Top_Event).performClick();
        waitFinish(d);
        assertEquals("十年数学教学", me().get("ziWoMiaoShu"));
    }

    /**
     * One photo row inserted for this teacher must appear as one grid cell; the top button opens
     * the upload screen.
     */
    @Test
    public void photoAlbumListsTheServersPhotos() throws Exception {
        Backend.login("13810080006");
        Map<String, Object> photo = new HashMap<String, Object>();
        photo.put("laoShiId", me().get("yongHuId"));
        photo.put("laoShiTuPianUrl", "http://203.0.113.10:8080/onehour_gateway/files/p.jpg");
        Backend.start().store.insert("photos", photo);
        final MyPhotosActivity2 a = open(MyPhotosActivity2.class);
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((GridView) a.findViewById(R.id.gv_my_photos)).getAdapter().getCount() == 1;
            }
        });
        a.findViewById(R.id.ll_Top_Event).performClick();
        assertEquals(MyPhotosActivity.class.getName(), next(a));
    }

    /**
     * The header shows the signature and school, tab 1 lists the two comma-separated teaching
     * traits, tab 2 lists the one inserted case, and the total-hours figure matches the taught
     * lessons.
     */
    @Test
    public void homePageShowsHeaderTabsAndTotalHours() throws Exception {
        Backend.login("13810080007");
        me().put("zhenShiXingMing", "李华");
        me().put("xianShiZhenShiXingMing", "1");
        me().put("geRenQianMing", "因材施教");
        me().put("shouKeTeDian", "耐心,细致");
        me().put("yuanXiao", "北京大学");
        Map<String, Object> story = new HashMap<String, Object>();
        story.put("yongHuId", me().get("yongHuId"));
        story.put("anLiBiaoTi", "数学提高30分");
        Backend.start().store.insert("cases", story);
        MyDetailDataActivity a = open(MyDetailDataActivity.class);
        waitText(a, R.id.tv1_15, "个性签名：因材施教");
        // The signature arriving does not mean the rest of the header is set, so posted work is
        // run before reading the school.
        idle();
        assertEquals("北京大学", text(a, R.id.tv_tesher_college));
        a.findViewById(R.id.layout_tab1).performClick();
        final Activity page = a;
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                View g = page.findViewById(R.id.gv_tags_grid);
                return g != null && ((GridView) g).getAdapter().getCount() == 2;
            }
        });
        a.findViewById(R.id.layout_tab2).performClick();
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                View l = page.findViewById(R.id.lv_success_case);
                return l != null && ((android.widget.ListView) l).getAdapter().getCount() == 1;
            }
        });
        a.findViewById(R.id.layout_lei_ji_ke_shi).performClick();
        assertEquals(LeiJiKeShiActivity.class.getName(), next(a));
        // Sums shiJianChangDu of every lesson marked shangKeBiaoZhi "1" across this teacher's
        // orders; the screen shows it truncated, so 1.5 and 2 hours total 3.5 and show as "3".
        double taught = 0;
        for (Map<String, Object> o : Backend.start().store.find("orders", "laoShiId", me().get("yongHuId"))) {
            for (Map<String, Object> l : Backend.start().store.find("lessons", "dingDanId", o.get("dingDanId"))) {
                if ("1".equals(String.valueOf(l.get("shangKeBiaoZhi")))) taught += Double.parseDouble(String.valueOf(l.get("shiJianChangDu")));
            }
        }
        assertEquals(String.valueOf((long) taught), text(a, R.id.tv_70b_2));
        LeiJiKeShiActivity hours = open(LeiJiKeShiActivity.class);
        waitText(hours, R.id.tv_lei_ji_ke_shi, String.valueOf((long) taught));
    }

    /**
     * With type 1 and another teacher's id, the page is that teacher's: the action button reads
     * 发消息 and tab 1 shows that teacher's address.
     */
    @Test
    public void anotherTeachersPageShowsThatTeachersAddress() throws Exception {
        String other = Backend.register("13810080010", "abc123");
        Backend.start().store.one("users", "yongHuId", other).put("shouKeDiZhi", "西湖文化广场");
        Backend.login("13810080009");
        final MyDetailDataActivity a = Robolectric.buildActivity(MyDetailDataActivity.class,
                new Intent().putExtra("type", 1).putExtra("laoShiId", other)).setup().get();
        assertEquals("发消息", text(a, R.id.btn_action));
        // Clicking tab 1 before the page has settled on tab 0 could race with its loading, so the
        // test waits for currentTab to be 0 first.
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return a.currentTab == 0;
            }
        });
        a.findViewById(R.id.layout_tab1).performClick();
        waitText(a, R.id.tv_address, "西湖文化广场");
    }

    static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /**
     * Adds one experience, lists it, edits its description and deletes it, checking the
     * experiences table after each step.
     */
    @Test
    public void pastExperiencesAreAddedListedEditedAndDeleted() throws Exception {
        Backend.login("13810080008");
        org.robolectric.android.controller.ActivityController<ComeUndergoActivity> lc =
                Robolectric.buildActivity(ComeUndergoActivity.class).setup();
        ComeUndergoActivity list = lc.get();
        list.findViewById(R.id.addUndergo).performClick();
        assertEquals(AddUndergoActivity.class.getName(), next(list));
        AddUndergoActivity add = open(AddUndergoActivity.class);
        // Saving with nothing picked is refused, starting with the missing start time.
        add.findViewById(R.id.ll_Top_Event).performClick();
        assertEquals("请选择开始时间", ShadowToast.getTextOfLatestToast());
        String start = pickDate(add.findViewById(R.id.startTime), 400);
        assertEquals(start, text(add, R.id.startTime));
        String end = pickDate(add.findViewById(R.id.endTime), 30);
        assertEquals(end, text(add, R.id.endTime));
        ((EditText) add.findViewById(R.id.desc)).setText("初中数学辅导");
        add.findViewById(R.id.ll_Top_Event).performClick();
        waitFinish(add);
        List<Map<String, Object>> rows = Backend.start().store.find("experiences", "laoShiId",
                MyApp.getInstance().getLoginUser().getYongHuId());
        assertEquals(1, rows.size());
        assertEquals(Arrays.asList(start, end, "初中数学辅导"),
                Arrays.asList(rows.get(0).get("kaiShiShiJian"), rows.get(0).get("jieShuShiJian"), rows.get(0).get("miaoShu")));

        // Pausing and resuming makes the list screen reload, so the new row appears and the add
        // button's text changes.
        lc.pause().resume();
        waitText(list, R.id.addUndergo, "继续添加");
        assertEquals(View.GONE, list.findViewById(R.id.emptyView).getVisibility()); // the empty note hides once one is listed
        ListView lv = (ListView) list.findViewById(R.id.swipeListView);
        swipeMenu(lv, 0, 1);
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals("初中数学辅导", edit.getStringExtra("miaoShu"));
        // The edit screen is started from the list's own intent, so it opens with the row's
        // fields.
        Activity_EditPassE e = Robolectric.buildActivity(Activity_EditPassE.class, edit).setup().get();
        assertEquals(end, text(e, R.id.tv_endtime));
        ((EditText) e.findViewById(R.id.tv_description)).setText("高中数学辅导");
        e.findViewById(R.id.tv_Top_Event).performClick();
        waitFinish(e);
        // The same row map read earlier is checked, so the edit must update that existing row in
        // place rather than add a new one.
        assertEquals("高中数学辅导", rows.get(0).get("miaoShu"));

        // Menu item 0 asks to delete; the confirm dialog's positive button sends the request.
        swipeMenu(lv, 0, 0);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "删除成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertTrue(Backend.start().store.find("experiences", "laoShiId",
                MyApp.getInstance().getLoginUser().getYongHuId()).isEmpty());
    }
}
