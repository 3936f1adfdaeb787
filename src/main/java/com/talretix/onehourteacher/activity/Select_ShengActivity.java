/*
 * One list view serves two levels: provinces first, then the cities of the province tapped.
 * showingCities records which level is on screen and changes when a reply arrives. Tapping a city
 * opens Select_QuActivity with both ids, and back from the city list reloads provinces instead of
 * leaving. When the user returns here and ShouKeQuYuActivity.needReload is set, this screen closes
 * too.
 */
package com.talretix.onehourteacher.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.adapter.ListItemAdapter;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.CommLinUtils.HttpListCallBack;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 授课区域：选择省份，再选择城市，然后进入 Select_QuActivity 选择区
 */
public class Select_ShengActivity extends BaseActivity {

	ListView listView;
	NameAdapter adapter;
	/** 当前显示的是城市列表 */
	boolean showingCities = false;
	/**
	 * The province whose cities are listed; it is sent along when a city is picked.
	 */
	String provinceId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sheng_shi_xian_list);
		showEvent(false);
		loadProvinces();
	}

	@Override
	protected void initView() {
		listView = (ListView) findViewById(R.id.lv_sheng_shi);
		adapter = new NameAdapter(base);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Each item is {name, id}, as built by NameListCallBack.
				String[] item = adapter.getList().get(position);
				if (showingCities) {
					Intent intent = new Intent(base, Select_QuActivity.class);
					// The city's id goes under "proviceID" and the saved province id under
					// "provinceID".
					intent.putExtra("proviceID", item[1]);
					intent.putExtra("provinceID", provinceId);
					startActivity(intent);
				} else {
					provinceId = item[1];
					loadCities(provinceId);
				}
			}
		});
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Select_QuActivity 添加成功后，一并关闭本界面
		if (ShouKeQuYuActivity.needReload) {
			finish();
		}
	}

	private void loadProvinces() {
		// The title is set here because back from the city list calls this method again.
		setTitleText("选择省份");
		CommLinUtils.requestList(base, "http://203.0.113.1:8080/onehour_gateway/huoQuSheng", new RequestParams(),
				new NameListCallBack("province", "provinceID", false));
	}

	final void loadCities(String provinceID) {
		RequestParams params = new RequestParams();
		params.put("provinceID", provinceID);
		CommLinUtils.requestList(base, "http://203.0.113.1:8080/onehour_gateway/tongGuoProviceIDHuoQuShi", params,
				new NameListCallBack("city", "cityID", true));
	}

	@Override
	protected void back() {
		// From the city list, back returns to the provinces; from the province list it leaves as
		// usual.
		if (showingCities) {
			showingCities = false;
			loadProvinces();
		} else {
			super.back();
		}
	}

	@Override
	public void onBackPressed() {
		// Sends the hardware back key through the same two-level logic as the title bar's back.
		back();
	}

	@Override
	public void onClick(View v) {
	}

	/** Fills the list with {name, id} pairs read from the given keys. */
	class NameListCallBack implements HttpListCallBack {
		/**
		 * The keys differ per level: "province" and "provinceID" for provinces, "city" and
		 * "cityID" for cities.
		 */
		final String nameKey, idKey;
		final boolean cities;

		NameListCallBack(String nameKey, String idKey, boolean cities) {
			this.nameKey = nameKey;
			this.idKey = idKey;
			this.cities = cities;
		}

		@Override
		public void onSuccess(JSONArray result) {
			List<String[]> items = new ArrayList<String[]>();
			for (int i = 0; i < result.length(); i++) {
				JSONObject json = result.optJSONObject(i);
				// A missing key reads as an empty string, so such a row shows no name.
				items.add(new String[] { json.optString(nameKey), json.optString(idKey) });
			}
			// The level changes only on success, so a failed city request leaves the province list
			// and the flag as they were.
			showingCities = cities;
			if (cities) {
				setTitleText("选择城市");
			}
			adapter.setList(items);
		}

		@Override
		public void onFailure() {
		}
	}

	class NameAdapter extends ListItemAdapter<String[]> {

		public NameAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(base, R.layout.adapter_province, null);
			}
			((TextView) convertView.findViewById(R.id.tv_province_name)).setText(list.get(position)[0]);
			return convertView;
		}
	}
}
