/*
 * Lists a user's excellent-student case entries fetched from the server and lets each one be
 * opened, deleted or moved to the top through a small popup menu. initView attaches the adapter
 * and starts the first fetch; getDataForNet replaces the list with parsed beans and hands it to
 * the adapter. The right-hand area of each row calls showPopup with its position and bean. The
 * menu either opens the detail screen with request code 68, whose OK result triggers a refetch, or
 * posts to the server and updates the adapter in place when the reply's code is 1.
 */
package com.talretix.onehourteacher.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.adapter.ListItemAdapter;
import com.talretix.onehourteacher.bean.AnLiBean;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.CommLinUtils.HttpCallBack;
import com.talretix.onehourteacher.utils.CommLinUtils.HttpListCallBack;
import com.talretix.onehourteacher.utils.GsonUtils;
import com.talretix.onehourteacher.utils.StringLinUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 成功案例
 * 
 */
public class LookSuccessCaseActivity extends  BaseActivity {
	ListView listView;
	MyAdapter adapter;
	PopupWindow popup;
	
	List<AnLiBean> cases = new ArrayList<AnLiBean>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_success_case);
		setTitleText("优秀学生");
		showEvent(false);
		
		new Intent().putExtra("type", 0);
		// The caller of this screen receives RESULT_OK even when the screen closes without any
		// change.
		setResult(RESULT_OK);
	}
	
	@Override
	protected void initView() {
		
		listView = (ListView) findViewById(R.id.listView);
		adapter = new MyAdapter(this,base);
		listView.setAdapter(adapter);
		
		
		// The first fetch starts only after the adapter is set, because onSuccess hands its
		// results to the adapter.
		getDataForNet(); 
		
	}

	@Override
	protected void initData() {
		
	}
	
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Code 68 is the detail screen opened from the popup; an OK result from it fetches the
			// whole list again.
			case 68:
				getDataForNet();
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		default:
			break;
		}	
	}

	final void showPopup(LinearLayout layout,final int position,final AnLiBean bean){
		// A new popup is built on each call and kept in popup, which the three listeners below
		// dismiss.
		popup = new PopupWindow(base);
		LayoutInflater inflater = (LayoutInflater) base.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.popup_success_case, null);
		TextView detailText = (TextView) view.findViewById(R.id.tv_detail);
		TextView deleteText = (TextView) view.findViewById(R.id.tv_delete);
		TextView topText = (TextView) view.findViewById(R.id.tv_settop);
		
		// The first row is already on top, so the set-top option is hidden for position 0.
		if(position==0){
			topText.setVisibility(View.GONE);
		}
		
		detailText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popup.dismiss();
				Intent intent = new Intent(base,SuccessCaseActivity.class);
				intent.putExtra("youXiuXueShengId", bean.getYouXiuXueShengId());
				// Passes the case id and type 1 to the detail screen; an OK result from that
				// screen reloads the list.
				intent.putExtra("type", 1);
				startActivityForResult(intent, 68);   
			}
		}); 
		
		deleteText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popup.dismiss();
				deleteCase(position,bean.getYouXiuXueShengId());
			}
		});
		
		topText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setTop(position,bean.getYouXiuXueShengId());
				popup.dismiss();
			}
		});
		
		popup.setContentView(view);
		popup.setWidth(LayoutParams.WRAP_CONTENT);
		popup.setHeight(LayoutParams.WRAP_CONTENT);
		popup.setFocusable(true);
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.showAsDropDown(layout);
	}
	
	/**
	 * 获取成功案例信息
	 */
	private void getDataForNet(){
		RequestParams params = new RequestParams();
		params.put("yongHuId", application.getLoginUser().getYongHuId());
		Log.d("成功案例列表", "http://203.0.113.10:8080/onehour_gateway/youXiuXueShengLieBiao?"+params.toString());
		CommLinUtils.requestList(base, "http://203.0.113.10:8080/onehour_gateway/youXiuXueShengLieBiao", params,new HttpListCallBack() {
			@Override
			public void onSuccess(JSONArray data) {
				// Each success replaces the old list with a new one, so repeated fetches do not
				// duplicate rows; on failure the shown list stays as it was.
				cases = new ArrayList<AnLiBean>();
				for(int i=0;i<data.length();i++){
					JSONObject object = data.optJSONObject(i);
					// Each array element is turned back into a string and mapped by Gson onto an
					// AnLiBean.
					AnLiBean bean = GsonUtils.fromJson(object.toString(), AnLiBean.class);
					cases.add(bean);
				}
				adapter.setList(cases);
			}
			@Override
			public void onFailure() {
			}
		});
	}
	
	/**
	 * 对案例置顶
	 */
	final void setTop(final int position,String id){
		RequestParams params = new RequestParams();
		params.put("youXiuXueShengId", id);
		Log.d("置顶案例", "http://203.0.113.10:8080/onehour_gateway/youXiuXueShengZhiDing?"+params.toString());
		CommLinUtils.requestJsonConditional(base, "http://203.0.113.10:8080/onehour_gateway/youXiuXueShengZhiDing", params,false,new HttpCallBack() {
			@Override
			public void onSuccess(JSONObject json) {
				int code = json.optInt("code");
				String message = json.optString("message");
				// Code 1 moves the row locally without a refetch; any other code shows the
				// server's message.
				if(code==1){
					adapter.moveToTop(position);
				}else{
					showToast(message);
				}
			}
			@Override
			public void onFailure() {
			}
		});
	}
	/**
	 * True while a delete request is in flight; further delete taps are ignored until a callback
	 * clears it.
	 */
	boolean deleting = false;
	/**
	 * 删除案例
	 */
	final void deleteCase(final int position,String id){
		if(deleting) return ; 
		deleting = true;
		RequestParams params = new RequestParams();
		params.put("youXiuXueShengId", id);
		Log.d("删除案例", "http://203.0.113.10:8080/onehour_gateway/shanChuYouXiuXueSheng?"+params.toString());
		CommLinUtils.requestJsonConditional(base, "http://203.0.113.10:8080/onehour_gateway/shanChuYouXiuXueSheng", params,false,new HttpCallBack() {
			@Override
			public void onSuccess(JSONObject json) {
				deleting = false;
				int code = json.optInt("code");
				String message = json.optString("message");
				if(code==1){
					// Removes the row at the position captured when the popup was opened.
					adapter.remove(position);
				}else{
					showToast(message);
				}
			}
			@Override
			public void onFailure() {
				// The flag is cleared on failure as well, otherwise no later delete could start.
				deleting = false;
			}
		});
	}
	
	
	/**
	 * Row adapter that keeps the activity so that a click on a row can open the popup there.
	 */
	class MyAdapter extends ListItemAdapter<AnLiBean>{
		LookSuccessCaseActivity activity;
		public MyAdapter(LookSuccessCaseActivity activity,Context context) {
			super(context);
			this.activity = activity;
		}
		
		@Override
		public View getView(final int position,View convertView,ViewGroup parent) {
			HolderView holder = null;
			// Views are inflated and looked up only for a new row; a reused row takes its holder
			// from the tag.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.item_success_case,null);
				holder = new HolderView();
				
				holder.layout = (LinearLayout) convertView.findViewById(R.id.ll_right);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.tutorName = (TextView) convertView.findViewById(R.id.tutorName);
				holder.firstTutorTime = (TextView) convertView.findViewById(R.id.firstTutorTime);
				holder.totalHours = (TextView) convertView.findViewById(R.id.totalHours);
				holder.school = (TextView) convertView.findViewById(R.id.school);
				holder.traits = (TextView) convertView.findViewById(R.id.traits);
				holder.description = (TextView) convertView.findViewById(R.id.description);
				
				convertView.setTag(holder);
			} else {
				holder = (HolderView) convertView.getTag();
			}
			final AnLiBean bean = list.get(position);
			
			holder.title.setText(bean.getAnLiBiaoTi()+"");
			holder.tutorName.setText("辅导对象："+bean.getNiCheng());
			holder.firstTutorTime.setText("首次辅导时间："+StringLinUtils.getDateOnly(bean.getFuDaoShiJian()));
			holder.totalHours.setText("累计课时："+bean.getLeiJiKeShi()+"小时");
			holder.school.setText("在读学校："+bean.getJiuDuXueXiao());
			holder.traits.setText("学生特点："+bean.getXueShengTeDian());
			holder.description.setText(bean.getAnLiMiaoShu()+"");
			
			// The listener is set again on every bind because a reused view must carry its current
			// position and bean.
			holder.layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.showPopup((LinearLayout)v,position,bean);
				}
			});
			
			return convertView;
		}

		class HolderView {
			LinearLayout layout;
			TextView title;
			TextView tutorName;
			TextView firstTutorTime;
			TextView totalHours;
			TextView school;
			TextView traits;
			TextView description;
		}
	}
}
