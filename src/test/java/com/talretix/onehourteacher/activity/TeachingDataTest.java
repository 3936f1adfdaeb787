/*
 * Walks the teacher's teaching-data screens under Robolectric against the backend store. They are
 * the menu and course list, teaching traits, addresses picked on a Baidu map, areas chosen by
 * province, city and district, a city picker and the stage/grade/subject picker. Most tests log
 * in, build a screen and wait for rows to load. They then check both the views and the store rows
 * the screens write. Static helpers wait on adapter counts or toasts, build and click rows,
 * swipe-delete a row, and search dialog trees for an edit field or a button. The map tests set a
 * device location and a place list that are cleared after each test.
 */
package com.talretix.onehourteacher.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.talretix.onehourteacher.Backend;
import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The teaching data: courses, traits, addresses on the map, teaching areas and the pickers. */
@RunWith(RobolectricTestRunner.class)
public class TeachingDataTest {
    @Before
    public void pointAppAtBackend() throws Exception {
        Backend.start();
    }

    /**
     * Returns the id of the user logged in by the latest Backend.login, so it is valid only after
     * a login in the same test.
     */
    static String me() {
        return MyApp.getInstance().getLoginUser().getYongHuId();
    }

    /**
     * The map returned is the stored row itself as the tests use it: a put changes what the
     * screens load, and a later get sees what they saved.
     */
    static Map<String, Object> user() throws Exception {
        return Backend.start().store.one("users", "yongHuId", me());
    }

    /**
     * A null adapter counts as not ready, because some lists receive their adapter only after
     * loading, and getCount on a null adapter would throw.
     */
    static void waitCount(final AdapterView<?> list, final int n) throws Exception {
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == n;
            }
        });
    }

    static void waitToast(final String text) throws Exception {
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /**
     * convertView is null, so each call inflates a new row. Listeners attached in getView still
     * fire when its children are clicked.
     */
    static View row(AdapterView<?> list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Passes the position as both the position and the id.
     */
    static void clickRow(AdapterView<?> list, int position) {
        list.performItemClick(row(list, position), position, position);
    }

    /**
     * The confirm dialog is taken to be the latest dialog, so the click on the row's hidden delete
     * button must open an AlertDialog.
     */
    static void swipeDelete(ListView list, int position) {
        ((ViewGroup) ((ViewGroup) row(list, position)).getChildAt(1)).getChildAt(0).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * LocationClient.deviceLocation and PoiSearch.PLACES are static, so they are reset after each
     * test to keep one test's map setup from reaching the next.
     */
    @After
    public void forgetTheDevicePlace() {
        LocationClient.deviceLocation = null;
        PoiSearch.PLACES.clear();
    }

    @Test
    public void menuOpensEachPageAndCoursesListTheServersCourses() throws Exception {
        Backend.login("13810081001");
        // A course for this teacher with price 120 and sheWeiMoRenXueKe 1 is inserted before the
        // course list is built, so its first load finds the course.
        Map<String, Object> c = new HashMap<String, Object>();
        c.put("laoShiId", me());
        c.put("shouKeKeChengId", "c1");
        c.put("xueDuan", "2");
        c.put("nianJi", "7");
        c.put("xueKe", "2");
        c.put("laoShiShangMenKeChou", "120");
        c.put("sheWeiMoRenXueKe", "1");
        Backend.start().store.insert("courses", c);
        ShouKeDataActivity menu = Robolectric.buildActivity(ShouKeDataActivity.class).setup().get();
        // rows and pages are parallel arrays: clicking each menu row must start the page at the
        // same index.
        int[] rows = {R.id.tv_my_ke_cheng, R.id.tv_open_class_address, R.id.tv_open_class_range, R.id.tv_open_class_qualification};
        Class<?>[] pages = {ShouKeKeChengActivity.class, ShouKeAddressActivity.class, ShouKeQuYuActivity.class, TeachingTraitActivity.class};
        for (int i = 0; i < rows.length; i++) {
            menu.findViewById(rows[i]).performClick();
            assertEquals(pages[i].getName(), next(menu).getComponent().getClassName());
        }
        ShouKeKeChengActivity courses = Robolectric.buildActivity(ShouKeKeChengActivity.class).setup().get();
        ListView list = (ListView) courses.findViewById(R.id.lv_shou_ke_ke_cheng);
        waitCount(list, 1);
        // The laoShiShangMenKeChou value 120 appears in the row's price text.
        assertEquals("老师上门 ¥120/课时", ((TextView) row(list, 0).findViewById(R.id.tv_course_price)).getText().toString());
        clickRow(list, 0);
        // Clicking the course passes shiFouShiMoRenKeCheng as the string 0, even though the stored
        // sheWeiMoRenXueKe is 1.
        assertEquals("0", next(courses).getStringExtra("shiFouShiMoRenKeCheng"));
    }

    @Test
    public void traitsAreLoadedEditedAndSaved() throws Exception {
        Backend.login("13810081002");
        // Two comma-separated traits give two loaded cells.
        user().put("shouKeTeDian", "耐心,细致");
        TeachingTraitActivity a = Robolectric.buildActivity(TeachingTraitActivity.class).setup().get();
        GridView loaded = (GridView) a.findViewById(R.id.grid_tedian);
        waitCount(loaded, 2);
        // Tapping loaded cell 0 drops that trait: the saved value keeps only the second loaded
        // trait and the one accepted new tag.
        row(loaded, 0).findViewById(R.id.ll_bg).performClick();
        GridView added = (GridView) a.findViewById(R.id.grid_teaching_trait);
        for (String tag : new String[]{"太长的一个标签", "幽默"}) {
            // The last cell of the added grid is the add button. Each tag is typed into the dialog
            // it opens and then confirmed.
            row(added, added.getAdapter().getCount() - 1).findViewById(R.id.layout).performClick();
            android.app.Dialog d = ShadowDialog.getLatestDialog();
            EditText input = findEdit(d.getWindow().getDecorView());
            input.setText(tag);
            findButton(d.getWindow().getDecorView(), "确定").performClick();
        }
        // The toast comes from the long first tag. The short second tag is accepted without a
        // toast and shows up in the saved value.
        assertEquals("格式不正确，请重新输入！", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.ll_Top_Event).performClick();
        waitToast("保存成功");
        // The saved string puts the new tag first and ends with a trailing comma.
        assertEquals("幽默,细致,", user().get("shouKeTeDian"));
    }

    /**
     * Searches depth-first and returns the first EditText in the tree, or null.
     */
    static EditText findEdit(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = findEdit(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    static View findButton(View v, String text) {
        // EditTexts are skipped so that typed text matching the label is never mistaken for the
        // button.
        if (v instanceof TextView && !(v instanceof EditText) && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View b = findButton(((ViewGroup) v).getChildAt(i), text);
                if (b != null) return b;
            }
        }
        return null;
    }

    @Test
    public void addressIsPickedOnTheMapSavedChosenAndDeleted() throws Exception {
        Backend.login("13810081003");
        // With this fix in place, the map screen fills its input with the address minus its first
        // two characters, as the wait below checks.
        LocationClient.deviceLocation = new BDLocation(22.54, 113.93, "深圳市", "中国广东省深圳市南山区科技园");
        PoiSearch.PLACES.clear();
        // The only place a search returns; its name and coordinates come back in the result and in
        // the saved row.
        PoiSearch.PLACES.add(new PoiInfo("深圳湾公园", "南山区滨海大道", new LatLng(22.52, 113.95)));
        ShouKeAddressActivity addr = Robolectric.buildActivity(ShouKeAddressActivity.class).setup().get();
        addr.findViewById(R.id.fopsi_map).performClick();
        Intent pick = next(addr);
        final BaiduMapSelectActivity map = Robolectric.buildActivity(BaiduMapSelectActivity.class, pick).setup().get();
        final EditText input = (EditText) map.findViewById(R.id.input_address);
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "广东省深圳市南山区科技园".equals(input.getText().toString());
            }
        });
        View mapView = map.findViewById(R.id.baidu_map);
        // A down followed by an up at (0,0) is a tap on the map, after which the input shows the
        // tapped point as two comma-separated numbers.
        mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_UP, 0, 0, 0));
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return input.getText().toString().matches("[0-9.]+,[0-9.]+");
            }
        });
        input.setText("深圳湾");
        // Searching the typed text fills popupAdapter from PoiSearch.PLACES; one place gives one
        // row.
        map.findViewById(R.id.jump_mapsearch).performClick();
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return map.popupAdapter != null && map.popupAdapter.getCount() == 1;
            }
        });
        // Picking the row and confirming returns the place's name and its latitude, checked to
        // within 1e-9.
        map.popupAdapter.getView(0, null, null).performClick();
        map.findViewById(R.id.choice_makesure).performClick();
        Intent result = shadowOf(map).getResultIntent();
        assertEquals("深圳湾公园", result.getStringExtra("address"));
        assertEquals(22.52, result.getDoubleExtra("latitude", 0), 1e-9);

        // The map result is handed to the address screen by hand, in place of a real activity
        // result. The screen then saves the address and lists it.
        shadowOf(addr).receiveResult(pick, Activity.RESULT_OK, result);
        ListView list = (ListView) addr.findViewById(R.id.lv_address);
        waitCount(list, 1);
        List<Map<String, Object>> saved = Backend.start().store.find("addresses", "laoShiId", me());
        assertEquals("深圳湾公园", saved.get(0).get("diZhi"));
        // jingDu is stored as a string holding the place's longitude.
        assertEquals("113.95", saved.get(0).get("jingDu"));
        // Choosing the address copies its name into the user's shouKeDiZhi.
        row(list, 0).findViewById(R.id.iv_select_address).performClick();
        waitToast("设置上课地址成功");
        assertEquals("深圳湾公园", user().get("shouKeDiZhi"));
        swipeDelete(list, 0);
        waitToast("删除成功");
        // Deleting the only address removes its row and also empties shouKeDiZhi.
        assertTrue(Backend.start().store.find("addresses", "laoShiId", me()).isEmpty());
        assertEquals("", user().get("shouKeDiZhi"));
    }

    @Test
    public void mapWithoutAFixAsksForAPlaceNameAndClosesWhenLocatingIsCancelled() throws Exception {
        Backend.login("13810081004");
        // deviceLocation is left unset, so the map screen starts without a fix.
        BaiduMapSelectActivity map = Robolectric.buildActivity(BaiduMapSelectActivity.class).setup().get();
        map.findViewById(R.id.jump_mapsearch).performClick();
        // An empty search input brings up the place-name toast, while the locating dialog is still
        // showing.
        assertEquals("请输入查询的地点名", ShadowToast.getTextOfLatestToast());
        android.app.Dialog locating = ShadowDialog.getLatestDialog();
        assertTrue(locating.isShowing());
        // Cancelling the locating dialog and then draining the looper finishes the map screen.
        locating.cancel();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(map.isFinishing());
    }

    @Test
    public void areasArePickedByProvinceCityAndDistrictThenDeleted() throws Exception {
        Backend.login("13810081005");
        // The controller is kept so the areas screen can be paused and resumed after a district is
        // saved.
        org.robolectric.android.controller.ActivityController<ShouKeQuYuActivity> qc =
                Robolectric.buildActivity(ShouKeQuYuActivity.class).setup();
        ShouKeQuYuActivity areas = qc.get();
        areas.findViewById(R.id.layout_add).performClick();
        assertEquals(Select_ShengActivity.class.getName(), next(areas).getComponent().getClassName());
        Select_ShengActivity sheng = Robolectric.buildActivity(Select_ShengActivity.class).setup().get();
        ListView names = (ListView) sheng.findViewById(R.id.lv_sheng_shi);
        // Four provinces load. Row 3 switches the same list to two cities, and city row 1 starts
        // Select_QuActivity with the id checked next in proviceID.
        waitCount(names, 4);
        clickRow(names, 3);
        waitCount(names, 2);
        clickRow(names, 1);
        Intent qu = next(sheng);
        assertEquals("440300", qu.getStringExtra("proviceID"));
        Select_QuActivity pick = Robolectric.buildActivity(Select_QuActivity.class, qu).setup().get();
        pick.findViewById(R.id.tv_Top_Event).performClick();
        // Confirming with no district selected is refused with a toast.
        assertEquals("请选择区域", ShadowToast.getTextOfLatestToast());
        ListView districts = (ListView) pick.findViewById(R.id.listView1);
        waitCount(districts, 4);
        // District 2 is selected through its text view. Confirming then saves it, and the screen
        // finishes once the save returns.
        row(districts, 2).findViewById(R.id.tv_distinct).performClick();
        pick.findViewById(R.id.tv_Top_Event).performClick();
        final Activity p = pick;
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return p.isFinishing();
            }
        });
        assertEquals("南山区", Backend.start().store.find("areas", "laoShiId", me()).get(0).get("area"));
        // A pause and resume makes the areas screen reload, and the new row shows province, city
        // and district joined together.
        qc.pause().resume();
        ListView list = (ListView) areas.findViewById(R.id.list_textbook_sk);
        waitCount(list, 1);
        assertEquals("广东省深圳市南山区",
                ((TextView) row(list, 0).findViewById(R.id.text_item_quyu_city)).getText().toString());
        swipeDelete(list, 0);
        waitToast("删除成功");
        assertTrue(Backend.start().store.find("areas", "laoShiId", me()).isEmpty());
    }

    @Test
    public void cityPickerReturnsTheChosenCity() throws Exception {
        Backend.login("13810081006");
        ShowCityActivity a = Robolectric.buildActivity(ShowCityActivity.class).setup().get();
        ListView provinces = (ListView) a.findViewById(R.id.province_list);
        waitCount(provinces, 4);
        // Province row 1 loads two cities; city row 1 then finishes the screen with that city's
        // name in cityName.
        clickRow(provinces, 1);
        ListView cities = (ListView) a.findViewById(R.id.city_list);
        waitCount(cities, 2);
        clickRow(cities, 1);
        assertTrue(a.isFinishing());
        assertEquals("宁波市", shadowOf(a).getResultIntent().getStringExtra("cityName"));
    }

    @Test
    public void stageGradeSubjectPickerReturnsCodesAndRequiresAStage() throws Exception {
        Backend.login("13810081007");
        // With isNotNull set to true, back refuses to leave until a stage is chosen.
        SelectXueKeNianJiXueDuanActivity a = Robolectric.buildActivity(SelectXueKeNianJiXueDuanActivity.class,
                new Intent().putExtra("isNotNull", true)).setup().get();
        a.findViewById(R.id.ll_Top_Back).performClick();
        assertEquals("您必须选择一个学段", ShadowToast.getTextOfLatestToast());
        ListView groups = (ListView) a.findViewById(R.id.gridview_xueduan_xueke);
        ListView items = (ListView) a.findViewById(R.id.lv);
        // Clicking a row in groups switches the choices shown in items: first stages, then grades,
        // then subjects.
        assertEquals("初中", ((TextView) row(items, 1).findViewById(R.id.tv_title)).getText().toString());
        // Stage row 1, grade row 2 and subject row 1 come back as xueDuan 2, nianJi 8 and xueKe 2
        // on the result intent.
        clickRow(items, 1);
        clickRow(groups, 1);
        assertEquals("八年级", ((TextView) row(items, 2).findViewById(R.id.tv_title)).getText().toString());
        clickRow(items, 2);
        clickRow(groups, 2);
        clickRow(items, 1);
        // Once a stage is chosen, back sets the result and finishes the screen.
        a.findViewById(R.id.ll_Top_Back).performClick();
        assertTrue(a.isFinishing());
        Intent r = shadowOf(a).getResultIntent();
        assertEquals(2, r.getIntExtra("xueDuan", 0));
        assertEquals(8, r.getIntExtra("nianJi", 0));
        assertEquals(2, r.getIntExtra("xueKe", 0));
    }
}
