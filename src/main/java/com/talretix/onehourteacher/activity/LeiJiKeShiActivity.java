/*
 * Shows the teacher's accumulated teaching hours and the orders of status 2 for the logged-in
 * teacher. onCreate starts two independent requests. Either may finish first, and each writes only
 * its own view: loadTotal fills the total text and loadOrders fills the adapter. A failed request
 * leaves its view as it was.
 */
package com.talretix.onehourteacher.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.adapter.ListItemAdapter;
import com.talretix.onehourteacher.bean.OrderItem;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.GsonUtils;
import com.talretix.onehourteacher.utils.NianJiXueKeUtil;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 累计课时：老师的累计授课课时，以及已上课的订单
 */
public class LeiJiKeShiActivity extends BaseActivity {

	TextView totalText;
	OrderHoursAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lejikeshi);
		showEvent(false);
		setTitleText("累计课时");
		loadTotal();
		loadOrders();
	}

	@Override
	protected void initView() {
		totalText = (TextView) findViewById(R.id.tv_lei_ji_ke_shi);
		ListView listView = (ListView) findViewById(R.id.lv_lei_ji_ke_shi);
		adapter = new OrderHoursAdapter(base);
		listView.setAdapter(adapter);
	}

	@Override
	protected void initData() {
	}

	/**
	 * A null item leaves the text untouched. A missing or empty leiJiKeShi shows "0".
	 */
	private void loadTotal() {
		RequestParams params = new RequestParams();
		params.put("laoShiId", MyApp.getInstance().getLoginUser().getYongHuId());
		CommLinUtils.requestListItem(base, "http://203.0.113.10:8080/onehour_gateway/huoQuLaoShiYongHuWo", params,
				new CommLinUtils.HttpListCallBackItem() {
					@Override
					public void onSuccess(JSONObject item) {
						if (item != null) {
							String total = item.optString("leiJiKeShi");
							totalText.setText(TextUtils.isEmpty(total) ? "0" : total);
						}
					}

					@Override
					public void onFailure() {
					}
				});
	}

	/** 已上课的订单（订单列表第 2 类） */
	private void loadOrders() {
		RequestParams params = new RequestParams();
		params.put("laoShiId", MyApp.getInstance().getLoginUser().getYongHuId());
		// Only page 1 is requested, with at most 100 orders. Any further orders are not shown.
		params.put("dangQianYeMa", 1);
		params.put("meiYeShuLiang", 100);
		// Asks only for orders whose dingDanZhuangTai is 2.
		params.put("dingDanZhuangTai", 2);
		CommLinUtils.requestList(base, "http://203.0.113.10:8080/onehour_gateway/laoShiDingDanLieBiao", params,
				new CommLinUtils.HttpListCallBack() {
					@Override
					public void onSuccess(JSONArray array) {
						// Each success builds a new list and hands it to the adapter in place of
						// the old one.
						List<OrderItem> orders = new ArrayList<OrderItem>();
						for (int i = 0; i < array.length(); i++) {
							orders.add(GsonUtils.fromJson(array.optJSONObject(i).toString(), OrderItem.class));
						}
						adapter.setList(orders);
					}

					@Override
					public void onFailure() {
					}
				});
	}

	@Override
	public void onClick(View v) {
	}

	class OrderHoursAdapter extends ListItemAdapter<OrderItem> {

		public OrderHoursAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(base, R.layout.item_lejikeshi, null);
			}
			OrderItem order = list.get(position);
			// The child's name is shown when it is present, and the nickname is used when it is
			// empty or null.
			String name = TextUtils.isEmpty(order.getHaiZiXingMing()) ? order.getNiCheng() : order.getHaiZiXingMing();
			((TextView) convertView.findViewById(R.id.tv_item_name)).setText(name);
			((TextView) convertView.findViewById(R.id.tv_item_course)).setText(
					NianJiXueKeUtil.getXueDuanName(order.getXueDuan()) + NianJiXueKeUtil.getNianJiName(order.getNianJi())
							+ " " + NianJiXueKeUtil.getXueKeName(order.getXueKe()));
			((TextView) convertView.findViewById(R.id.tv_item_state)).setText(order.getDingDanZhuangTaiBiaoQian());
			return convertView;
		}
	}
}
