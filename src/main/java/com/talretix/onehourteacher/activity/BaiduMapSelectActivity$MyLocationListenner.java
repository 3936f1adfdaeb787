/*
 * Handles each location fix from the LocationClient. On a non-null fix it enables confirm, closes
 * the progress dialog and stops further updates. It stores the address, with a leading
 * two-character country prefix cut off, and the city used by later searches. It then converts the
 * coordinates to the map's system, moves the marker there, zooms the map to 17 and writes the
 * address into the search field.
 */
package com.talretix.onehourteacher.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.talretix.onehourteacher.utils.StringUtils;

/**
 * 定位BDLocation的监听器
 */
public class BaiduMapSelectActivity$MyLocationListenner implements BDLocationListener {
    final BaiduMapSelectActivity activity;

    public BaiduMapSelectActivity$MyLocationListenner(final BaiduMapSelectActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * 定位SDK监听函数
     */
    @Override
    public void onReceiveLocation(final BDLocation lastLocation) {
        if (lastLocation != null) {
            this.activity.confirmButton.setEnabled(true);
            if (this.activity.progressDialog != null) {
                this.activity.progressDialog.dismiss();
            }
            if (this.activity.locationClient != null) {
                this.activity.locationClient.stop();
            }
            this.activity.address = lastLocation.getAddrStr();
            // The prefix is two characters long, so substring(2) drops exactly that prefix: an
            // address beginning 中国广东省 becomes one beginning 广东省.
            if (!StringUtils.isEmpty(this.activity.address) && this.activity.address.startsWith("中国")) {
                this.activity.address = this.activity.address.substring(2, this.activity.address.length());
            }
            final String city = lastLocation.getCity();
            // A null or empty city keeps the previous value, which starts as the activity's
            // default.
            if (city != null && !city.equals("")) {
                this.activity.city = city;
            }
            BaiduMapSelectActivity.lastLocation = lastLocation;
            // Clearing the map removes earlier overlays before setMarker adds the new one.
            this.activity.baiduMap.clear();
            final LatLng latLng = new LatLng(BaiduMapSelectActivity.lastLocation.getLatitude(), BaiduMapSelectActivity.lastLocation.getLongitude());
            final CoordinateConverter coordinateConverter = new CoordinateConverter();
            coordinateConverter.coord(latLng);
            // The fix is treated as COMMON coordinates and converted; both the marker and the
            // camera use the converted point, not the raw one.
            coordinateConverter.from(CoordinateConverter.CoordType.COMMON);
            final LatLng converted = coordinateConverter.convert();
            this.activity.setMarker(converted);
            final MapStatusUpdate animateMapStatus = MapStatusUpdateFactory.newLatLngZoom(converted, 17.0f);
            this.activity.baiduMap.animateMapStatus(animateMapStatus);
            this.activity.searchInput.setText(this.activity.address);
            this.activity.needsLocation = false;
        }
    }
}
