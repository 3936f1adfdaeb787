/*
 * Lets a teacher mark districts of one city and submit them as teaching areas. The district list
 * for the city id comes from SharedPreferences when cached under that id, otherwise from the
 * server, whose reply is cached on success. Myadapter flips each district's is_select flag on tap
 * and mirrors the chosen names in selectedAreas. The confirm button in the title bar checks
 * selectedAreas, rebuilds the id list from the flags, posts it with the teacher id, and on success
 * sets ShouKeQuYuActivity.needReload and finishes.
 */
package com.talretix.onehourteacher.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.adapter.ListItemAdapter;
import com.talretix.onehourteacher.bean.CodeMessageBean;
import com.talretix.onehourteacher.bean.QuBean;
import com.talretix.onehourteacher.bean.QuBean.QuZ;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.CommLinUtils.HttpListCallBackItem;
import com.talretix.onehourteacher.utils.GsonUtils;
import com.talretix.onehourteacher.utils.SharedPreferencesUtils;
import com.talretix.onehourteacher.utils.SysooLin;
import com.talretix.onehourteacher.utils.ToolLinlUtils;
import com.lidroid.xutils.util.LogUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Select_QuActivity extends BaseActivity implements
		OnClickListener {
	Myadapter adapter;
	/**
	 * Names, not ids, of checked districts; only used to decide whether anything is selected
	 * before submitting.
	 */
	List<String> selectedAreas;
	String cityId;

	/**
	 * Parsed district list; its QuZ entries carry the is_select flags that the submit step reads.
	 */
	QuBean quBean;
	private String provinceId;

	/**
	 * Reused across confirm taps and emptied after each build, so ids from an earlier tap do not
	 * carry over.
	 */
	private StringBuilder areaIdsBuilder;


	@Override
	protected void initView() {

	}

	@Override
	protected void initData() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quyu);
		setTitleText("请选择区");
		showBack(true);
		showEvent(true);
		setEventText("确定");
		tv_Top_Event.setOnClickListener(this);

		Intent intent = getIntent();
		// The city id arrives under the extra key "proviceID" and the province id under
		// "provinceID".
		cityId = intent.getStringExtra("proviceID");
		provinceId = intent.getStringExtra("provinceID");
		ListView lv = (ListView) findViewById(R.id.listView1);
		selectedAreas = new ArrayList<>();
		areaIdsBuilder = new StringBuilder();
		lv.setSelector(android.R.color.transparent);
		adapter = new Myadapter(base);
		lv.setAdapter(adapter);
		getDataForNet();

	}

	private void getDataForNet() {
		// The cache key is the bare city id, so each city's district list is stored once and
		// reused on later visits.
		String quBeanString = SharedPreferencesUtils
				.getString(base, cityId, null);
		Log.d("proviceID", "" + cityId);
		if (!TextUtils.isEmpty(quBeanString)) {// 如果存在缓存
			LogUtils.d("区的缓存");
			quBean = GsonUtils.fromJson(quBeanString,
					QuBean.class);
			adapter.setList(quBean.list);
			
		} else {
			RequestParams params = new RequestParams();
			params.put("cityID", cityId);
			CommLinUtils
					.requestItem(
							base,
							"http://203.0.113.10:8080/onehour_gateway/tongGuoCityIDHuoQuQu",
							params, new HttpListCallBackItem() {
								public void onSuccess(JSONObject json) {
									LogUtils.d("返回市:" + json.toString());
									quBean = GsonUtils.fromJson(json.toString(),
											QuBean.class);
									// Only a reply with code "1" is cached and shown; any other
									// code leaves the list empty.
									if (quBean.code.equals("1")) {
										SharedPreferencesUtils.putString(
												base, cityId,
												json.toString());
										
										adapter.setList(quBean.list);
									}

								}

								public void onFailure() {

								}
							});
		}

	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_Top_Event:
			if (selectedAreas.size() == 0) {
				ToolLinlUtils.showToast(base, "请选择区域");
			} else {
				String cityIds = "";
				String provinceIds = "";
				// Walks the full district list rather than selectedAreas, so the ids come from the
				// is_select flags; each selected district appends its areaID and a comma.
				for (int i = 0; i < quBean.list.size(); i++) {
					if (quBean.list.get(i).is_select) {// 如果被选中
						SysooLin.println("选中的区有:" + quBean.list.get(i).area);
						areaIdsBuilder.append(quBean.list.get(i).areaID + ",");
						cityIds = cityIds + cityId + ",";
						provinceIds = provinceIds + provinceId + ",";
					}
				}
				// Guards the case where selectedAreas is non-empty but no flag is set, which would
				// otherwise make the substring below run on an empty string.
				if (areaIdsBuilder.length() == 0) {
					ToolLinlUtils.showToast(base, "请选择区域");
					break;
				}
				// Drops the trailing comma: with districts 12 and 15 selected the builder holds
				// "12,15," and areaIds becomes "12,15".
				String areaIds = areaIdsBuilder.toString().substring(0,
						areaIdsBuilder.toString().length() - 1);
				cityIds.substring(0, cityIds.length() - 1);
				provinceIds.substring(0, provinceIds.length() - 1);

				areaIdsBuilder.delete(0, areaIdsBuilder.length());
				RequestParams params = new RequestParams();
				params.put("laoShiId", application.getLoginUser()
						.getYongHuId());

				// Only the teacher id and the comma-separated area ids are sent.
				params.put("areaIDs", areaIds);
				SysooLin.println("区域返回:"+"http://203.0.113.10:8080/onehour_gateway/laoShiTianJiaShouKeQuYu"+"?"+params.toString());
				CommLinUtils.requestItem(
						base,
						"http://203.0.113.10:8080/onehour_gateway/laoShiTianJiaShouKeQuYu",
						params, new HttpListCallBackItem() {
							public void onSuccess(JSONObject json) {
								SysooLin.println("添加授课区域返回:"+ json.toString());
								CodeMessageBean codeMessageBean = GsonUtils
										.fromJson(json.toString(),
												CodeMessageBean.class);
								if (codeMessageBean.code.equals("1")) {
									// needReload is a static flag on the area list screen, set
									// before this screen closes.
									ShouKeQuYuActivity.needReload = true;

									finish();

								} else {
									// A duration of 0 is Toast.LENGTH_SHORT; the server's message
									// is shown and the screen stays open so the user can retry.
									Toast.makeText(base,
											codeMessageBean.message, 0).show();
								}
							}

							public void onFailure() {

							}
						});
			}

			break;
		}

	}

	class Myadapter extends ListItemAdapter<QuBean.QuZ> {

		public Myadapter(Context context) {
			super(context);

		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final Holder holder;
			if (convertView == null) {
				convertView = View.inflate(base, R.layout.wo_yaoqing_list,
						null);
				holder = new Holder();

				holder.nameView = (TextView) convertView
						.findViewById(R.id.tv_distinct);
				holder.checkView = (ImageView) convertView
						.findViewById(R.id.iv_distinct_check);

				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			final QuZ zone = list.get(position);
			holder.nameView.setText(zone.area);
			holder.nameView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Flipping the flag on the shared QuZ object is what the submit loop later
					// reads; selectedAreas is then kept in step and the list redrawn.
					zone.is_select = !zone.is_select;
					list.get(position).setIs_select(zone.is_select);
					if (!list.get(position).is_select) {// 未被选中
						holder.checkView.setVisibility(View.GONE);

						if (selectedAreas.contains(zone.area)) {
							selectedAreas.remove(zone.area);
						}

					} else {// 已经选中
						holder.checkView.setVisibility(View.VISIBLE);
						selectedAreas.add(zone.area);
					}
					notifyDataSetChanged();
				}
			});

			// Rebinding re-syncs selectedAreas with the flag, and the contains checks keep a name
			// from being added twice when a row is drawn again.
			if (list.get(position).is_select) {// 已经选中
				holder.checkView.setVisibility(View.VISIBLE);
				if (!selectedAreas.contains(zone.area)) {
					selectedAreas.add(zone.area);
				}
			} else {// 未被选中
				if (selectedAreas.contains(zone.area)) {
					selectedAreas.remove(zone.area);
				}
				holder.checkView.setVisibility(View.GONE);
			}

			return convertView;
		}
	}

	/**
	 * Row view holder kept as the row's tag so recycled rows reuse their looked-up views.
	 */
	class Holder {
		TextView nameView;
		ImageView checkView;
	}
}
