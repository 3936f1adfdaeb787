/*
 * Map tap listener. A tap on empty map or on a map POI moves the marker, and with it
 * selectedLatLng, to that point. It then asks the geocoder for that point's address, which
 * BaiduMapSelectActivity$4 writes into the search field.
 */
package com.talretix.onehourteacher.activity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

class BaiduMapSelectActivity$5 implements BaiduMap.OnMapClickListener {
    final BaiduMapSelectActivity activity;

    BaiduMapSelectActivity$5(final BaiduMapSelectActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onMapClick(final LatLng latLng) {
        this.activity.setMarker(latLng);
        this.activity.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
    }

    @Override
    public boolean onMapPoiClick(final MapPoi mapPoi) {
        this.activity.setMarker(mapPoi.getPosition());
        this.activity.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(mapPoi.getPosition()));
        // Returning true marks the POI tap as consumed.
        return true;
    }
}
