// Stand-in for the Baidu map SDK's PoiSearch (the map service is not rebuilt): searches the places a
// test or the start example puts in PLACES by keyword (in name or address), 10 a page, and answers on
// the main thread. With no place matching, the answer is RESULT_NOT_FOUND.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
	/** The places known to the search (empty unless a test or the start example adds some). */
	public static final List<PoiInfo> PLACES = new ArrayList<PoiInfo>();
	private static final int PAGE_SIZE = 10;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetPoiSearchResultListener listener;

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	public boolean searchInCity(PoiCitySearchOption option) {
		String keyword = option.keyword == null ? "" : option.keyword.trim();
		List<PoiInfo> matches = new ArrayList<PoiInfo>();
		for (PoiInfo p : PLACES) {
			if ((p.name != null && p.name.contains(keyword)) || (p.address != null && p.address.contains(keyword))) {
				matches.add(p);
			}
		}
		int from = Math.max(0, option.pageNum) * PAGE_SIZE;
		final PoiResult result = new PoiResult(from >= matches.size() ? new ArrayList<PoiInfo>()
				: new ArrayList<PoiInfo>(matches.subList(from, Math.min(matches.size(), from + PAGE_SIZE))));
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetPoiResult(result);
				}
			}
		});
		return true;
	}

	/** Drops the listener: no answer still on its way reaches it. */
	public void destroy() {
		listener = null;
	}
}
