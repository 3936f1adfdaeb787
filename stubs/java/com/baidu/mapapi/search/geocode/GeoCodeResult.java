// Stand-in for the Baidu map SDK's GeoCodeResult (forward geocoding is never asked for here).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
