/*
 * Fetches the logged-in user's vouchers once, when the screen is created, and lists each one's
 * amount, name and expiry. The JSON array from the server is copied into a list of JSONObject and
 * handed to VoucherAdapter. The adapter reads fields with optString, so a missing key shows as
 * empty text. An empty reply shows the tv_empty hint instead of rows.
 */
package com.talretix.onehourteacher.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.adapter.ListItemAdapter;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的代金券
 */
public class MyVoucherActivity extends BaseActivity {

	VoucherAdapter adapter;
	TextView emptyText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_voucher);
		showBack(true);
		showEvent(false);
		setTitleText("代金券");
		// The callback writes to adapter and emptyText, which initView sets.
		getVoucherList();
	}

	@Override
	protected void initView() {
		emptyText = (TextView) findViewById(R.id.tv_empty);
		adapter = new VoucherAdapter(base);
		((ListView) findViewById(R.id.lv_voucher)).setAdapter(adapter);
	}

	@Override
	protected void initData() {
	}

	@Override
	public void onClick(View v) {
	}

	private void getVoucherList() {
		showProgressDialog("", true);
		RequestParams params = new RequestParams();
		params.put("yongHuId", application.getLoginUser().getYongHuId());
		CommLinUtils.requestList(this, "http://203.0.113.10:8080/onehour_gateway/huoQuDaiJinQuanLieBiao", params,
				new CommLinUtils.HttpListCallBack() {
					@Override
					public void onSuccess(JSONArray list) {
						dismissProgressDialog();
						List<JSONObject> vouchers = new ArrayList<JSONObject>();
						for (int i = 0; i < list.length(); i++) {
							vouchers.add(list.optJSONObject(i));
						}
						adapter.setList(vouchers);
						// The hint and the list stay in step: zero vouchers show the hint, one or
						// more hide it.
						emptyText.setVisibility(vouchers.isEmpty() ? View.VISIBLE : View.GONE);
					}

					@Override
					public void onFailure() {
						// A failed request only closes the dialog; the list and the hint keep
						// whatever they showed before.
						dismissProgressDialog();
					}
				});
	}

	class VoucherAdapter extends ListItemAdapter<JSONObject> {
		public VoucherAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(base).inflate(R.layout.view_voucher_item, null);
			}
			// Each row shows jinE after a yuan sign, so a jinE of 20 reads "￥20", and youXiaoQi
			// after "有效期至 ".
			JSONObject voucher = list.get(position);
			((TextView) convertView.findViewById(R.id.tv_voucher_money)).setText("￥" + voucher.optString("jinE"));
			((TextView) convertView.findViewById(R.id.tv_voucher_name)).setText(voucher.optString("mingCheng"));
			((TextView) convertView.findViewById(R.id.tv_voucher_time)).setText("有效期至 " + voucher.optString("youXiaoQi"));
			return convertView;
		}
	}
}
