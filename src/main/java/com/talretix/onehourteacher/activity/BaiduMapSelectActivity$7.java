/*
 * Paging listener for the popup result list. Load-more requests the next page of the same city
 * search and sets loadingMore so the result is appended; refresh only clears that flag.
 */
package com.talretix.onehourteacher.activity;

import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.talretix.onehourteacher.xlistviews.XListView;

class BaiduMapSelectActivity$7 implements XListView.IXListViewListener {
    final BaiduMapSelectActivity activity;

    BaiduMapSelectActivity$7(final BaiduMapSelectActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // 请求更多数据
        this.activity.pageNum = this.activity.pageNum + 1;
        this.activity.loadingMore = true;
        // The keyword is read from the input again here, so editing the field before scrolling
        // changes the query used for later pages.
        this.activity.poiSearch.searchInCity(new PoiCitySearchOption().city(this.activity.city).keyword(this.activity.searchInput.getText().toString().trim()).pageNum(this.activity.pageNum));
    }

    @Override
    public void onRefresh() {
        this.activity.loadingMore = false;
    }
}
