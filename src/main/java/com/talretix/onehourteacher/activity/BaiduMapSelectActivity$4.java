/*
 * Receives geocoder results for the activity. A failed forward geocode result only shows a
 * not-found toast. A reverse geocode result, requested by map taps, stores the resolved address
 * and writes it into the search field. A null result, or any error code other than NO_ERROR, shows
 * the toast instead.
 */
package com.talretix.onehourteacher.activity;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

class BaiduMapSelectActivity$4 implements OnGetGeoCoderResultListener {
    final BaiduMapSelectActivity activity;

    BaiduMapSelectActivity$4(final BaiduMapSelectActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onGetGeoCodeResult(final GeoCodeResult geoCodeResult) {
        if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            this.activity.showToast("抱歉，未能找到结果");
        }
    }

    @Override
    public void onGetReverseGeoCodeResult(final ReverseGeoCodeResult reverseGeoCodeResult) {
        if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            this.activity.showToast("抱歉，未能找到结果");
        }
        else {
            // The address stored here is the one the confirm button returns to the caller, unless
            // a later fix or POI choice replaces it.
            this.activity.address = reverseGeoCodeResult.getAddress();
            this.activity.searchInput.setText(this.activity.address);
        }
    }
}
