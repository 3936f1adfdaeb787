/*
 * Lets the user pick a place on a Baidu map and hands it back to the caller. Without a latitude
 * extra, it shows a progress dialog and runs a location client, whose listener centers the map and
 * fills the search field. With a latitude extra, it only displays that point and hides search and
 * confirm. Map taps, reverse geocoding and a paged city POI search shown in a popup list all place
 * the marker through setMarker, which records selectedLatLng, while address holds the text to
 * return. Confirm puts both into the launching intent as the result.
 */
package com.talretix.onehourteacher.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.utils.SysooLin;
import com.talretix.onehourteacher.utils.ToolLinlUtils;
import com.talretix.onehourteacher.xlistviews.XListView;

import java.util.List;

/**
 * Also acts as the PoiSearch result listener, registered in initMap.
 */
public class BaiduMapSelectActivity extends BaseActivity implements OnGetPoiSearchResultListener
{
	MapView mapView = null;
	FrameLayout mapContainer = null;
	BaiduMap baiduMap;
	private ImageView locateButton;
	private MyLocationConfiguration.LocationMode locationMode;
	LocationClient locationClient;
	public BaiduMapSelectActivity$MyLocationListenner locationListener = new BaiduMapSelectActivity$MyLocationListenner(
			this);
	public BaiduMapSelectActivity$NotifyLister notifyListener = null;
	ProgressDialog progressDialog;

	/**
	 * Static, so it is shared across instances; the location listener sets it and onPause clears
	 * it.
	 */
	static BDLocation lastLocation = null;
	/**
	 * Set in onCreate and cleared in onDestroy only if it still points to this instance, so an
	 * older instance's teardown does not clear a newer one.
	 */
	public static BaiduMapSelectActivity instance = null;

	private BaiduMapSelectActivity$BaiduSDKReceiver sdkReceiver; // 用来接收SDK定位过程返回错误的广播

	EditText addressEdit = null;
	int selectedIndex = 0;
	TextView confirmButton = null;// 提交按钮
	GeoCoder geoCoder;
	/**
	 * Set by the location fix, by reverse geocoding or by a POI choice, whichever came last, and
	 * returned as the address extra.
	 */
	String address = "";// 选择的详细地址，实际上是指名称
	PoiSearch poiSearch;
	EditText searchInput;

	// 可以用来搜索地址的那个搜索区域
	LinearLayout searchBarLayout;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		instance = this;

		// Runs before setContentView, which inflates the MapView that initMap then looks up.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_baidu_map_select_);
		showBaseUpBar(false);

		// initMap creates baiduMap, geoCoder and poiSearch, which every later step here relies on.
		initMap();

		Intent intent = getIntent();
		double lat = intent.getDoubleExtra("latitude", 0.0);

		// 是否已经指定了位置
		SysooLin.log(lat + "");
		// A latitude of exactly 0.0, which also covers a missing extra, means no place was passed,
		// so the device location is looked up. Otherwise the passed point is shown with the search
		// bar gone and confirm invisible.
		if (lat == 0.0)
		{

			baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
					locationMode, true, null));
			// startLocation builds and configures the client without starting it; onResume, which
			// follows onCreate, calls start().
			startLocation();
		}
		else
		{
			double lng = intent.getDoubleExtra("longitude", 0.0);
			String address = intent.getStringExtra("address");

			LatLng targetLatLng = new LatLng(lat, lng);

			MapStatus status=new MapStatus.Builder().target(targetLatLng).build();
			// The raw point is centered first; showLocation then places the marker and animates to
			// the converted point at zoom 15.
			baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(status));
			showLocation(lat, lng, address);

			searchBarLayout.setVisibility(View.GONE);
			confirmButton.setVisibility(View.INVISIBLE);
		}

		// Registers for the SDK's permission-check and network error broadcasts; the receiver is
		// unregistered in onDestroy.
		IntentFilter filter = new IntentFilter();
		filter.addAction(SDKInitializer.SDK_BROADTCAST_ACTION_STRING_PERMISSION_CHECK_ERROR);
		filter.addAction(SDKInitializer.SDK_BROADCAST_ACTION_STRING_NETWORK_ERROR);
		sdkReceiver = new BaiduMapSelectActivity$BaiduSDKReceiver(this);
		registerReceiver(sdkReceiver, filter);
	}

	/**
	 * Wires the back, confirm, search and relocate views to onClick, and the search field to the
	 * key handler in BaiduMapSelectActivity$1.
	 */
	@Override
	protected void initView()
	{
		findViewById(R.id.txt_back).setOnClickListener(this);
		confirmButton = ((TextView) findViewById(R.id.choice_makesure));
		confirmButton.setOnClickListener(this);
		findViewById(R.id.jump_mapsearch).setOnClickListener(this);

		searchInput = ((EditText) findViewById(R.id.input_address));
		searchBarLayout = (LinearLayout) findViewById(R.id.search_bar);

		// 用来定位成功后重新定位地址的那个地址地点
		locateButton = (ImageView) findViewById(R.id.locate);
		locateButton.setOnClickListener(this);

		searchInput.setOnKeyListener(new BaiduMapSelectActivity$1(this));
	}

	@Override
	protected void initData()
	{
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.txt_back:
			finish();
			break;
		case R.id.choice_makesure:
			Intent intent = getIntent();
			// selectedLatLng is the point setMarker last received, and the result is written into
			// the launching intent itself before it is returned.
			intent.putExtra("latitude", selectedLatLng.latitude);
			intent.putExtra("longitude", selectedLatLng.longitude);
			intent.putExtra("address", address);
			setResult(RESULT_OK, intent);// 设置activity被销毁时会返回给先前的activity的值
			finish();
			break;
		case R.id.jump_mapsearch:

			// Search button path: empty input only shows a hint toast; otherwise it opens the
			// popup, starts a first-page search and hides the keyboard.
			String sin = searchInput.getText().toString().trim();
			if (TextUtils.isEmpty(sin))
			{
				ToolLinlUtils.showToast(base, "请输入查询的地点名");
			}
			else
			{
				// 点击放大镜的地址搜索
				getPopupWindow().showAsDropDown(searchBarLayout);
				pageNum = 0;
				loadingMore = false;
				poiSearch.searchInCity((new PoiCitySearchOption())
						.city(city)
						.keyword(
								searchInput.getText().toString().trim())
						.pageNum(pageNum));
				hideKeyboard();
			}
			break;
		case R.id.locate:
			// 如果定位图标被点击
			if (locationClient != null)
			{
				// Stopping and then starting requests a fresh fix, which moves the marker back to
				// the device location. When a place was passed in, the client was never created,
				// so this does nothing.
				locationClient.stop();
				locationClient.start();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Fills or closes the popup list for each POI page. loadingMore decides whether the popup
	 * survives a miss and whether rows are appended or replaced.
	 */
	@Override
	public void onGetPoiResult(PoiResult poiResult)
	{
		// Ends the list's load-more state before any branch runs.
		popupList.stopLoadMore();
		// On a first page a miss closes the popup; on a later page the popup keeps the rows
		// already shown. In both cases further paging is turned off.
		if ((poiResult == null)
				|| (poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND))
		{
			popupList.setPullLoadEnable(false);
			if (!loadingMore)
			{
				popupWindow.dismiss();
			}
			showToast("未找到结果");
			return;
		}

		poiList = poiResult.getAllPoi();
		if ((poiList != null) && (poiList.size() > 0))
		{
			popupList.setPullLoadEnable(true);
			// The adapter update is posted with runOnUiThread, and poiList is read when the posted
			// task runs.
			runOnUiThread(new BaiduMapSelectActivity$2(this));
		}
		else
		{
			// An empty first page clears the input and closes the popup.
			popupList.setPullLoadEnable(false);
			showToast("抱歉，未能找到结果");
			// After an empty later page, the input and the popup stay as they are.
			if (!loadingMore)
			{
				searchInput.setText("");
				popupWindow.dismiss();
			}
		}
	}

	/**
	 * Only ends the list's load-more state.
	 */
	@Override
	public void onGetPoiDetailResult(PoiDetailResult detailResult)
	{
		popupList.stopLoadMore();
	}

	OnGetGeoCoderResultListener geoCoderListener = new BaiduMapSelectActivity$4(this);

	// 地图点击的监听事件
	private BaiduMap.OnMapClickListener mapClickListener = new BaiduMapSelectActivity$5(this);

	private LatLng selectedLatLng = null;
	private Marker marker = null;
	/**
	 * Default search city until a location fix supplies one.
	 */
	String city = "深圳";
	boolean needsLocation = true; // 是否需要重新定位标记

	/**
	 * 地图初始化
	 */
	private void initMap()
	{

		mapView = (MapView) findViewById(R.id.baidu_map);
		mapView.showZoomControls(false);
		mapView.setLongClickable(true);
		locationMode = MyLocationConfiguration.LocationMode.NORMAL;
		baiduMap = mapView.getMap();
		// Starting zoom of 15, used until a location or target point is known.
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15);
		baiduMap.setMapStatus(msu);

		baiduMap.setOnMapClickListener(mapClickListener);

		// geoCoder and poiSearch are both released in onDestroy.
		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(geoCoderListener);

		poiSearch = PoiSearch.newInstance();
		poiSearch.setOnGetPoiSearchResultListener(this);
	}

	/**
	 * Converts the given point from COMMON coordinates to the map's system, moves the marker there
	 * and animates the map to zoom 15.
	 */
	private void showLocation(double latitude, double longitude, String address)
	{
		LatLng cenpt = new LatLng(latitude, longitude);
		CoordinateConverter converter = new CoordinateConverter();
		converter.coord(cenpt);
		converter.from(CoordinateConverter.CoordType.COMMON);
		LatLng lng = converter.convert();
		setMarker(lng);

		MapStatusUpdate u1 = MapStatusUpdateFactory.newLatLngZoom(lng, 15);
		baiduMap.animateMapStatus(u1);
	}

	/**
	 * Shows a progress dialog that is not cancelled by touching outside it; cancelling it by other
	 * means finishes the activity through BaiduMapSelectActivity$3. It then prepares a location
	 * client with GPS on, gcj02 coordinates and full address info, and registers the listener.
	 */
	private void startLocation()
	{
		progressDialog = new ProgressDialog(this);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog
				.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("正在确定你的位置...");
		progressDialog.setOnCancelListener(new BaiduMapSelectActivity$3(this));
		progressDialog.show();

		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("gcj02"); // 设置坐标类型
		// 1000 * 30 = 30000 ms, so fixes repeat every 30 seconds until the listener stops the
		// client after the first one.
		option.setScanSpan(1000 * 30);
		option.setAddrType("all");
		locationClient.setLocOption(option);
	}

	@Override
	protected void onPause()
	{
		if (mapView != null)
		{
			mapView.onPause();
		}
		// The client is stopped while paused; onResume starts it again, which requests a new fix.
		if (locationClient != null)
		{
			locationClient.stop();
		}
		super.onPause();

		lastLocation = null;
	}

	@Override
	protected void onResume()
	{
		if (mapView != null)
		{
			mapView.onResume();
		}
		if (locationClient != null)
		{
			locationClient.start();
		}
		super.onResume();
	}

	@Override
	protected void onDestroy()
	{
		if (locationClient != null)
		{
			locationClient.stop();
			// Nulling the client keeps later lifecycle callbacks from touching it.
			locationClient = null;
		}
		if (mapView != null)
		{
			mapView.onDestroy();
		}
		// 取消监听 SDK 广播
		unregisterReceiver(sdkReceiver);
		geoCoder.destroy();
		poiSearch.destroy();
		if (instance == this)
		{
			instance = null;
		}
		super.onDestroy();
	}

	/**
	 * Keeps a single marker. The previous marker is removed before the new overlay is added, and
	 * each call records its point as selectedLatLng, which confirm returns.
	 */
	public void setMarker(LatLng latLng)
	{
		selectedLatLng = latLng;

		if (marker != null)
		{
			marker.remove();
		}
		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromResource(R.drawable.loc_circle);
		MarkerOptions option = new MarkerOptions().position(latLng).icon(
				bitmap);
		marker = (Marker) baiduMap.addOverlay(option);

	}

	PopupWindow popupWindow = null;
	private XListView popupList = null;
	BaiduMapSelectActivity$PopupListAddressAdapter popupAdapter = null;

	/**
	 * 获取PopupWindow实例
	 */
	final PopupWindow getPopupWindow()
	{
		// Built once on first use and reused afterwards. popupList and popupAdapter are only
		// created here, so code that uses them relies on a search having opened the popup first.
		if (null != popupWindow)
		{
			return popupWindow;
		}
		else
		{
			popupWindow = new PopupWindow(getApplicationContext());
			View view = View.inflate(this, R.layout.pupop_content, null);
			popupList = (XListView) view.findViewById(R.id.lv);
			popupAdapter = new BaiduMapSelectActivity$PopupListAddressAdapter(this, this);
			// Paging stays off until onGetPoiResult receives a non-empty page.
			popupList.setPullLoadEnable(false);
			popupList.setPullRefreshEnable(false);
			popupList.setXListViewListener(listViewListener);
			popupList.setAdapter(popupAdapter);
			// 设置泡泡的内容视图
			popupWindow.setContentView(view);
			// 设置PopuWindow的宽和高
			popupWindow.setWidth(LayoutParams.MATCH_PARENT);
			popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
			popupWindow.setFocusable(true);
			popupWindow.setBackgroundDrawable(null);
			popupWindow.setOutsideTouchable(true);
			// Touches inside the content go to BaiduMapSelectActivity$6, which consumes them and
			// may dismiss the popup.
			view.setOnTouchListener(new BaiduMapSelectActivity$6(this, view));
		}
		return popupWindow;
	}

	/**
	 * Zero-based page index: a new search resets it to 0 and load-more increments it.
	 */
	int pageNum = 0; // 当前的页数
	boolean loadingMore = false;// 是否是加载更多状态
	/**
	 * The latest page from onGetPoiResult, read later on the UI thread by
	 * BaiduMapSelectActivity$2.
	 */
	List<PoiInfo> poiList = null;

	/**
	 * XListView的回调事件
	 */
	private XListView.IXListViewListener listViewListener = new BaiduMapSelectActivity$7(this);

	/**
	 * 收集用户选中的Poi兴趣点
	 */
	void selectPoi(PoiInfo poi)
	{
		// Uses the POI's name as the returned address, shows it in the field, recenters the map at
		// zoom 16 and moves the marker. The point is used as given, with no coordinate conversion.
		address = poi.name; // 改变所选的地址
		SysooLin.log("点击:"+address + ";" + poi.location.longitude + ";"
				+ poi.location.latitude);
		searchInput.setText(address);
		moveMapTo(poi.location.latitude, poi.location.longitude);
		setMarker(poi.location);
	}

	/**
	 * 移动到指定的位置，并把缩放大小设置成16
	 */
	private void moveMapTo(double latitude, double longitude)
	{
		// Jumps straight to the point without animation.
		LatLng latLng = new LatLng(latitude, longitude);
		MapStatus status=new MapStatus.Builder().target(latLng).zoom(16).build();
		baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(status));
	}
}
