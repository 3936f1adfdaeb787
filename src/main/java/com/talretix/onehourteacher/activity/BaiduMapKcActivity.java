/*
 * Shows one location on a Baidu map. Coordinates arrive as string extras, a marker with the app's
 * location icon is placed there, and the camera animates to it at zoom 17. The map view is paused,
 * resumed and destroyed together with the activity.
 */
package com.talretix.onehourteacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.talretix.onehourteacher.R;

public class BaiduMapKcActivity extends BaseActivity {

    private MapView mapView;
    private BaiduMap baiduMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baidu_map);
        getStatusBarHeight();

        showEvent(false);
        setTitleText("位置信息");

        mapView = (MapView) findViewById(R.id.bmapView);
        baiduMap = mapView.getMap();

        Intent intent = getIntent();
        // Both extras must be present and numeric. A missing extra or unparsable text throws here,
        // before the map is set up.
        Double lon = Double.parseDouble(intent.getStringExtra("jingdu"));
        Double lat = Double.parseDouble(intent.getStringExtra("weidu"));

        // LatLng takes latitude first, so the "weidu" value goes first and the "jingdu" value
        // second.
        LatLng g = new LatLng(lat, lon);
        BitmapDescriptor bdA = BitmapDescriptorFactory.fromResource(R.drawable.baidu_location_icon);
        MarkerOptions options = new MarkerOptions().position(g).icon(bdA);
        baiduMap.addOverlay(options);//添加marker
        centerMap(g);
    }


    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Overlays are cleared before the map view is destroyed, and then the map reference is
        // dropped.
        baiduMap.clear();
        mapView.onDestroy();
        baiduMap = null;
    }


    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    /**
     * 将地图的中心点移至坐标为g的点，且设置地图缩放值为17f
     *
     * @param g
     */
    private void centerMap(LatLng g) {
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(g, 17f);
        baiduMap.animateMapStatus(mapStatusUpdate);
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public int getStatusBarHeight() {
        int result = 0;
        // The status bar height is looked up in the platform's dimension resources by name.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        // Returns 0 when the system resource is not found, otherwise its size in pixels.
        return result;
    }
}
