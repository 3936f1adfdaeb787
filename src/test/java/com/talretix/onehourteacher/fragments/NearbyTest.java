/*
 * Robolectric tests that open MainActivity's nearby fragment with a fixed device location and
 * check several things: the list of open demands, the order counter, the distance filter, the map
 * markers with their student card, and paging of the list. Each test logs in with its own phone
 * number, and the intent from Backend.login builds the activity. Asynchronous loads are awaited
 * with Backend.waitFor polling a Callable. Data rows are always indexed from the XListView's
 * header count up to its count minus footers. The paging test inserts orders into the shared store
 * and removes them again at its end.
 */
package com.talretix.onehourteacher.fragments;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.talretix.onehourteacher.Backend;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.activity.MainActivity;
import com.talretix.onehourteacher.activity.OrderDetailActivity;
import com.talretix.onehourteacher.activity.OrderYingYueActivity;
import com.talretix.onehourteacher.bean.NearByStudent;
import com.talretix.onehourteacher.utils.SharedPreferencesUtils;
import com.talretix.onehourteacher.xlistviews.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The nearby tab. MyApp.nearbyEnabled is false in the first commit, so MainActivity starts on tab 1;
 * the tests reach the fragment through MainActivity's own switchTab(0).
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyTest {
    /**
     * Runs before each test; the later Backend.start() calls inside the tests are used only to
     * reach its store field.
     */
    @Before
    public void pointAppAtBackend() throws Exception {
        Backend.start();
    }


    /**
     * The location is set before buildActivity(...).setup(), so anything read during create, start
     * or resume already sees it. idleMainLooper runs the main-thread work queued by switchTab(0),
     * so the nearby views exist for findViewById.
     */
    private MainActivity openNearby(String phone) throws Exception {
        // 120.15 is the value the first test expects saved under "jingDu", and the paging test
        // queries with jingDu 120.15 and weiDu 30.27.
        LocationClient.deviceLocation = new BDLocation(30.27, 120.15, "杭州市", "杭州市西湖区文三路88号");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Backend.login(phone)).setup().get();
        main.switchTab(0);
        ShadowLooper.idleMainLooper();
        return main;
    }

    @Test
    public void listsOpenDemandsNearTheDeviceAndOpensOne() throws Exception {
        final MainActivity main = openNearby("13810100001");
        final XListView list = (XListView) main.findViewById(R.id.main_03_listview);
        // The adapter can still be null before the first load, so it is checked before counting.
        // The wait ends once there is at least one row besides headers and footers.
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null
                        && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount();
            }
        });
        ListAdapter a = list.getAdapter();
        // XListView's adapter counts header views first, so with one header the first data row is
        // at position 1.
        int first = list.getHeaderViewsCount();
        String orderId = ((NearByStudent) a.getItem(first)).getDingDanId();
        Map<String, Object> o = Backend.start().store.one("orders", "dingDanId", orderId);
        // String.valueOf(null) would give "null", so this passes only when the stored laoShiId is
        // an empty string, meaning the order has no teacher yet.
        assertEquals("", String.valueOf(o.get("laoShiId")));
        // A null convertView makes the adapter build a fresh row view for the first data position.
        View v = a.getView(first, null, list);
        assertEquals(o.get("haiZiXingMing"), ((TextView) v.findViewById(R.id.nameText)).getText().toString());
        // The counter must match the data rows only: for example, 7 adapter items with 1 header
        // and 1 footer must show "5".
        assertEquals(String.valueOf(a.getCount() - first - list.getFooterViewsCount()),
                ((TextView) main.findViewById(R.id.orderCountText)).getText().toString());
        assertEquals("120.15", SharedPreferencesUtils.getString(main, "jingDu", ""));

        // The position and id are both the header count. The resulting intent carries the order id
        // under "dingdanId" together with type "2".
        list.performItemClick(v, first, first);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(orderId, next.getStringExtra("dingdanId"));
        assertEquals("2", next.getStringExtra("type"));
    }

    @Test
    public void waitingButtonOpensGrabbedOrdersAndTabShowsMap() throws Exception {
        MainActivity main = openNearby("13810100002");
        // The filter button must start OrderYingYueActivity. Clicking listTab afterwards must make
        // mapLayout visible and set listTabText to "筛选".
        main.findViewById(R.id.filterButton).performClick();
        assertEquals(OrderYingYueActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.listTab).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.mapLayout).getVisibility());
        assertEquals("筛选", ((TextView) main.findViewById(R.id.listTabText)).getText().toString());
    }

    @Test
    public void distanceChoiceNarrowsTheDemandsToThatRadius() throws Exception {
        final MainActivity main = openNearby("13810100003");
        final XListView list = (XListView) main.findViewById(R.id.main_03_listview);
        // The last Main01NearbyFragment in the support manager's list is used. Its package-visible
        // fields are read directly below.
        Main01NearbyFragment f = null;
        for (android.support.v4.app.Fragment x : main.getSupportFragmentManager().getFragments()) {
            if (x instanceof Main01NearbyFragment) f = (Main01NearbyFragment) x;
        }
        // sortPopup must exist once sortBtn4nearby is clicked. The 500 radio is checked inside its
        // content view, and that view's own sortBtn confirms the choice.
        main.findViewById(R.id.sortBtn4nearby).performClick();
        View pop = f.sortPopup.getContentView();
        ((android.widget.RadioButton) pop.findViewById(R.id.dis_500)).setChecked(true);
        pop.findViewById(R.id.sortBtn).performClick();
        final TextView km = (TextView) main.findViewById(R.id.juliValueText);
        // juliValueText shows kilometres, so the 500 m choice reads "0.5" (500 / 1000) once the
        // reload is applied.
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "0.5".equals(km.getText().toString());
            }
        });
        // distanceLimit keeps metres as text, while each row's juLi is compared in kilometres.
        assertEquals("500", f.distanceLimit);
        for (int k = list.getHeaderViewsCount(); k < list.getAdapter().getCount() - list.getFooterViewsCount(); k++) {
            String juLi = ((NearByStudent) list.getAdapter().getItem(k)).getJuLi();
            // The row's juLi is the assertion message, so a row outside 0.5 km reports its own
            // distance.
            assertEquals(juLi, true, Double.parseDouble(juLi) <= 0.5);
        }
    }

    @Test
    public void mapMarkerShowsTheStudentCardThatOpensTheOrder() throws Exception {
        final MainActivity main = openNearby("13810100004");
        final XListView list = (XListView) main.findViewById(R.id.main_03_listview);
        // Unlike the first test, the adapter is assumed non-null here when counting rows.
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount();
            }
        });
        // listTab switches to the map; idling lets the queued work add the markers before they are
        // counted.
        main.findViewById(R.id.listTab).performClick();
        ShadowLooper.idleMainLooper();
        Main01NearbyFragment f = null;
        for (android.support.v4.app.Fragment x : main.getSupportFragmentManager().getFragments()) {
            if (x instanceof Main01NearbyFragment) f = (Main01NearbyFragment) x;
        }
        // There must be one marker for each loaded student.
        assertEquals(f.students.size(), f.studentMarkers.size());
        View map = main.findViewById(R.id.mapView);
        // The tap is a DOWN then an UP 10 ms later at the centre of mapView. After it, studentCard
        // must be visible and selectedIndex must point at the tapped student.
        float x = map.getWidth() / 2f, y = map.getHeight() / 2f;
        map.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(View.VISIBLE, f.studentCard.getVisibility());
        NearByStudent tapped = f.students.get(f.selectedIndex);
        // The card's name text only has to begin with haiZiXingMing, so extra text after the name
        // is allowed.
        assertEquals(true, f.studentNameText.getText().toString().startsWith(tapped.getHaiZiXingMing()));
        f.studentCard.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        // The card passes the order id under "orderId", while the list row uses "dingdanId".
        assertEquals(tapped.getDingDanId(), next.getStringExtra("orderId"));
    }

    @Test
    public void loadMoreAddsTheNextPageToTheListAndCount() throws Exception {
        // 60 copies of the stored order with dingDanId "1" are inserted, each without its "id"
        // key. The returned rows are kept so the last line of the test can remove them from the
        // shared store.
        List<Map<String, Object>> seeded = new ArrayList<Map<String, Object>>();
        for (int k = 0; k < 60; k++) {
            Map<String, Object> o = new LinkedHashMap<String, Object>(Backend.start().store.one("orders", "dingDanId", "1"));
            o.remove("id");
            seeded.add(Backend.start().store.insert("orders", o));
            o.put("dingDanId", o.get("id"));
        }
        MainActivity main = openNearby("13810100005");
        final XListView list = (XListView) main.findViewById(R.id.main_03_listview);
        // The last adapter position is the footer, so this takes the footer's first child as its
        // "more" text view.
        final TextView more = (TextView) ((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0);
        // The footer only shows when there is more than one page, which the 60 extra orders
        // provide.
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return more.getVisibility() == View.VISIBLE;
            }
        });
        // The idle text is saved so the wait after the click ends when the footer shows that text
        // again after loading.
        final String idle = more.getText().toString();
        more.performClick();
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return idle.equals(more.getText().toString());
            }
        });
        // The backend is asked directly for every demand within 2000 around the same point. The
        // list rows and the counter must both equal that total after the second page is added.
        int all = Backend.call("laoShiFuJinXueSheng", "jingDu", "120.15", "weiDu", "30.27", "juLi", "2000").getJSONArray("list").length();
        assertEquals(all, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertEquals(String.valueOf(all), ((TextView) main.findViewById(R.id.orderCountText)).getText().toString());
        Backend.start().store.all("orders").removeAll(seeded);
    }
}
