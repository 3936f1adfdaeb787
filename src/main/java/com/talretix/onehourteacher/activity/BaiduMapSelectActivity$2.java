/*
 * Runs on the UI thread after a POI result arrives and pushes the activity's current poiList into
 * the popup adapter.
 */
package com.talretix.onehourteacher.activity;

class BaiduMapSelectActivity$2 implements Runnable {
    final BaiduMapSelectActivity activity;

    BaiduMapSelectActivity$2(final BaiduMapSelectActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        // A load-more page is appended; any other result replaces the list.
        if (this.activity.loadingMore) {
            this.activity.popupAdapter.addAll(this.activity.poiList);
        }
        else {
            this.activity.popupAdapter.setList(this.activity.poiList);
        }
    }
}
