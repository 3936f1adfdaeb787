/*
 * A two-step picker that returns the name of a chosen city. onCreate fetches the provinces and
 * lists them. Tapping a province calls loadCities, which fetches that province's cities, then
 * hides the province list and shows the city list. Tapping a city passes its name to
 * finishWithCity, which returns it in the "cityName" extra and closes the activity. The list views
 * are assigned in initView, and that must have run before either network reply arrives, because
 * the callbacks set adapters on them.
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

import com.talretix.onehourteacher.MyApp;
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
 * 选择城市
 *
 */
public class ShowCityActivity extends BaseActivity {
	ListView provinceListView;
	ListView cityListView;
	
	MyApp app; 
	
	ProvinceAdapter provinceAdapter = null;
	CityAdapter cityAdapter = null;
	/**
	 * Passed to setResult by finishWithCity; it is assigned only here.
	 */
	private int resultCode = 0;

	/**
	 * Each of these lists is rebuilt from scratch on every successful reply, so earlier results
	 * are discarded.
	 */
	List<Province> provinces = null;
	List<City> cities = null;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.choosecity);
		app=MyApp.getInstance();
		showEvent(false);
		setTitleText("选择城市");
		// Sends the province request here; the list is filled when the reply arrives.
		getProvince();
		
		
		
	}

	@Override
	protected void initView() {

		provinceListView = (ListView) findViewById(R.id.province_list);
		cityListView = (ListView) findViewById(R.id.city_list);
		provinceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Province mProvince = (Province) arg0.getAdapter()
						.getItem(arg2);
				// Passes the province's id to loadCities, which uses it to fetch only that
				// province's cities.
				loadCities(mProvince.getProvinceID());
			}
		});
		cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				City city = (City) arg0.getAdapter().getItem(arg2);
				finishWithCity(city.getCityName());
			}
		});

	}

	@Override
	protected void initData() {

	}
	/**
	 * Sends no parameters and maps each object in the reply array to a Province; optString gives
	 * an empty string for a missing key.
	 */
	private void getProvince() {
		RequestParams params = new RequestParams();
		
		CommLinUtils.requestList(base, "http://203.0.113.1:8080/onehour_gateway/huoQuSheng", params,
				new HttpListCallBack() {

					@Override
					public void onSuccess(JSONArray result) {
						provinces = new ArrayList<ShowCityActivity.Province>();
						for (int i = 0; i < result.length(); i++) {
							Province temp = new Province();
							JSONObject json = result.optJSONObject(i);
							temp.setProvince(json.optString("province"));
							temp.setProvinceID(json.optString("provinceID"));
							provinces.add(temp);
						}
						// A new adapter is created per reply rather than reusing provinceAdapter,
						// and it is built with the application context rather than the activity.
						provinceAdapter = new ProvinceAdapter(app);
						provinceAdapter.setList(provinces);
						provinceListView.setAdapter(provinceAdapter);
					}

					@Override
					public void onFailure() {
					}
				});
	}

	// ===================================
	// 省份列表
	// ===================================

	public class Province {
		/**
		 * The JSON key and the accessors use "provinceID", while the field itself is provinceId.
		 */
		String provinceId;
		String province;

		public String getProvinceID() {
			return provinceId;
		}

		public void setProvinceID(String provinceID) {
			this.provinceId = provinceID;
		}

		public String getProvince() {
			return province;
		}

		public void setProvince(String province) {
			this.province = province;
		}

	}

	/**
	 * Shows each province's name in a recycled row.
	 */
	class ProvinceAdapter extends ListItemAdapter<Province> {
		
		public ProvinceAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int arg0, View view, ViewGroup arg2) {
			
			Holder holder;
			if (view == null) {
				holder = new Holder();
				view = View.inflate(ShowCityActivity.this, R.layout.choosecity_item, null);
				holder.provinceText=(TextView) view.findViewById(R.id.cho_shen_item_text);
				view.setTag(holder);
			} else {
				holder = (Holder) view.getTag();
			}
			Province data = list.get(arg0);

			holder.provinceText.setText(data.province);
			
			return view;
		}

	}

	/**
	 * Caches the province row's TextView between getView calls.
	 */
	class Holder {
		TextView provinceText;
	}
	// ===================================
	// 根据省份ID获取城市
	// ===================================

	final void loadCities(String cityID) {
		RequestParams params = new RequestParams();
		params.put("provinceID", cityID);
		CommLinUtils.requestList(base, "http://203.0.113.1:8080/onehour_gateway/tongGuoProviceIDHuoQuShi", params,
				new HttpListCallBack() {

					@Override
					public void onSuccess(JSONArray result) {
						cities = new ArrayList<ShowCityActivity.City>();
						for (int i = 0; i < result.length(); i++) {
							City mCity = new City();
							JSONObject json = result.optJSONObject(i);
							mCity.setCityName(json.optString("city"));
							mCity.setCityId(json.optString("cityID"));
							cities.add(mCity);
						}
						cityAdapter = new CityAdapter(app);
						cityAdapter.setList(cities);
						cityListView.setAdapter(cityAdapter);
						// Swapping visibility leaves the province list hidden, so only the city
						// list is visible from here on.
						provinceListView.setVisibility(View.GONE);
						cityListView.setVisibility(View.VISIBLE);
					}

					@Override
					public void onFailure() {
					}
				});
	}

	public class City {
		String cityId;
		String cityName;

		public String getCityId() {
			return cityId;
		}

		public void setCityId(String cityId) {
			this.cityId = cityId;
		}

		public String getCityName() {
			return cityName;
		}

		public void setCityName(String cityName) {
			this.cityName = cityName;
		}

	}

	/**
	 * Shows each city's name in a recycled row, like ProvinceAdapter but with its own layout and
	 * holder.
	 */
	class CityAdapter extends ListItemAdapter<City> {

		public CityAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int arg0, View view, ViewGroup arg2) {
			
			HolderCity holder;
			if (view == null) {
				holder = new HolderCity();
				view = View.inflate(ShowCityActivity.this, R.layout.choosecity_item2, null);
				holder.cityText=(TextView) view.findViewById(R.id.cho_city_item_text);
				view.setTag(holder);
			} else {
				holder = (HolderCity) view.getTag();
			}
			City data = list.get(arg0);

			holder.cityText.setText(data.cityName);
			
			return view;
		}

	}
	/**
	 * Holds the city row's TextView so getView looks it up once per inflated row.
	 */
	class HolderCity {
		
		TextView cityText;
	}
	/**
	 * Only the city's name is returned; its id is not put in the result.
	 */
	final void finishWithCity(String cityName) {
		Intent intent = new Intent();
		intent.putExtra("cityName", cityName);
		setResult(resultCode, intent);
		this.finish();
	}

	/**
	 * No click ids are handled here, so every click falls through to default.
	 */
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		default:
			break;
		}

	}
}
