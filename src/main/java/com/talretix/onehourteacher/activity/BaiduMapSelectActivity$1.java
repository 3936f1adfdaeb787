/*
 * Handles key presses in the address search field. For key code 66 it hides the soft keyboard.
 * When the trimmed input is not empty, it also opens the result popup below the search bar, starts
 * a first-page city POI search and consumes the event. Every other key, and an empty query, is
 * left unhandled.
 */
package com.talretix.onehourteacher.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.baidu.mapapi.search.poi.PoiCitySearchOption;

class BaiduMapSelectActivity$1 implements View.OnKeyListener {
    final BaiduMapSelectActivity activity;

    BaiduMapSelectActivity$1(final BaiduMapSelectActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onKey(final View view, final int keyCode, final KeyEvent keyEvent) {
        boolean handled;
        if (keyCode == 66) {
            final InputMethodManager inputMethodManager = (InputMethodManager)this.activity.base.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
            }
            // An empty or whitespace-only query returns false, so the keyboard is still hidden but
            // no popup opens and no search runs.
            if (!TextUtils.isEmpty(this.activity.searchInput.getText().toString().trim())) {
                this.activity.getPopupWindow().showAsDropDown(this.activity.searchBarLayout);
                // Page 0 with loadingMore false makes the later result replace the popup list
                // instead of appending to it.
                this.activity.pageNum = 0;
                this.activity.loadingMore = false;
                this.activity.poiSearch.searchInCity(new PoiCitySearchOption().city(this.activity.city).keyword(this.activity.searchInput.getText().toString().trim()).pageNum(this.activity.pageNum));
                handled = true;
            }
            else {
                handled = false;
            }
        }
        else {
            handled = false;
        }
        return handled;
    }
}
