/*
 * Shows the class sessions of one order so the user can pick one, and returns the choice to the
 * caller. onCreate reads the order id and starts getData, whose response fills orderTimes and then
 * the adapter. initData reads the already chosen session id into courseId. MyAdapter draws each
 * row from the activity's orderTimes rather than its own list, so the adapter's count and that
 * list must stay in step. Tapping a row puts the session's type, id and label into a result intent
 * and finishes.
 */
package com.talretix.onehourteacher.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.adapter.ListItemAdapter;
import com.talretix.onehourteacher.bean.OrderTimeBean;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.GsonUtils;
import com.talretix.onehourteacher.utils.StringLinUtils;
import com.talretix.onehourteacher.utils.StringUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class OrderTimeListActivity extends BaseActivity{

	/**
	 * Filled only by getData's success callback; MyAdapter.getView and the item click listener
	 * both index into it by row position.
	 */
	List<OrderTimeBean>orderTimes=new ArrayList<>();
	
	ListView listView;
	MyAdapter adapter;

	String orderId;
	String courseId;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_only_listview);
		setTitleText("选择课次");
		
		Intent intent=getIntent();
		orderId=intent.getStringExtra("orderId");
		getData();
	}

	@Override
	protected void initView() {
		listView=(ListView) findViewById(R.id.lv);
		// The adapter must exist before getData's response arrives, because the success callback
		// calls adapter.addAll on it.
		adapter=new MyAdapter(this, base);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent();
				// kcType is 0 only when the session flag is 0, and 1 for any other value, so a
				// flag of 2 also yields 1.
				intent.putExtra("kcType",orderTimes.get(position).getShangKeBiaoZhi()==0?0:1);
				intent.putExtra("kcId", orderTimes.get(position).getId());
				// The label is the formatted start time with its weekday, a single space, then the
				// length with the 课时 suffix; the list rows join the same parts with two tabs
				// instead.
				intent.putExtra("kcName", StringLinUtils.formatDateTimeSlot(orderTimes.get(position).getQiShiShiJian(), StringLinUtils.getWeekdayName(orderTimes.get(position).getXingQiJi()+""))+" "+orderTimes.get(position).getShiJianChangDu()+"课时");
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	@Override
	protected void initData() {
		Intent intent=getIntent();
		// courseId holds the session id the caller passed as kcId; getView marks the row whose id
		// equals it.
		courseId = intent.getStringExtra("kcId");
	}

	@Override
	public void onClick(View v) {
		
	}
	
	/**
	 * 查询订单时间
	 */
	void getData() {
		RequestParams params = new RequestParams();
		params.put("dingDanId", orderId);

		Log.d("订单时间", "http://203.0.113.10:8080/onehour_gateway/dingDanShangKeShiJianLieBiao?" + params.toString());

		CommLinUtils.requestList(this, "http://203.0.113.10:8080/onehour_gateway/dingDanShangKeShiJianLieBiao", params,
				new CommLinUtils.HttpListCallBack() {

					@Override
					public void onSuccess(JSONArray array) {
						// Each array element is parsed into an OrderTimeBean and appended in
						// server order, then the whole list goes to the adapter in one call; on
						// failure the list stays empty and nothing is shown.
						for (int i = 0; i < array.length(); i++) {
							OrderTimeBean orderTimeBean = GsonUtils.fromJson(array.optJSONObject(i).toString(), OrderTimeBean.class);
							orderTimes.add(orderTimeBean);
						}
						adapter.addAll(orderTimes);
					}

					@Override
					public void onFailure() {

					}
				});
	}


	static class MyAdapter extends ListItemAdapter<OrderTimeBean>
	{
		/**
		 * Kept so getView can read the activity's orderTimes, courseId and resources.
		 */
		final OrderTimeListActivity activity;

		public MyAdapter(OrderTimeListActivity activity,Context context) {
			super(context);
			this.activity=activity;
		}
		
		static class HolderView{
			final MyAdapter adapter;
			HolderView(MyAdapter adapter){
				this.adapter=adapter;
			}
			
			TextView indexText;
			TextView infoText;
			ImageView checkImage;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			HolderView holder;
			if(convertView==null)
			{
				convertView=View.inflate(context, R.layout.item_order_time, null);
				holder=new HolderView(this);

				holder.indexText=(TextView) convertView.findViewById(R.id.time_index);
				holder.infoText=(TextView) convertView.findViewById(R.id.time_info);
				holder.checkImage=(ImageView) convertView.findViewById(R.id.check_img);
				convertView.setTag(holder);
			}else{
				holder=(HolderView) convertView.getTag();
			}
			// Row data comes from the activity's list, so the position must be valid there as well
			// as in the adapter.
			OrderTimeBean orderTimeBean = activity.orderTimes.get(position);
			if(orderTimeBean.getShangKeBiaoZhi()==0){
				// 待上课
				holder.indexText.setBackground(context.getResources().getDrawable(R.drawable.oval_type_order_waitclass));
				holder.infoText.setTextColor(activity.getResources().getColor(R.color.text_909090));
			}else{
				// 已上课
				holder.indexText.setBackground(context.getResources().getDrawable(R.drawable.oval_type_order_hasclass));
				holder.infoText.setTextColor(activity.getResources().getColor(R.color.text_409010));
			}
			// When a session's id matches courseId, its checked flag is set on the bean itself,
			// and nothing in this code clears it again.
			if(!StringUtils.isEmpty(activity.courseId)&& activity.courseId.equals(orderTimeBean.getId())){
				orderTimeBean.setIsChecked(true);
			}
			
			if(orderTimeBean.isChecked()){
				holder.checkImage.setVisibility(View.VISIBLE);
			}else {
				holder.checkImage.setVisibility(View.GONE);
			}
			
			// Rows are numbered from 1, so position 0 shows "1".
			holder.indexText.setText((position+1)+"");
			holder.infoText.setText(StringLinUtils.formatDateTimeSlot(orderTimeBean.getQiShiShiJian(), StringLinUtils.getWeekdayName(orderTimeBean.getXingQiJi()+""))+"\t\t"+orderTimeBean.getShiJianChangDu()+"课时");
			return convertView;
		}
	}
	
}
