/*
 * Shows nearby orders in two switchable views: a pull-to-refresh list, and a map with one marker
 * per order plus a circle for the search radius. initView wires the views, creates the map and
 * starts a location request. The first location result calls requestNearbyStudents, and its
 * callback rebuilds the shared students list, the adapter contents and the map markers together.
 * The filter and sort popups write picker choices into default or pending id fields, and only
 * their confirm buttons copy these into xueDuanId, nianJiId and xueKeId and request again. Markers
 * must stay in the same order as students, because a marker click is mapped back to an order by
 * index.
 */
package com.talretix.onehourteacher.fragments;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.SharedUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Circle;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.activity.BaseActivity2;
import com.talretix.onehourteacher.activity.LoginActivity;
import com.talretix.onehourteacher.activity.OrderDetailActivity;
import com.talretix.onehourteacher.activity.OrderYingYueActivity;
import com.talretix.onehourteacher.adapter.ListItemAdapter;
import com.talretix.onehourteacher.bean.LoginBean;
import com.talretix.onehourteacher.bean.NearByStudent;
import com.talretix.onehourteacher.model.MyCity;
import com.talretix.onehourteacher.model.MyCurrentLocation;
import com.talretix.onehourteacher.utils.BitmapLinUtils;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.ImageTools;
import com.talretix.onehourteacher.utils.NianJiXueKeUtil;
import com.talretix.onehourteacher.utils.SharedPreferencesUtils;
import com.talretix.onehourteacher.utils.StringUtils;
import com.talretix.onehourteacher.utils.SysooLin;
import com.talretix.onehourteacher.view.CircleImageView;
import com.talretix.onehourteacher.view.SubjectPickerView;
import com.talretix.onehourteacher.xlistviews.XListView;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The fragment is its own OnClickListener, so one onClick switch serves the views wired with this
 * in initView and the confirm button of the filter popup.
 */
@SuppressLint("InflateParams")
@TargetApi(11)
public class Main01NearbyFragment extends FragmentLin implements OnClickListener {

	// 头布局显示的提示语
	private TextView headerText;

	/**
	 * Views of the student card shown over the map when a marker is tapped; markerClickListener
	 * fills them.
	 */
	CircleImageView studentAvatar;
	TextView studentNameText;
	TextView studentSubjectText;
	TextView studentDistanceText;
	LinearLayout studentCard;

	private ImageView listIcon;
	LinearLayout orderCountLayout;
	LinearLayout emptyHintLayout;
	RelativeLayout emptyLayout;
	private TextView sortButton;
	TextView shareTextButton;
	TextView shareButton;
	
	private TextView shareTopButton;
	private TextView juliValueText;
	private TextView juliHintText;
	TextView orderCountText;
	private TextView countHintText;
	
	/**
	 * Set in onSuccess for every parsed row, so after a response it holds the dingDanId of the
	 * last row.
	 */
	String orderId = null;

	/**
	 * Cast from getActivity in onCreate; used as the context for dialogs, intents, preferences and
	 * sharing.
	 */
	BaseActivity2 activity2 = null;
	private List<String> tabTitles;
	
	LocationClient locationClient = null;
	private BDLocationListener locationListener=new MyLocationListener();
	/**
	 * Static, so every instance shares them; they stay 0.0 until the first location result and are
	 * sent as jingDu and weiDu with every request.
	 */
	static double latitude = 0.0;
	static double longitude = 0.0;

	MapView mapView = null;
	private BaiduMap baiduMap = null;
	/**
	 * True while the next location result should reveal the map, recentre it and load orders;
	 * initMap and onResume set it, and the listener clears it.
	 */
	boolean firstLocate = false;
	public LinearLayout listLayout;
	public RelativeLayout mapLayout;
	public TextView mapTabText;
	public TextView listTabText;

	/**
	 * Label for no restriction, shown as the filter summary when xueDuanId is "0" and passed to
	 * NianJiXueKeUtil to look up the initial default codes in initFilterPopup.
	 */
	private String unlimitedLabel = "不限";

	PopupWindow filterPopup;
	TextView filterText;
	ImageView filterArrow;
	TextView filterSummaryText;
	PopupWindow sortPopup;
	public LinearLayout sortAnchor;
	private List<Item> sortItems;
	/**
	 * Sent as paiXu; both popups set it to "1" whenever a xueDuan is picked.
	 */
	String sortType = "0";
	List<LoginBean.XueDuanNianJiListEntity> gradeSubjects;
	/**
	 * Search radius in metres, kept as a string and parsed with Integer.parseInt at each use; the
	 * sort button assigns only 500, 1000, 2000, 5000 or 20000.
	 */
	String distanceLimit = "2000";
	private TextView hintText;
	MyApp app;
	boolean needRefresh = false;
    /**
     * Orders loaded so far, across pages; replaced on refresh, appended on load-more, and read by
     * index by the marker code.
     */
    List<NearByStudent> students = new ArrayList<NearByStudent>();
    /**
     * Active filter ids sent with every request; "0" counts as unset in updateFilterText.
     */
    String xueDuanId = "0";
    String nianJiId = "0";
    String xueKeId = "0";
    /**
     * Choices from the sort popup's pickers, copied into the active ids only when its sortBtn is
     * pressed.
     */
    String pendingXueDuanId = "0";
    String pendingNianJiId = "0";
    String pendingXueKeId = "0";
    /**
     * Choices from the filter popup's pickers, copied into the active ids by the sortBtn4filter
     * case of onClick.
     */
    String defaultXueDuanId = "0";
    String defaultNianJiId = "0";
    String defaultXueKeId = "0";
	/**
	 * Holds the dialog last shown, so its buttons can dismiss it.
	 */
	AlertDialog loginDialog;
    /**
     * Filled in initSortPopup in the order 500, 1000, 2000, 5000, 20000 metres; the sort button
     * maps each index to distanceLimit in that order.
     */
    RadioButton[] distanceButtons =new RadioButton[5];

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The host must be a BaseActivity2, otherwise this cast throws ClassCastException.
        activity2 = (BaseActivity2) getActivity();
		tabTitles = new ArrayList<String>();
		tabTitles.add("综合排序");
		tabTitles.add("离我最近");
		sortItems = new ArrayList<Item>();
		Item itemZonghe = new Item();
		itemZonghe.title = "综合排序";
		itemZonghe.selected = false;
		Item itemZuijin = new Item();
		itemZuijin.title = "离我最近";
		itemZuijin.selected = false;
		sortItems.add(itemZonghe);
		sortItems.add(itemZuijin);
        app = MyApp.getInstance();
		// markerIcon has to exist before initMap passes it to MyLocationConfiguration.
		markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_geo);
	}
	
	@Override
	protected int getLayoutId() {
		return  R.layout.fragment_main_nearby;
	}

	@Override
	protected void initData() {
		
	}
	
    /**
     * Runs with rootView already inflated. initMap runs before initLocation because initLocation
     * configures and starts the LocationClient that initMap creates.
     */
    @Override
    protected void initView() {
        mapTabText = (TextView) rootView.findViewById(R.id.mapTabText);
        listTabText = (TextView) rootView.findViewById(R.id.listTabText);
        headerText = (TextView) rootView.findViewById(R.id.headerText);
        // Starts from an empty list; markers and rows appear only after a response.
        students = new ArrayList<NearByStudent>();

        studentAvatar = (CircleImageView) rootView.findViewById(R.id.studentAvatar);
        studentNameText = (TextView) rootView.findViewById(R.id.studentNameText);
        studentSubjectText = (TextView) rootView.findViewById(R.id.studentSubjectText);
        studentDistanceText = (TextView) rootView.findViewById(R.id.studentDistanceText);
        hintText = (TextView) rootView.findViewById(R.id.juliText);
        filterText = (TextView) rootView.findViewById(R.id.filterText4list);
        filterSummaryText = (TextView) rootView.findViewById(R.id.listCurrentSubject);
        filterArrow = (ImageView) rootView.findViewById(R.id.filterArrow4list);
        listIcon = (ImageView) rootView.findViewById(R.id.listIcon);
        sortButton = (TextView) rootView.findViewById(R.id.sortBtn4nearby);
        sortButton.setOnClickListener(this);
        rootView.findViewById(R.id.listTab).setOnClickListener(this);
        rootView.findViewById(R.id.filterButton).setOnClickListener(this);
        shareTextButton = (TextView) rootView.findViewById(R.id.share);
        shareTextButton.setOnClickListener(this);
        rootView.findViewById(R.id.order_nearby_2).setOnClickListener(this);
        rootView.findViewById(R.id.filterLayout).setOnClickListener(this);
        mapLayout = (RelativeLayout) rootView.findViewById(R.id.mapLayout);
        sortAnchor = (LinearLayout) rootView.findViewById(R.id.sortAnchor);
        listLayout = (LinearLayout) rootView.findViewById(R.id.listLayout);
        studentCard = (LinearLayout) rootView.findViewById(R.id.studentCard);
        orderCountLayout = (LinearLayout) rootView.findViewById(R.id.orderCountLayout);
        orderCountLayout.setOnClickListener(this);
        emptyHintLayout = (LinearLayout) rootView.findViewById(R.id.emptyHintLayout);
        juliValueText = (TextView) rootView.findViewById(R.id.juliValueText);
        juliHintText = (TextView) rootView.findViewById(R.id.juliHintText);
        orderCountText = (TextView) rootView.findViewById(R.id.orderCountText);
        rootView.findViewById(R.id.mylocation).setOnClickListener(this);
        initMap();
        initLocation();

		// The adapter is set up here, before any response can arrive. The first request is made
		// only from the location listener or from onHiddenChanged.
		initListView();

		// 筛选/排序弹出框
		initSortPopup();
        // Starts in list mode. The tab texts set here are the exact values onClick compares
        // against to tell which mode is showing.
        mapLayout.setVisibility(View.GONE);
        listLayout.setVisibility(View.VISIBLE);
        mapTabText.setVisibility(View.VISIBLE);
        listTabText.setText("等待应约");
        mapTabText.setText("地图");
        headerText.setText("附近订单");
        shareButton = (TextView) rootView.findViewById(R.id.shareBtn);
        countHintText = (TextView) rootView.findViewById(R.id.emptyHint02);
        shareTopButton = (TextView) rootView.findViewById(R.id.share2);
        shareTopButton.setOnClickListener(this);
        // Disables the button and posts message 1 after 1500 ms, and handler re-enables it, so
        // taps within that window do nothing. Guests get the login dialog instead.
        shareButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (app.isLoggedIn())
                {
                    shareButton.setEnabled(false);
                    SharedUtils.showShare(activity2, "我在乐学堂平台注册了老师职位,大家快来找我上课吧", "乐学堂---一款O2O找好老师的学习服务平台!(乐学堂。壹心壹意做家教\n来自乐学堂)", null);
                    handler.sendEmptyMessageDelayed(1, 1500);
                }
                else
                {
                    showLoginDialog();
                }
            }
        });
		
		emptyLayout = (RelativeLayout) rootView.findViewById(R.id.main_03_emptyLayout);
		// All ids are still "0" here, so the summary shows unlimitedLabel.
		updateFilterText();
	}

	/**
	 * Any message, whatever its what value, re-enables both share buttons; it runs on the looper
	 * of the thread that created the Handler.
	 */
	public Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            shareTextButton.setEnabled(true);
            shareButton.setEnabled(true);
        };
    };

	/**
	 * True while the current request is a load-more: onSuccess then appends instead of replacing,
	 * and onFailure steps pageNo back.
	 */
	boolean loadingMore = false;
	/**
	 * One-based page number sent as dangQianYeMa.
	 */
	int pageNo = 1;
    Main01NearbyFragment.ListShowAdapter listAdapter = null;
    XListView listView;
	/**
	 * 初始化订单列表
	 */
	private void initListView() {
		listAdapter = new ListShowAdapter(app);
		listView = (XListView) rootView.findViewById(R.id.main_03_listview);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(itemClickListener);
		// Load-more starts disabled; onSuccess turns it on only when a page returns exactly 50
		// rows, the page size sent as meiYeShuLiang.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(listViewListener);
	}
	
	private XListView.IXListViewListener listViewListener = new XListView.IXListViewListener() {

		@Override
		public void onRefresh() {
			// 刷新
			loadingMore = false;
			// A refresh always restarts from page 1 with the current filters and radius.
			pageNo = 1;
			needRefresh = true;
			requestNearbyStudents("" + xueKeId, "" + xueDuanId,
					"" + nianJiId, sortType, Integer.parseInt(distanceLimit));

		}

		@Override
		public void onLoadMore() {
			// 加载更多
			loadingMore = true;
			// pageNo is raised before the request is sent; onFailure lowers it again, so a retry
			// asks for the same page.
			pageNo++;
			needRefresh = true;
			requestNearbyStudents("" + xueKeId, "" + xueDuanId,
					"" + nianJiId, sortType, Integer.parseInt(distanceLimit));
		}
	};

	/**
	 * 地图的初始化
	 */
	private void initMap() {
		mapView = (MapView) rootView.findViewById(R.id.mapView);
		// On the first call firstLocate is false, so the map is hidden and firstLocate is set; the
		// location listener shows the map once the first position has arrived.
		if (!firstLocate) {
			mapView.setVisibility(View.INVISIBLE);
			firstLocate = true;
		}
		mapView.showZoomControls(false);

		/**
		 * 获取地图控制器
		 */
		baiduMap = mapView.getMap();
		// The status listener rescales markers when the zoom changes, and the click listener opens
		// the student card.
		baiduMap.setOnMapStatusChangeListener(mapStatusListener);
		// 设置标记点击事件监听
		baiduMap.setOnMarkerClickListener(markerClickListener);
		// The client is built on the application context; initLocation sets its options and starts
		// it.
		locationClient = new LocationClient(getActivity()
				.getApplicationContext()); // 声明LocationClient类
		locationClient.registerLocationListener(locationListener); // 注册监听函数
		// 定位图层显示方式
		baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
				MyLocationConfiguration.LocationMode.NORMAL, true, markerIcon));

	}


    /**
     * Asks for high-accuracy bd09ll coordinates, with address and direction, every 50000 ms.
     * MyLocationListener stops the client after the first non-null result, so each start yields
     * one fix in practice.
     */
    private void initLocation()
    {

        LocationClientOption option = new LocationClientOption();
        // 高精度定位
        option.setLocationMode(LocationMode.Hight_Accuracy);
        // 百度经纬度坐标
        option.setCoorType("bd09ll");
        // 定位请求的间隔，单位ms
        option.setScanSpan(50000);
        // 需要地址信息
        option.setIsNeedAddress(true);
        rootView.findViewById(R.id.orderCountLayout).setOnClickListener(this);

        // 需要设备方向
        option.setNeedDeviceDirect(true);

        locationClient.setLocOption(option);
        // Starts delivering results to MyLocationListener.
        locationClient.start();
    }

    /*****************************************************************
     * 定位结果回调
     *****************************************************************/
    public class MyLocationListener implements BDLocationListener
    {

        @Override
        public void onReceiveLocation(BDLocation location)
        {
            if (location != null){
                final double La=location.getLatitude();
                final double Lo=location.getLongitude();
                String city = location.getCity();
                app.setCity(new MyCity(city));
                // The static fields are updated first, so showSelfMarker, the circle and the
                // request below all use the new point.
                latitude = La;
                longitude = Lo;
                showSelfMarker(La,Lo,R.drawable.icon_geo);

                String jing,wei;
                // 将定位点缓存起来
                app.setMyCurrentLocation(new MyCurrentLocation(latitude, longitude, location
                        .getCity()));

                // nearbyLoaded keeps the radius circle from being redrawn on later results;
                // onResume clears it.
                if (!nearbyLoaded)
                {
                    drawRadiusCircle(latitude, longitude, Integer
                            .parseInt(distanceLimit));
                    nearbyLoaded = true;
                }
                // 如果是第一次定位，就定位到当前位置
                if (firstLocate)
                {
                    jing = String.valueOf(Lo);
                    wei = String.valueOf(La);
                    if (!TextUtils.isEmpty(jing) && !TextUtils.isEmpty(wei))
                    {
                        SysooLin.log("第一次定位:"+jing+";"+wei);
                        app.userId = jing;
                        app.nickName = wei;
                    }
                    // Longitude is stored under jingDu and latitude under weiDu, the same pairing
                    // the request parameters use.
                    SharedPreferencesUtils.putString(activity2, "jingDu", jing);
                    SharedPreferencesUtils.putString(activity2, "weiDu", wei);
                    mapView.setVisibility(View.VISIBLE);
                    moveMap(latitude,longitude,currentZoom);
                    firstLocate = false;
                    requestNearbyStudents("" + xueKeId, "" + xueDuanId,
                            "" + nianJiId, sortType, Integer.parseInt(distanceLimit));
                }
                // Stops the client after a handled fix, so the scan interval set in initLocation
                // does not repeat.
                if (locationClient != null) {
                    locationClient.stop();// 取消定位服务
                }
            }
        }
    }



    private BaiduMap.OnMapStatusChangeListener mapStatusListener = new BaiduMap.OnMapStatusChangeListener()
    {
        /**
         * 地图状态改变开始时的回调函数。
         * 
         * @param status
         *            地图状态的填充内容
         */
        public void onMapStatusChangeStart(MapStatus status)
        {
            // Zoom at the start of a gesture, compared at the end to decide whether markers need
            // redrawing.
            lastZoom = status.zoom;
        }

        /**
         * 地图状态改变结束后的回调函数。
         * 
         * @param status
         *            地图状态的填充内容
         */
        public void onMapStatusChangeFinish(MapStatus status)
        {
            // 缩放超过一定大小才进行图标缩放
            if (Math.abs(status.zoom - lastZoom) > 0.2)
            {
                addStudentMarkers();
            }
        }

        /**
         * 地图状态改变中的回调函数。
         * 
         * @param status
         *            地图状态的填充内容
         */
        public void onMapStatusChange(MapStatus status)
        {
            // Tracks zoom continuously; getFloat, moveMap calls and the mylocation button all read
            // currentZoom.
            currentZoom = status.zoom;
        }

    };
    float lastZoom = 16.0f;

    BitmapDescriptor markerIcon;
    /**
     * Index into students of the tapped marker, -1 for none; addStudentMarkers draws that entry
     * with the selected background.
     */
    int selectedIndex = -1;
    // 地图标记点击监听
    private BaiduMap.OnMarkerClickListener markerClickListener = new BaiduMap.OnMarkerClickListener()
    {
        @Override
        public boolean onMarkerClick(Marker marker)
        {
            // Finds the tapped marker by comparing titles, which addStudentMarker sets to each
            // order's dingDanId. The matched index is then used on students, because markers are
            // added in list order. If two orders share an id, the first one wins.
            int size = studentMarkers.size();
            for (int i = 0; i < size; i++)
            {
                if (TextUtils.equals(studentMarkers.get(i).getTitle(), marker
                        .getTitle()))
                {
                    selectedIndex = i; // 记录第几个被点
                    // Redraws every marker so the highlight moves to the tapped one.
                    addStudentMarkers();// 重新渲染标记点
                    // 显示学生信息
                    studentCard.setVisibility(View.VISIBLE);
                    final NearByStudent student = students.get(i);
                    if (studentAvatar != null)
                    {
                        ImageTools.getImageLoader().displayImage(student.getHaiZiTouXiangUrl(),
                                studentAvatar, ImageTools.getFadeOptionsDefault());
                    }
                    String name = student.getHaiZiXingMing();
                    // Names longer than five characters are cut to their first five plus an
                    // ellipsis; a seven-character name keeps five.
                    if (name.length() > 5)
                    {
                        name = name.substring(0, 5) + "……";
                    }
                    // haiZiXingBie "0" and "1" map to fixed labels; any other value is shown as it
                    // is.
                    if(student.getHaiZiXingBie().equals("0")){
                        studentNameText.setText(name+"　女");
                    }else if(student.getHaiZiXingBie().equals("1")){
                        studentNameText.setText(name+"　男");
                    }else{
                        studentNameText.setText(name+"　"+student.getHaiZiXingBie());
                    }
                    // Distance strings longer than seven characters keep only their first four, so
                    // "1.2345678" becomes "1.23km"; shorter ones are shown whole.
                    if (student.getJuLi().length() > 7)
                    {
                        studentDistanceText.setText(student.getJuLi().substring(0,4)+ "km");
                    }
                    else
                    {
                        studentDistanceText.setText(student.getJuLi() + "km");
                    }
                    studentSubjectText.setText(NianJiXueKeUtil.getNianJiName(student.getNianJi())
                            + "　" + NianJiXueKeUtil.getXueKeName(student.getXueKe()));

                    // The card listener is replaced on every tap, so it always opens the student
                    // currently shown.
                    studentCard.setOnClickListener(new OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            openStudentOrder(student);
                        }
                    });
                    break;
                }
            }
            return false;
        }
    };

    /**
     * Guests get the login dialog. Logged-in users open OrderDetailActivity with type "2", the
     * dingDanId as orderId, and the child's name and avatar URL.
     */
    final void openStudentOrder(NearByStudent student)
    {
        if (app.isLoggedIn())
        {
            Intent intent = new Intent(activity2, OrderDetailActivity.class);
            intent.putExtra("orderId", student.getDingDanId());
            intent.putExtra("type", "2");
            intent.putExtra("haiZiXingMing",student.getHaiZiXingMing());
            intent.putExtra("haiZiTouXiangUrl",student.getHaiZiTouXiangUrl());
            SysooLin.log("地图页面传进去的订单ID:"+orderId);
            startActivity(intent);
        }
        else
        {
            showLoginDialog();
        }
    }

    /**
     * Builds a new dialog on every call and keeps it in loginDialog so both buttons can close it.
     * The right button finishes the host activity and starts LoginActivity; the left one only
     * closes the dialog.
     */
    final void showLoginDialog()
    {
        Builder builder = new Builder(activity2, AlertDialog.THEME_HOLO_LIGHT);
        View viewDialog = View.inflate(activity2, R.layout.activity_order_detail_accpet_dialog, null);
        viewDialog.findViewById(R.id.right).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // finish runs before startActivity; both calls go through getActivity, which must
                // still be attached when the button is clicked.
                getActivity().finish();
                getActivity().startActivity(new Intent(activity2,LoginActivity.class));
                loginDialog.dismiss();
            }
        });
        viewDialog.findViewById(R.id.left).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                loginDialog.dismiss();
            }
        });
        builder.setView(viewDialog);
        loginDialog = builder.show();
    }

    /**
     * Null when no markers are drawn: clearStudentMarkers sets it to null, and addStudentMarkers
     * creates a new list before adding.
     */
    LinkedList<Marker> studentMarkers = null; // 所有标记点
    private Marker selfMarker = null; // 当前位置标记点
    private OverlayOptions circleOptions;
    /**
     * The circle currently on the map, removed before the next one is drawn.
     */
    Circle radiusCircle;
    /**
     * True once the radius circle has been drawn from a location result; onResume resets it.
     */
    boolean nearbyLoaded = false;

    // 清除所有标记点
    private void clearStudentMarkers()
    {
        try
        {
            if (studentMarkers != null && studentMarkers.size() > 0)
            {
                for (Marker m : studentMarkers)
                {
                    if (m != null)
                    {
                        m.remove();
                    }
                }
                studentMarkers = null;
            }
        }
        catch (NullPointerException e)
        {
            studentMarkers = null;
        }
    }

    /**
     * Starting zoom, also used by getFloat before any map gesture has happened.
     */
    float currentZoom = 15f;

    /**
     * Scale factor for marker bitmaps from currentZoom: 0.2 below 13, (zoom - 12) / 5 from 13 up
     * to 17, and 1.0 at 17 or more. Zoom 15 gives 0.6 and zoom 13 gives 0.2, so there is no jump
     * at 13, while 16.9 gives 0.98.
     */
    private float getFloat()
    {
        float f = 1.0f;
        if (currentZoom < 13)
        {
            f = 0.2f;
        }
        else if (currentZoom >= 13 && currentZoom < 17)
        {
            f = (currentZoom - 12.0f) / 5.0f;
        }
        else
        {
            f = 1.0f;
        }
        return f;

    }

    // 绘制标记点
    public void addStudentMarkers()
    {
        if (students != null)
        {
            clearStudentMarkers(); // 清除所有标记点
            studentMarkers = new LinkedList<Marker>();
            int size = students.size();
            for (int i = 0; i < size; i++)
            {
                NearByStudent item = students.get(i);
                Double n = Double.parseDouble(item.getWeiDu());
                Double e = Double.parseDouble(item.getJingDu());
                addStudentMarker(n, e, item.getDingDanId(), item.getXueKe(),
                        selectedIndex == i);
            }
        }
    }

    // 画一个标记点
    private void addStudentMarker(double lat, double lng, String orderId,
                                  String xueKe, boolean selected)
    {
        float f = getFloat();

        // 根据是否选中设置标签背景
        View v = View.inflate(getActivity(), R.layout.map_sutdent_marker_view_02,
                null);
        TextView title = (TextView) v.findViewById(R.id.title02);
        if (selected)
        {
            title.setBackgroundResource(R.drawable.icon_title_selected);
        }
        else
        {
            title.setBackgroundResource(R.drawable.icon_title_default);
        }
        Bitmap bitmap = BitmapLinUtils.getViewBitmap(v);
        LatLng llA = new LatLng(lat, lng);
        Bitmap scaleIcon = BitmapLinUtils.scaleBitmap(bitmap, f);
        BitmapDescriptor bdb = BitmapDescriptorFactory.fromBitmap(scaleIcon);
        OverlayOptions ooA = new MarkerOptions().position(llA).icon(bdb);
        Marker studentMarker = (Marker) (baiduMap.addOverlay(ooA));
        studentMarker.setTitle(orderId);
        studentMarkers.add(studentMarker);
    }

    /**
     * Replaces the radius circle with one of dis metres around the point. If removing the old
     * circle throws NullPointerException, the method returns without drawing a new one; a failure
     * while adding leaves radiusCircle as it was.
     */
    private void drawRadiusCircle(double lat, double lng, int dis)
    {

        if (radiusCircle != null)
        {
            try
            {
                radiusCircle.remove();
            }
            catch (NullPointerException e)
            {
                return;
            }

        }
        LatLng center = new LatLng(lat, lng);
        if (center != null && baiduMap != null)
        {
            // 创建圆对象
            circleOptions = new CircleOptions().center(center).fillColor(
                    0x3562a2f7).radius(dis).stroke(new Stroke(1, 0x4362a2f7));
            // 在地图上显示圆
            try
            {
                radiusCircle = (Circle) baiduMap.addOverlay(circleOptions);
            }
            catch (NullPointerException e)
            {

            }
        }
    }

    /**
     * Replaces the current-position marker with one using the drawable markerId. Like
     * drawRadiusCircle, it gives up if removing the old marker throws NullPointerException.
     */
    final void showSelfMarker(double lat, double lng, int markerId)
    {
        if (selfMarker != null)
        {
            try
            {
                selfMarker.remove();
            }
            catch (NullPointerException e)
            {
                return;
            }
        }
        LatLng f1 = new LatLng(lat, lng);
        if (f1 != null)
        {
            BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(markerId);
            // 构建MarkerOption，用于在地图上添加Marker
            @SuppressWarnings("static-access")
            OverlayOptions option = new MarkerOptions().position(f1).icon(descriptor);

            if (option != null && baiduMap != null)
            {
                try
                {
                    selfMarker = (Marker) baiduMap.addOverlay(option);
                }
                catch (NullPointerException e)
                {

                }
            }
        }
    }

    // 移动地图到指定位置
    private void moveMap(double lat, double lng, float level)
    {
        // Sets target and zoom in a single status update.
        LatLng f2 = new LatLng(lat, lng);
        MapStatus mapStatus = new MapStatus.Builder().target(f2).zoom(level)
                .build();
        if (f2 != null && baiduMap != null)
        {
            try
            {
                baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
            }
            catch (NullPointerException e)
            {

            }
        }
    }

	// 获取附近订单
    private void requestNearbyStudents(String xk, String xd, String nj,
            String px, final int jl)
    {
		RequestParams params = new RequestParams();
		if (app.isLoggedIn())
		{
			params.put("laoShiId", app.getLoginUser().getYongHuId());
		}
		// A null id is sent as an empty string, so the parameter is always present.
		params.put("xueKe", xk == null ? "" : xk);
		params.put("xueDuan", xd == null ? "" : xd);
		params.put("nianJi", nj == null ? "" : nj);
		params.put("paiXu", px == null ? "" : px);
		params.put("juLi", jl);
		params.put("jingDu", Double.valueOf(longitude));
		params.put("weiDu", Double.valueOf(latitude));
		params.put("dangQianYeMa", pageNo);
		params.put("meiYeShuLiang", 50);

		SysooLin.log("附近学生:  "
				+ "http://203.0.113.10:8080/onehour_gateway/" + "laoShiFuJinXueSheng?"
				+ params.toString());

		CommLinUtils.requestList(
				activity2, "http://203.0.113.10:8080/onehour_gateway/"
						+ "laoShiFuJinXueSheng",
				params, new CommLinUtils.HttpListCallBack()
				{

					@Override
					public void onSuccess(JSONArray list)
					{

						// A refresh starts a new students list; a load-more keeps adding to the
						// existing one.
						if (!loadingMore) {
							students = new ArrayList<NearByStudent>();
						}
						List<NearByStudent> page = new ArrayList<NearByStudent>();
						if (!loadingMore) {
							// On refresh an empty page shows emptyLayout. Otherwise a full page of
							// exactly 50 rows enables pull-to-load and fewer rows disable it: with
							// 50 rows and then 12, the second load turns load-more off.
							if (list.length() == 0) {
								emptyLayout.setVisibility(View.VISIBLE);
								listView.setVisibility(View.GONE);
							} else {
								if (list.length() == 50) {

									listView.setPullLoadEnable(true);
								} else {

									listView.setPullLoadEnable(false);
								}
								emptyLayout.setVisibility(View.GONE);
								listView.setVisibility(View.VISIBLE);
							}
						} else {

							// A load-more applies the same page-size rule but always keeps the
							// list visible, even when the page is empty.
							if (list.length() == 50) {
								listView.setPullLoadEnable(true);
							} else {
								listView.setPullLoadEnable(false);
							}
							emptyLayout.setVisibility(View.GONE);
							listView.setVisibility(View.VISIBLE);
						}

						// optString returns an empty string for a missing key, so absent fields
						// become "" rather than null.
						for (int i = 0; i < list.length(); i++) {
							NearByStudent student = new NearByStudent();
							JSONObject item = list.optJSONObject(i);
							student.setTouXiangUrl(item.optString("touXiangUrl"));
							student.setJiaZhangXingMing(item.optString("jiaZhangXingMing"));
							student.setHaiZiXingMing(item.optString("haiZiXingMing"));
							student.setHaiZiTouXiangUrl(item.optString("haiZiTouXiangUrl"));
							student.setHaiZiXingBie(item.optString("haiZiXingBie"));

							student.setShangKeDiZhi(item.optString("shangKeDiZhi"));
							student.setJuLi(item.optString("juLi"));
							student.setShouKeLeiXing(item.optString("shouKeLeiXing"));
							student.setKeci(item.optString("gouMaiKeCi"));
							student.setXueDuan(item.optString("xueDuan"));
							student.setNianJi(item.optString("nianJi"));
							student.setXueKe(item.optString("xueKe"));
							// The orderId field is overwritten for every row and also passed to
							// the row.
							orderId = item.optString("dingDanId");
							student.setDingDanId(orderId);
							student.setLaoShiZongFeiYong(item.optString("laoShiZongFeiYong"));

							// Coordinates are parsed with Float.parseFloat, so a missing or
							// non-numeric value throws NumberFormatException here. Each one is
							// shifted by a random amount in [0, 0.001) degrees, so markers for
							// orders at the same spot do not sit exactly on top of each other. The
							// detail screen also receives the shifted values.
							String jingDu = item.optString("jingDu");
							String weiDu = item.optString("weiDu");
							float jingdu = (float) (Float.parseFloat(jingDu) + (float) Math.random() * 0.001);
							float weidu = (float) (Float.parseFloat(weiDu) + (float) Math.random() * 0.001);
							student.setJingDu(String.valueOf(jingdu));
							student.setWeiDu(String.valueOf(weidu));
							students.add(student);
							page.add(student);
						}
						// Hides any open student card and redraws markers for the full accumulated
						// list.
						studentCard.setVisibility(View.GONE);
						addStudentMarkers();
						// Load-more passes only the new page to the adapter. Refresh gives it a
						// new ArrayList built from students, so later appends to students do not
						// reach the adapter's list directly.
						if (loadingMore) {
							listAdapter.addAll(page);
							listView.stopLoadMore();
						} else {
							listAdapter.setList(new ArrayList<NearByStudent>(students));
							listView.stopRefresh();
						}
						// The count is the number of rows loaded across all pages, not a total
						// reported by the server.
						if(students.size()>0){
							orderCountLayout.setVisibility(View.VISIBLE);
							emptyHintLayout.setVisibility(View.GONE);
							orderCountText.setText(""+students.size());
						}else{
							emptyHintLayout.setVisibility(View.VISIBLE);
							orderCountLayout.setVisibility(View.GONE);
						}
						setShowJuli(jl);

						dismissProgressDialog();
					}

					@Override
					public void onFailure()
					{
						// On failure a load-more lowers pageNo, so the next attempt repeats that
						// page. In both cases the empty layout replaces the list.
						dismissProgressDialog();
                        if (loadingMore) {
                            listView.stopLoadMore();
                            pageNo--;
                        } else {
                            listView.stopRefresh();

                        }
                        emptyLayout.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
					}
				});
	}

    /**
     * 根据距离改变相应显示数据
     * @param jl
     */
    final void setShowJuli(int jl)
    {
        switch (jl)
        {
            case 500:
                juliValueText.setVisibility(View.VISIBLE);
                juliHintText.setVisibility(View.VISIBLE);
                juliValueText.setText("0.5");
                countHintText.setText("当前500米内,共有0位家长找老师");
                break;
            case 1000:
                juliValueText.setVisibility(View.VISIBLE);
                juliHintText.setVisibility(View.VISIBLE);
                juliValueText.setText("1");
                countHintText.setText("当前1公里内,共有0位家长找老师");
                break;
            case 2000:
                juliValueText.setVisibility(View.VISIBLE);
                juliHintText.setVisibility(View.VISIBLE);
                juliValueText.setText("2");
                countHintText.setText("当前2公里内,共有0位家长找老师");
                break;
            case 5000:
                juliValueText.setVisibility(View.VISIBLE);
                juliHintText.setVisibility(View.VISIBLE);
                juliValueText.setText("5");
                countHintText.setText("当前5公里内,共有0位家长找老师");
                break;
            case 20000:
                juliValueText.setVisibility(View.VISIBLE);
                juliHintText.setVisibility(View.VISIBLE);
                juliValueText.setText("20");
                countHintText.setText("当前20公里内,共有0位家长找老师");
                break;
            default:juliValueText.setVisibility(View.GONE);
                juliHintText.setVisibility(View.GONE);

                break;
        }
    }


	/**
	 * View holder stored in each row's tag, so getView looks up child views only when it inflates
	 * a new row.
	 */
	class Holder {

		CircleImageView avatar;
		TextView nameText;
		TextView genderText;
		ImageView genderIcon;
		TextView subjectText;
		TextView priceText;
		ImageView distanceIcon;
		TextView distanceText;
		TextView addressText;

	}
    /**
     * Adapter over NearByStudent that relies on the list, setList and addAll of ListItemAdapter.
     * Each row shows avatar, name, gender, grade and subject, price and a place line that depends
     * on shouKeLeiXing.
     */
    class ListShowAdapter extends ListItemAdapter<NearByStudent> {
        public ListShowAdapter(Context cxt) {
            super(cxt);

        }

        @SuppressLint({ "NewApi", "InlinedApi" })
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder h = null;
            // Inflates and tags a holder only when there is no recycled view; the holder is then
            // always read back from the tag.
            if (convertView == null) {
                h = new Holder();
                convertView = View.inflate(Main01NearbyFragment.this.getActivity(), R.layout.main_03_list_item, null);
                h.avatar = (CircleImageView) convertView
                        .findViewById(R.id.avatar);

                h.priceText = (TextView) convertView.findViewById(R.id.price_text);
                h.distanceText = (TextView) convertView
                        .findViewById(R.id.distanceText);
                h.distanceIcon = (ImageView) convertView
                        .findViewById(R.id.distanceIcon);
                h.nameText = (TextView) convertView.findViewById(R.id.nameText);
                h.subjectText = (TextView) convertView
                        .findViewById(R.id.subjectText);
                h.addressText = (TextView) convertView
                        .findViewById(R.id.addressText);

                h.genderText = (TextView) convertView
                        .findViewById(R.id.genderText);
                h.genderIcon = (ImageView) convertView
                        .findViewById(R.id.genderIcon);

                convertView.setTag(h);
            }
            h = (Holder) convertView.getTag();
            NearByStudent item = list.get(position);

            // The avatar goes through the image loader in both branches, with null when the URL is
            // empty, rather than leaving a recycled view untouched.
            if (!StringUtils.isEmpty(item.getHaiZiTouXiangUrl()))
            {
                ImageTools.getImageLoader().displayImage(item.getHaiZiTouXiangUrl(),
                        h.avatar, ImageTools.getFadeOptionsDefault());
            }
            else
            {
                ImageTools.getImageLoader().displayImage(null,
                        h.avatar, ImageTools.getFadeOptionsDefault());
            }

            // Long names get a fixed width of screen width minus 130dp, and others wrap,
            // estimating 14dp per character. On a 1080px screen at density 3 the limit is 1080 -
            // 390 = 690px, so a 17-character name (17 x 42 = 714px) gets the fixed width. The
            // estimate uses haiZiXingMing even when the parent's name is shown.
            LinearLayout.LayoutParams longParam = new LinearLayout.LayoutParams(
                    MyApp.getInstance().getScreenW() - BitmapLinUtils.dp2px(Main01NearbyFragment.this.getActivity(),130f),
                    LayoutParams.WRAP_CONTENT);

            LinearLayout.LayoutParams shortParam = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            if(item.getHaiZiXingMing().length() * BitmapLinUtils.dp2px(Main01NearbyFragment.this.getActivity(),14f) > MyApp.getInstance().getScreenW() - BitmapLinUtils.dp2px(Main01NearbyFragment.this.getActivity(),130f)){
                h.nameText.setLayoutParams(longParam);
            }else{
                h.nameText.setLayoutParams(shortParam);
            }
            
            // An empty child name falls back to jiaZhangXingMing.
            if(StringUtils.isEmpty(item.getHaiZiXingMing())){
            	h.nameText.setText(item.getJiaZhangXingMing());
            }else{
            	h.nameText.setText(item.getHaiZiXingMing());
            }
            // Only "1" gives the male label and icon; every other value, including empty, gives
            // the female ones.
            if(item.getHaiZiXingBie().equals("1")){
            	h.genderText.setText("男");
            	h.genderIcon.setBackgroundDrawable(Main01NearbyFragment.this.getResources().getDrawable(R.drawable.man));
            }else{
            	h.genderText.setText("女");
            	h.genderIcon.setBackgroundDrawable(Main01NearbyFragment.this.getResources().getDrawable(R.drawable.woman));
            }


            h.subjectText.setText(NianJiXueKeUtil.getNianJiName(item.getNianJi()) + "　"
                    + NianJiXueKeUtil.getXueKeName(item.getXueKe()));

            h.priceText.setText("¥ " + item.getLaoShiZongFeiYong());
            // Place line by shouKeLeiXing. "0" shows address and distance, or a fixed label with
            // no distance when the address is empty. "1" and "3" show fixed labels with no
            // distance. "2" shows the address and, when juLi is non-empty, the distance, cut the
            // same way as on the map card. Any other value blanks the line.
            if (item.getShouKeLeiXing().equals("0")) {
                if (StringUtils.isEmpty(item.getShangKeDiZhi())) {
                    h.addressText.setText("老师上门");
                    h.distanceIcon.setVisibility(View.GONE);
                    h.distanceText.setVisibility(View.GONE);
                } else {
                    h.addressText.setText(item.getShangKeDiZhi());
                    h.distanceIcon.setVisibility(View.VISIBLE);
                    h.distanceText.setVisibility(View.VISIBLE);
                    h.distanceText.setText(item.getJuLi() + "km");
                }
            } else if (item.getShouKeLeiXing().equals("1")) {
                h.addressText.setText("学生上门");
                h.distanceIcon.setVisibility(View.GONE);
                h.distanceText.setVisibility(View.GONE);
            } else if (item.getShouKeLeiXing().equals("2")) {
                h.addressText.setText(item.getShangKeDiZhi());
                if(StringUtils.isEmpty(item.getJuLi())){
                    h.distanceIcon.setVisibility(View.GONE);
                    h.distanceText.setVisibility(View.GONE);
                }else{
                    h.distanceIcon.setVisibility(View.VISIBLE);
                    h.distanceText.setVisibility(View.VISIBLE);
                    if (item.getJuLi().length() > 7)
                    {
                        h.distanceText.setText(item.getJuLi().substring(0,4)+ "km");
                    }
                    else
                    {
                        h.distanceText.setText(item.getJuLi() + "km");
                    }
                }
            } else if (item.getShouKeLeiXing().equals("3")) {
                h.addressText.setText("视频辅导");
                h.distanceIcon.setVisibility(View.GONE);
                h.distanceText.setVisibility(View.GONE);
            } else {
                h.addressText.setText("");
                h.distanceIcon.setVisibility(View.GONE);
                h.distanceText.setVisibility(View.GONE);
            }
            return convertView;
        }

    }

	/**
	 * Opens OrderDetailActivity with the row's fields in a Bundle under lowercase keys such as
	 * dingdanId, unlike openStudentOrder, which uses orderId; guests get the login dialog. The
	 * item is read through the AdapterView's own adapter at the clicked position. Any exception,
	 * such as from a position without a NearByStudent, is caught and the click does nothing.
	 */
	private OnItemClickListener itemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {

			try
		{
			if (app.isLoggedIn()){
					NearByStudent item =(NearByStudent) arg0
							.getAdapter().getItem(arg2);
					Intent intent = new Intent(activity2,
							OrderDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("type", "2");
					bundle.putString("dingdanId", item.getDingDanId());
					bundle.putString("laoshizongfeiyong",
							item.getLaoShiZongFeiYong());
					bundle.putString("haizixingbie", item.getHaiZiXingBie());
					bundle.putString("haiZiXingMing", item.getHaiZiXingMing());
					bundle.putString("jiazhangxingming",
							item.getJiaZhangXingMing());
					bundle.putString("jingdu", item.getJingDu());
					bundle.putString("juli", item.getJuLi());
					bundle.putString("nianji", item.getNianJi());
					bundle.putString("shangkedizhi", item.getShangKeDiZhi());
					bundle.putString("touxiangurl", item.getTouXiangUrl());
					bundle.putString("haiZiTouXiangUrl",
							item.getHaiZiTouXiangUrl());
					bundle.putString("weidu", item.getWeiDu());
					bundle.putString("xueduan", item.getXueDuan());
					bundle.putString("xueke", item.getXueKe());
					intent.putExtras(bundle);

					startActivity(intent);
				} else {
					showLoginDialog();
				}
			}catch(Exception e){

			}

		}

	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.filterButton:
            // In map mode listTabText holds the label set by the listTab case, and the button
            // opens the sort popup. In list mode, a logged-in user with the waiting label opens
            // OrderYingYueActivity, and a guest gets the login dialog.
            switch (listTabText.getText().toString()) {
                case "筛选":
                    sortPopup.showAsDropDown(sortAnchor);
                    break;
                default:
                    if (app.isLoggedIn()){
                        if (listTabText.getText().toString().equals("等待应约")){
                            startActivity(new Intent(activity2, OrderYingYueActivity.class));
                        }
                    }else{
                        showLoginDialog();
                    }
		        break;
        }

			break;
		case R.id.share:
			// Same share flow as shareButton: disabled until handler runs 1500 ms later, login
			// dialog for guests.
			if (app.isLoggedIn())
			{
			    shareTextButton.setEnabled(false);
				SharedUtils.showShare(activity2, "我在乐学堂平台注册了老师职位,大家快来找我上课吧", "乐学堂---一款O2O找好老师的学习服务平台!(乐学堂。壹心壹意做家教\n来自乐学堂)", null);
				handler.sendEmptyMessageDelayed(1, 1500);
			}
			else
			{
				showLoginDialog();
			}
			break;
		case R.id.orderCountLayout:
			// 当前显示地图时切换回列表
			if (mapTabText.getText().equals("列表")) {
                mapLayout.setVisibility(View.GONE);
                listLayout.setVisibility(View.VISIBLE);
                mapTabText.setText("地图");
				listTabText.setText("等待应约");
			}
			break;
		case R.id.sortBtn4nearby:
			sortPopup.showAsDropDown(sortAnchor);
			break;
		// The filter popup is built on first use, and only once login data is present. Without it
		// a toast is shown, the grade and subject list is reloaded, and the popup stays null, so
		// the next tap tries again. The arrow is turned up in every case, even when no popup
		// opened.
		case R.id.filterLayout:
			filterText.setTextColor(getResources().getColor(R.color.header));
			if (filterPopup == null)
			{
				if (MyApp.getInstance().getLoginBean()!=null)
				{
					initFilterPopup();
					filterPopup.showAsDropDown(v);
				}
				else
				{
					Toast.makeText(activity2, "获取年级学科列表失败", Toast.LENGTH_SHORT)
							.show();
					NianJiXueKeUtil.loadGradeSubjectList(activity);

				}
			}
			else
			{
				filterPopup.showAsDropDown(v);
			}
			filterArrow.setBackground(getResources().getDrawable(R.drawable.icon_arrow_up));
			break;
		case R.id.share2: // 弹出排序框
			sortPopup.showAsDropDown(sortAnchor);
			break;

		// Confirm button of the filter popup. It applies the default ids chosen there, refreshes
		// the summary, requests again with the current sort type and radius, and closes the popup.
		case R.id.sortBtn4filter:
			needRefresh = true;
			xueKeId = "" + defaultXueKeId;
			xueDuanId = "" + defaultXueDuanId;
			nianJiId = "" + defaultNianJiId;
			updateFilterText();
			requestNearbyStudents("" + xueKeId, "" + xueDuanId,
					"" + nianJiId, sortType, Integer.parseInt(distanceLimit));
			filterPopup.dismiss();
			break;
		case R.id.listTab:
			// Toggles between list and map and swaps both tab labels; entering map mode also hides
			// the student card.
			if (mapTabText.getText().equals("地图")) {
				// 如果当前显示的是列表,则切换到地图
                mapLayout.setVisibility(View.VISIBLE);
                listLayout.setVisibility(View.GONE);
                mapTabText.setText("列表");
				listTabText.setText("筛选");
                // 隐藏学生信息
                studentCard.setVisibility(View.GONE);
                
			} else {
                mapLayout.setVisibility(View.GONE);
                listLayout.setVisibility(View.VISIBLE);
                mapTabText.setText("地图");
				listTabText.setText("等待应约");
			}
			break;

		case R.id.mylocation:
            // Recentres on the cached position at the current zoom without taking a new fix.
            moveMap(latitude, longitude, currentZoom);
            break;
		default:
			break;
		}
	}
	/**
	 * Builds the summary from the active ids, treating "0" as unset. With no xueDuan it shows
	 * unlimitedLabel. Otherwise it shows the xueDuan name followed by whichever of the nianJi and
	 * xueKe names are set, separated by spaces. A nianJi or xueKe id without a xueDuan is not
	 * shown.
	 */
	private void updateFilterText()
	{
		// 筛选条件显示
        if (xueDuanId.equals("0"))
        {
            filterSummaryText.setText(unlimitedLabel);
        }
        else
        {
            if (nianJiId.equals("0"))
            {
                if (xueKeId.equals("0"))
                {
                    filterSummaryText.setText(NianJiXueKeUtil
                            .getXueDuanName(xueDuanId));
                }
                else
                {
                    filterSummaryText
                            .setText(NianJiXueKeUtil
                                    .getXueDuanName(xueDuanId)
                                    + " "
                                    + NianJiXueKeUtil
                                    .getXueKeName(xueKeId));
                }
            }
            else
            {
                if (xueKeId.equals("0"))
                {
                    filterSummaryText
                            .setText(NianJiXueKeUtil
                                    .getXueDuanName(xueDuanId)
                                    + " "
                                    + NianJiXueKeUtil
                                    .getNianJiName(nianJiId));
                }
                else
                {
                    filterSummaryText
                            .setText(NianJiXueKeUtil
                                    .getXueDuanName(xueDuanId)
                                    + " "
                                    + NianJiXueKeUtil
                                    .getNianJiName(nianJiId)
                                    + " "
                                    + NianJiXueKeUtil
                                    .getXueKeName(xueKeId));
                }
            }
        }
	}

	/**
	 * A row item in sort list.
	 */
	class Item
	{
        /** The text to display. */
        String title;
        /** True if this row should be checked. */
        boolean selected;
	}

    /** Dropdown list filter popup window. */
    private void initFilterPopup()
    {
        // Builds the filter popup: three linked pickers filled from NianJiXueKeUtil, each
        // selection stored in the default ids. gradeSubjects is loaded once and shared with the
        // sort popup. It needs at least one group with non-empty lists, because index 0 is read
        // directly.
        filterPopup = new PopupWindow(getActivity());
        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View contentView = inflater.inflate(R.layout.filter_popup, null);
        contentView.findViewById(R.id.popGoBack).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                filterPopup.dismiss();
            }
        });
        // Inside this method this is the fragment, so the confirm button is handled by the
        // sortBtn4filter case of onClick.
        contentView.findViewById(R.id.sortBtn4filter).setOnClickListener(this);
        final SubjectPickerView xueDuanSpv = (SubjectPickerView) contentView.findViewById(R.id.filterXueDuan);
        final SubjectPickerView nianJiSpv = (SubjectPickerView) contentView.findViewById(R.id.filterNianJi);
        final SubjectPickerView xueKeSpv = (SubjectPickerView) contentView.findViewById(R.id.filterXueKe);
        if (gradeSubjects == null)
        {
            gradeSubjects = NianJiXueKeUtil.getXueDuanNianJiWithAll();
        }
        xueDuanSpv.setXueDuanData(gradeSubjects);
        nianJiSpv
                .setNianJiData(gradeSubjects.get(0).getNianJiList());
        xueKeSpv
                .setXueKeData(gradeSubjects.get(0).getXueKeList());
        xueDuanSpv.setSelected(0);
        nianJiSpv.setSelected(0);
        xueKeSpv.setSelected(0);

        // The initial defaults are the codes looked up for unlimitedLabel.
        defaultXueDuanId = NianJiXueKeUtil.getXueDuanCode(unlimitedLabel);
        defaultNianJiId = NianJiXueKeUtil.getNianJiCode(unlimitedLabel);
        defaultXueKeId = NianJiXueKeUtil.getXueKeCode(unlimitedLabel);
        xueDuanSpv.setOnSelectListener(new SubjectPickerView.onSelectListener()
        {
            @Override
            public void onSelect(String text)
            {
                // Picking a xueDuan reloads the other two pickers with that group's lists, resets
                // them to their first entry and makes those entries the defaults. An unmatched
                // text changes nothing.
                int size = gradeSubjects.size();
                for (int i = 0; i < size; i++)
                {
                    if (!gradeSubjects.get(i).getName().equals(text))
                    {
                        continue;
                    }
                    nianJiSpv.setNianJiData(gradeSubjects.get(i)
                            .getNianJiList());
                    xueKeSpv.setXueKeData(gradeSubjects.get(i).getXueKeList());
                    nianJiSpv.setSelected(0);
                    xueKeSpv.setSelected(0);

                    defaultXueDuanId = NianJiXueKeUtil.getXueDuanCode(text);
                    defaultNianJiId = NianJiXueKeUtil.getNianJiCode(gradeSubjects
                            .get(i).getNianJiList().get(0).getName());
                    defaultXueKeId = NianJiXueKeUtil.getXueKeCode(gradeSubjects
                            .get(i).getXueKeList().get(0).getName());

                    sortType ="1";
                    break;
                }
            }

        });
        nianJiSpv
                .setOnSelectListener(new SubjectPickerView.onSelectListener()
                {
                    @Override
                    public void onSelect(String text)
                    {
                        defaultNianJiId = NianJiXueKeUtil.getNianJiCode(text);
                    }
                });
        xueKeSpv.setOnSelectListener(new SubjectPickerView.onSelectListener()
        {
            @Override
            public void onSelect(String text)
            {
                defaultXueKeId = NianJiXueKeUtil.getXueKeCode(text);
            }

        });
        setupPopup(filterPopup, contentView);
        // Closing the popup restores the filter text colour and the down arrow that the
        // filterLayout case changed.
        OnDismissListener listener = new OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                filterText.setTextColor(getResources().getColor(R.color.white));
                filterArrow.setBackground(getResources().getDrawable(R.drawable.arrow_down));
            }
        };
        filterPopup.setOnDismissListener(listener);
    }

	/** Dropdown list sort popup window. */
    private void initSortPopup()
    {
        // Builds the sort popup with the same three pickers plus five distance buttons. Picker
        // choices go into the pending ids, and only sortBtn applies them together with the radius.
        sortPopup = new PopupWindow(getActivity());
        LayoutInflater inflater = (LayoutInflater) activity2
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View contentView = inflater.inflate(R.layout.sort_popup, null);
        contentView.findViewById(R.id.sortPopGoBack).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                sortPopup.dismiss();
            }
        });
        setupPopup(sortPopup, contentView);

        final SubjectPickerView xueDuanSpv = (SubjectPickerView) contentView.findViewById(R.id.filterXueDuan);
        final SubjectPickerView nianJiSpv = (SubjectPickerView) contentView.findViewById(R.id.filterNianJi);
        final SubjectPickerView xueKeSpv = (SubjectPickerView) contentView.findViewById(R.id.filterXueKe);
        RadioButton distanceButton05 = (RadioButton) contentView.findViewById(R.id.dis_500);
        RadioButton distanceButton1 = (RadioButton) contentView.findViewById(R.id.distance_1);
        RadioButton distanceButton2 = (RadioButton) contentView.findViewById(R.id.distance_2);
        RadioButton distanceButton5 = (RadioButton) contentView.findViewById(R.id.distance_5);
        RadioButton distanceButton20 = (RadioButton) contentView.findViewById(R.id.distance_20);

        // Each distance button is a square of (screen width - 110) / 5 pixels with 9px margins; on
        // a 1080px screen that is 970 / 5 = 194px.
        int w=(MyApp.getInstance().getScreenW()-110)/5;
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(w, w, 1.0f);

        params.setMargins(9,9,9,9);
        distanceButton05.setLayoutParams(params);
        distanceButton1.setLayoutParams(params);
        distanceButton2.setLayoutParams(params);
        distanceButton5.setLayoutParams(params);
        distanceButton20.setLayoutParams(params);


        distanceButtons[0]=distanceButton05;
        distanceButtons[1]=distanceButton1;
        distanceButtons[2]=distanceButton2;
        distanceButtons[3]=distanceButton5;
        distanceButtons[4]=distanceButton20;

        if (gradeSubjects == null)
        {
            gradeSubjects = NianJiXueKeUtil.getXueDuanNianJiWithAll();
        }
        xueDuanSpv.setXueDuanData(gradeSubjects);
        nianJiSpv
                .setNianJiData(gradeSubjects.get(0).getNianJiList());
        xueKeSpv
                .setXueKeData(gradeSubjects.get(0).getXueKeList());
        xueDuanSpv.setSelected(0);
        nianJiSpv.setSelected(0);
        xueKeSpv.setSelected(0);

        // Here the default ids come from the first group and its first entries, not from
        // unlimitedLabel as in initFilterPopup. The pending ids stay "0" until a xueDuan is picked
        // in this popup.
        defaultXueDuanId = NianJiXueKeUtil.getXueDuanCode(gradeSubjects.get(0).getName());
        defaultNianJiId = NianJiXueKeUtil.getNianJiCode(gradeSubjects.get(0).getNianJiList().get(0).getName());
        defaultXueKeId = NianJiXueKeUtil.getXueKeCode(gradeSubjects.get(0).getXueKeList().get(0).getName());
        xueDuanSpv.setOnSelectListener(new SubjectPickerView.onSelectListener()
        {
            @Override
            public void onSelect(String text)
            {
                int size = gradeSubjects.size();
                for (int i = 0; i < size; i++)
                {
                    if (!gradeSubjects.get(i).getName().equals(text))
                    {
                        continue;
                    }
                    nianJiSpv.setNianJiData(gradeSubjects.get(i)
                            .getNianJiList());
                    xueKeSpv.setXueKeData(gradeSubjects.get(i).getXueKeList());
                    nianJiSpv.setSelected(0);
                    xueKeSpv.setSelected(0);

                    pendingXueDuanId = NianJiXueKeUtil.getXueDuanCode(text);
                    pendingNianJiId = NianJiXueKeUtil.getNianJiCode(gradeSubjects
                            .get(i).getNianJiList().get(0).getName());
                    pendingXueKeId = NianJiXueKeUtil.getXueKeCode(gradeSubjects
                            .get(i).getXueKeList().get(0).getName());

                    sortType ="1";
                    break;
                }
            }

        });
        nianJiSpv
                .setOnSelectListener(new SubjectPickerView.onSelectListener()
                {
                    @Override
                    public void onSelect(String text)
                    {
                        pendingNianJiId = NianJiXueKeUtil.getNianJiCode(text);
                    }
                });
        xueKeSpv.setOnSelectListener(new SubjectPickerView.onSelectListener()
        {
            @Override
            public void onSelect(String text)
            {
                pendingXueKeId = NianJiXueKeUtil.getXueKeCode(text);
            }
        });
        contentView.findViewById(R.id.sortBtn).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Checks every button in order, so the last checked one sets distanceLimit; if
                // none is checked, the previous radius stays.
                for( int i=0;i<distanceButtons.length;i++){
                    if(distanceButtons[i].isChecked()){
                        switch (i){
                            case 0:
                                distanceLimit="500";
                                break;
                            case 1:
                                distanceLimit="1000";
                                break;
                            case 2:
                                distanceLimit="2000";
                                break;
                            case 3:
                                distanceLimit="5000";
                                break;
                            case 4:
                                distanceLimit="20000";
                                break;
                        }


                    }
                }

                sortPopup.dismiss();

                needRefresh = true;

                if(radiusCircle!=null){
                    radiusCircle.remove();
                }

                // Zoom per radius: 500 m uses 17, 1000 m 16, 2000 m 15, 5000 m 13.7 and 20000 m
                // 11.7. Any other value keeps the current zoom.
                if(Integer.parseInt(distanceLimit)==5000){
                    currentZoom=13.7f;
                }else if(Integer.parseInt(distanceLimit)==500){
                    currentZoom=17.0f;
                }else if(Integer.parseInt(distanceLimit)==1000){
                    currentZoom=16.0f;
                }else if(Integer.parseInt(distanceLimit)==2000){
                    currentZoom=15.0f;
                }else if(Integer.parseInt(distanceLimit)==20000){
                    currentZoom=11.7f;
                }


                moveMap(latitude,longitude,currentZoom);
                // Moves the map first, then redraws the circle for the new radius around the
                // cached position.
                drawRadiusCircle(latitude,longitude,Integer.parseInt(distanceLimit));

                // Only now do the pending picker choices become the active filter ids.
                xueKeId = ""+pendingXueKeId;
                xueDuanId = ""+pendingXueDuanId;
                nianJiId = ""+pendingNianJiId;

                // Same summary rules as updateFilterText, applied to the ids just copied.
                if (xueDuanId.equals("0"))
                {
                    filterSummaryText.setText(unlimitedLabel);
                }
                else
                {
                    if (nianJiId.equals("0"))
                    {
                        if (xueKeId.equals("0"))
                        {
                            filterSummaryText.setText(NianJiXueKeUtil
                                    .getXueDuanName(xueDuanId));
                        }
                        else
                        {
                            filterSummaryText
                                    .setText(NianJiXueKeUtil
                                            .getXueDuanName(xueDuanId)
                                            + " "
                                            + NianJiXueKeUtil
                                            .getXueKeName(xueKeId));
                        }
                    }
                    else
                    {
                        if (xueKeId.equals("0"))
                        {
                            filterSummaryText
                                    .setText(NianJiXueKeUtil
                                            .getXueDuanName(xueDuanId)
                                            + " "
                                            + NianJiXueKeUtil
                                            .getNianJiName(nianJiId));
                        }
                        else
                        {
                            filterSummaryText
                                    .setText(NianJiXueKeUtil
                                            .getXueDuanName(xueDuanId)
                                            + " "
                                            + NianJiXueKeUtil
                                            .getNianJiName(nianJiId)
                                            + " "
                                            + NianJiXueKeUtil
                                            .getXueKeName(xueKeId));
                        }
                    }
                }
                requestNearbyStudents("" + xueKeId, "" + xueDuanId,
                        "" + nianJiId, sortType, Integer.parseInt(distanceLimit));
            }

        });
    }

    /**
     * Makes the popup fill its parent, focusable, with the mask colour as its background.
     */
    private void setupPopup(PopupWindow popup, View contentView)
    {

        popup.setContentView(contentView);
        popup.setWidth(LayoutParams.FILL_PARENT);
        popup.setHeight(LayoutParams.FILL_PARENT);
        popup.setFocusable(true);
        popup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.mask)));
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        if (!hidden)
        {

            loadingMore = false;
            pageNo = 1;
            needRefresh = true;
            requestNearbyStudents("" + xueKeId, "" + xueDuanId,
                    "" + nianJiId, sortType, Integer.parseInt(distanceLimit));
        }
    }

	@Override
	public void onDestroy() {
        super.onDestroy();
        if (locationClient.isStarted())
        {
            locationClient.stop();
        }
        mapView.onDestroy();
        if (selfMarker != null)
        {
            selfMarker = null;
        }	
	}
    @Override
    public void onPause()
    {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        mapView.onResume();


        firstLocate = true;
        nearbyLoaded=false;
    }

}
