/*
 * Shows a teacher's teaching details: a grid of feature tags, an expandable list of course
 * sections, and a Baidu map with the teacher's usual teaching address. initData takes laoShiId
 * from the arguments. initView then creates the lists, wires the tag adapter to the features list,
 * sets up the map, and fires two requests. One callback fills the tag grid; the other fills the
 * course sections, the address text and the map marker. The fragment's onPause, onResume and
 * onDestroy are forwarded to the map view.
 */
package com.talretix.onehourteacher.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.adapter.ExpandableListAdapter;
import com.talretix.onehourteacher.bean.KeChengBean;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.GsonUtils;
import com.talretix.onehourteacher.utils.SysooLin;
import com.talretix.onehourteacher.view.ExpandableListViewLin;
import com.talretix.onehourteacher.view.GridViewLin;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONObject;

@SuppressLint("InflateParams")
public class DetailDataFragment02 extends FragmentLin {

  TextureMapView mapView;
  private BaiduMap baiduMap;
  private TextView headerText;
  private GridViewLin teachingFeatureGrid;
  DetailDataFragment02$TeDianAdapter featureAdapter = null;
  private String teacherId;
  ExpandableListViewLin courseExpandableList;
  ArrayList<String> sectionTitles;

  /**
   * Parallel to sectionTitles: entry i holds the item list for title i, and both are passed
   * together to ExpandableListAdapter.
   */
  ArrayList<List> sectionItems;
  /**
   * This same list object is handed to TeDianAdapter, which reads it by position, and the features
   * request appends tags to it.
   */
  List<String> features = null;
  TextView addressText;

  @Override
  protected int getLayoutId() {
    return R.layout.o_fragment_detaildata02;
  }

  @Override
  protected void initView() {
    features = new ArrayList<String>();
    sectionTitles = new ArrayList<String>();
    sectionItems = new ArrayList<List>();
    headerText = (TextView) rootView.findViewById(R.id.tv_teacher_head_info);
    courseExpandableList = (ExpandableListViewLin) rootView
        .findViewById(R.id.expandableListViewLin1);
    teachingFeatureGrid = (GridViewLin) rootView.findViewById(R.id.gv_tags_grid);
    featureAdapter = new DetailDataFragment02$TeDianAdapter(this, getActivity());
    teachingFeatureGrid.setAdapter(featureAdapter);
    // The adapter's list and fragment.features are the same object, so later additions need only
    // notifyDataSetChanged.
    featureAdapter.setList(features);
    // The map is set up before the requests start, because the course callback writes to
    // addressText and baiduMap.
    initMap();

    loadTeachingFeatures();
    loadCourseInfo();

  }

  @Override
  public void onPause() {
    super.onPause();
    // TextureMapView must receive the host's pause, resume and destroy calls; each override below
    // forwards one of them.
    mapView.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    // The map is made visible again before it resumes drawing.
    mapView.setVisibility(View.VISIBLE);
    mapView.onResume();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    mapView.onDestroy();
  }

  public void initMap() {
    addressText = (TextView) rootView.findViewById(R.id.tv_address);
    mapView = (TextureMapView) rootView.findViewById(R.id.textureMapView1);
    // Zoom buttons are hidden; the zoom level is fixed by moveMapCenter instead.
    mapView.showZoomControls(false);
    baiduMap = mapView.getMap();
  }

  private void loadCourseInfo() {
    RequestParams params = new RequestParams();
    params.put("laoShiId", teacherId);
    CommLinUtils.requestItem(getActivity(),
        "http://203.0.113.10:8080/onehour_gateway/huoQuLaoShiZhuYeKeChengXingXi", params,
        new CommLinUtils.HttpListCallBackItem() {

          @Override
          public void onSuccess(JSONObject json) {
            // The progress dialog is dismissed on both success and failure.
            dismissProgressDialog();
            SysooLin.log("课堂信息:" + json.toString());
            KeChengBean keChengBean = GsonUtils.fromJson(json.toString(), KeChengBean.class);
            String code = keChengBean.code;
            // Only code "1" reads the course list; any other code shows the server message as a
            // toast.
            if (code.equals("1")) {
              // Only the first KeChengZ in the list is used.
              KeChengBean.KeChengZ keChengZ = keChengBean.list.get(0);
              sectionTitles.clear();
              // Sections are added in a fixed order and empty lists are skipped. For example, if
              // only the xueShengShangMen and shouKeQuYu lists have items, the list shows those
              // two sections in that order.
              if (keChengZ.laoShiShangMenList.size() != 0) {
                sectionTitles.add("老师上门");
                sectionItems.add(keChengZ.laoShiShangMenList);
              }
              if (keChengZ.xueShengShangMenList.size() != 0) {
                sectionTitles.add("学生上门");
                sectionItems.add(keChengZ.xueShengShangMenList);
              }
              if (keChengZ.xieShangDiZhiList.size() != 0) {
                sectionTitles.add("认证课堂");
                sectionItems.add(keChengZ.xieShangDiZhiList);
              }
              if (keChengZ.shiPinList.size() != 0) {
                sectionTitles.add("视频辅导");
                sectionItems.add(keChengZ.shiPinList);
              }

              if (keChengZ.shouKeQuYuList.size() != 0) {
                sectionTitles.add("授课区域");
                sectionItems.add(keChengZ.shouKeQuYuList);
              }
              ExpandableListAdapter adapter = new ExpandableListAdapter(sectionTitles, sectionItems,
                  getActivity());
              courseExpandableList.setAdapter(adapter);

              // A null shouKeDiZhi shows a placeholder and draws no marker.
              if (keChengZ.shouKeDiZhi == null) {
                addressText.setText("老师暂未设置常用授课地址");
              } else {
                addressText.setText(keChengZ.shouKeDiZhi);
                try {
                  // The WeiDu value becomes the first LatLng argument (latitude) and the JingDu
                  // value the second (longitude). If either fails to parse, no marker is drawn and
                  // the map is not moved, but the address text still shows.
                  addMarker(Float.parseFloat(keChengZ.shouKeDiZhiWeiDu),
                      Float.parseFloat(keChengZ.shouKeDiZhiJingDu), R.drawable.ic_launcher);
                } catch (Exception e) {

                }

              }
            } else {
              Toast.makeText(getActivity(), keChengBean.message, Toast.LENGTH_SHORT).show();
            }

          }

          @Override
          public void onFailure() {
            dismissProgressDialog();
          }
        });
  }

  private void loadTeachingFeatures() {
    RequestParams params = new RequestParams();
    params.put("laoShiId", teacherId);
    CommLinUtils.requestListItem(getActivity(),
        "http://203.0.113.10:8080/onehour_gateway/huoQuJiaoXueTeDian", params,
        new CommLinUtils.HttpListCallBackItem() {
          @Override
          public void onSuccess(JSONObject json) {
            String shouKeTeDian = json.optString("shouKeTeDian");
            // Tags are split on both ',' and ';', and StringTokenizer skips empty tokens. For
            // example, "a,;b" gives two tags, a and b. A missing key yields "" from optString and
            // so no tags.
            StringTokenizer st = new StringTokenizer(shouKeTeDian, ",;");
            while (st.hasMoreTokens()) {
              features.add(st.nextToken());
            }
            featureAdapter.notifyDataSetChanged();
          }

          @Override
          public void onFailure() {

          }
        });
  }

  @Override
  protected void initData() {
    Bundle bun = getArguments();
    // initView's two requests send this id, so initData must have run before them.
    teacherId = bun.getString("laoShiId");

  }

  /**
   * 添加地图上的标点
   */
  final void addMarker(float x, float y, int markResId) {
    // The marker uses the given drawable resource as its icon, and the map is then centered on the
    // same point.
    LatLng point = new LatLng(x, y);
    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(markResId);
    MarkerOptions option = new MarkerOptions().position(point).icon(bitmap);
    baiduMap.addOverlay(option);
    moveMapCenter(x, y);
  }

  /**
   * 移动地图到指定经纬度为中心
   */
  private void moveMapCenter(float x, float y) {
    LatLng point = new LatLng(x, y);
    // The map is centered on the point at zoom level 18.
    MapStatus mapStatus = new MapStatus.Builder().target(point).zoom(18).build();
    baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
  }
}
