/*
 * Shows the logged-in teacher's teaching areas and lets the teacher delete or add them. onCreate
 * sets up a swipe list with one delete button per row, then calls loadData, which fetches the
 * teacher's course info and shows the area list from its first entry. A swipe-delete asks for
 * confirmation, posts the area id and teacher id, and removes the row only when the reply code is
 * "1". The add row opens Select_ShengActivity, and onResume reloads the list when the static flag
 * has been raised.
 */
package com.talretix.onehourteacher.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.adapter.ListItemAdapter;
import com.talretix.onehourteacher.bean.KeChengBean;
import com.talretix.onehourteacher.bean.KeChengBean.KeChengZ;
import com.talretix.onehourteacher.bean.KeChengBean.shouKeQuYu;
import com.talretix.onehourteacher.interfaces.OnTitleBack;
import com.talretix.onehourteacher.swipemenulistview.SwipeMenu;
import com.talretix.onehourteacher.swipemenulistview.SwipeMenuCreator;
import com.talretix.onehourteacher.swipemenulistview.SwipeMenuItem;
import com.talretix.onehourteacher.swipemenulistview.SwipeMenuListView;
import com.talretix.onehourteacher.swipemenulistview.SwipeMenuListView.OnMenuItemClickListener;
import com.talretix.onehourteacher.utils.BitmapLinUtils;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.CommLinUtils.HttpListCallBackItem;
import com.talretix.onehourteacher.utils.GsonUtils;
import com.talretix.onehourteacher.utils.StringUtils;
import com.talretix.onehourteacher.utils.SysooLin;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ShouKeQuYuActivity extends BaseActivity
{
	// set elsewhere to make onResume reload the list
	public static boolean needReload=false;
	private RelativeLayout addLayout;
	boolean isFirstLoad=true;
	
	private SwipeMenuListView swipeListView;
	/**
	 * Created anew for each confirmed delete and dismissed by either callback of that delete
	 * request.
	 */
	ProgressDialog progressDialog;
	
	private StringBuilder textBuilder;
	
	private TextView cityText;
	@Override
	protected void onCreate(Bundle arg0)
	{
		super.onCreate(arg0);
		setContentView(R.layout.fragment_shoukequyu);
		showEvent(false);
		setTitleText("授课区域");
		addLayout=(RelativeLayout) findViewById(R.id.layout_add);
		addLayout.setOnClickListener(this);
		cityText=(TextView) findViewById(R.id.text_shoukequyu_city);
		
		textBuilder=new StringBuilder();
		
		swipeListView=(SwipeMenuListView)findViewById(R.id.list_textbook_sk);
		
		// Starts empty so the list is never null before the first load returns; loadData's success
		// callback replaces it with the parsed list.
		items=new ArrayList<KeChengBean.shouKeQuYu>();
		SwipeMenuCreator creator = new SwipeMenuCreator()
		{

			// Builds a single item per row, so the menu index passed to the click listener is
			// always 0 and the listener does not check it.
			@Override
			public void create(SwipeMenu menu)
			{
				SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
				// 48dp is converted to pixels for the current screen density before being used as
				// the button width.
				openItem.setWidth(BitmapLinUtils.dp2px(base, 48.0F));
				openItem.setIcon(R.drawable.delete_shoke);
				menu.addMenuItem(openItem);
			}
		};
		// set creator
		swipeListView.setMenuCreator(creator);
		adapter=new Quyuadapter(base);
		swipeListView.setAdapter(adapter);
		// The first load happens here; onResume only reloads when needReload is set, so opening
		// the screen does not fetch twice.
		loadData();
		setOnTitleBack(new OnTitleBack()
		{
			
			@Override
			public void back()
			{
				finish();
			}
		});
		swipeListView.setOnMenuItemClickListener(new OnMenuItemClickListener()
		{
			// Holds the dialog returned by builder.show() so the positive-button handler, which
			// runs later, can dismiss it.
			AlertDialog dialog;
			@Override
			public boolean onMenuItemClick(final int position, SwipeMenu menu, int index)
			{
				AlertDialog.Builder builder=new AlertDialog.Builder(base);
				builder.setMessage("是否删除该授课区域?");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface arg0, int arg1)
					{
						progressDialog=new ProgressDialog(base);
						progressDialog.setMessage("删除中...");
						progressDialog.show();
						RequestParams requestParams=new RequestParams();
						// position was captured when the row was swiped and indexes items, the
						// same list the adapter shows.
						requestParams.put("shouKeQuYuId", items.get(position).shouKeQuYuId);
						requestParams.put("laoShiId", application.getLoginUser().getYongHuId());
						CommLinUtils.requestItem(base, "http://203.0.113.1:8080/onehour_gateway/laoShiShanChuShouKeQuYu", requestParams, new HttpListCallBackItem()
						{
							@Override
							public void onSuccess(JSONObject result)
							{
								showToast(result.optString("message"));
								// The server message is toasted whatever the outcome, but the row
								// is dropped only when code equals "1"; on any other code or a
								// failed request the list stays unchanged.
								if(result.optString("code").equals("1"))
								{
									items.remove(position);
									adapter.setList(items);
								}
								progressDialog.dismiss();
							}

							@Override
							public void onFailure()
							{
								progressDialog.dismiss();
							}
						});
						dialog.dismiss();
					}
				});
				builder.setNegativeButton("取消", null);
				dialog=builder.show();
				return false;
			}
		});
	}

	@Override
	protected void initData()
	{


	}
	@Override
	public void onBackPressed() {
		finish();
	}


	ShouKeQuYuActivity.Quyuadapter adapter;
	@Override
	protected void initView()
	{

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared before loading, so one raise of the flag causes exactly one reload.
		if(needReload){
			needReload=false;
			loadData();
		}
	}

	List<KeChengBean.shouKeQuYu>items;
	private void loadData()
	{
		showProgressDialog("", true);
		RequestParams requestParams=new RequestParams();
		// Only the teacher id is sent; the reply carries all of that teacher's course data.
		requestParams.put("laoShiId", MyApp.getInstance().getLoginUser().getYongHuId());
		System.out.println("获取params"+requestParams.toString());
		CommLinUtils.requestItem(base,"http://203.0.113.1:8080/onehour_gateway/huoQuLaoShiZhuYeKeChengXingXi", requestParams,new HttpListCallBackItem()
				{
			@Override
			public void onSuccess(JSONObject result) {
				KeChengBean bean = GsonUtils.parseJson(result.toString(),
						KeChengBean.class);
				// Only the first element of list is read, and its shouKeQuYuList becomes the list
				// behind the adapter and behind the delete handler's positions.
				KeChengZ keChengZ = bean.list.get(0);
				SysooLin.print("课程信息返回的数据:"+result.toString());
				items = keChengZ.shouKeQuYuList;
				adapter.setList(items);
				adapter.notifyDataSetChanged();
				dismissProgressDialog();
			}

			@Override
			public void onFailure() {
				dismissProgressDialog();
			}
				});

	}

	@Override
	public void onClick(View v)
	{
		// Only layout_add is registered with this listener in onCreate, so every other id falls
		// through to default.
		switch (v.getId())
		{
		case R.id.layout_add:
			Intent itIntent=new Intent(ShouKeQuYuActivity.this,Select_ShengActivity.class);
			itIntent.putExtra("shoukequyu", "shoukequyu");
			startActivity(itIntent);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Renders each teaching area as one line of text built from its province, city and area names.
	 */
	class Quyuadapter extends ListItemAdapter<shouKeQuYu>
	{
		
		public Quyuadapter(Context context)
		{
			super(context);
		}

		@Override
		public View getView(int arg0, View view, ViewGroup arg2)
		{
			
			// Reuses a recycled row's Holder from its tag instead of looking up the TextView
			// again.
			Holder holder;
			if (view == null)
			{
				holder = new Holder();
				view = View.inflate(base, R.layout.item_quyu, null);
				holder.textView=(TextView) view.findViewById(R.id.text_item_quyu_city);
				view.setTag(holder);
			} else
			{
				holder = (Holder) view.getTag();
			}
			shouKeQuYu data = list.get(arg0);
			
			// An empty flag or "1" shows all three parts; any other value omits the city. For
			// example, province "P", city "C", area "A" with flag "0" shows "PA".
			if(StringUtils.isEmpty(data.cityXianShiBiaoZhi)||data.cityXianShiBiaoZhi.equals("1"))
			{
				holder.textView.setText(data.province+""+data.city+""+data.area);
			}
			else 
			{
				holder.textView.setText(data.province+""+data.area);
			}
			
			return view;
		}
	}
	
	/**
	 * Caches the row's TextView so getView looks it up once per inflated row.
	 */
	class Holder
	{
		TextView textView;
	}
}
