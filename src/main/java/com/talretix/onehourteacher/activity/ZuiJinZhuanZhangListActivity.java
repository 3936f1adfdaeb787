/*
 * Shows a searchable list of people the logged-in user can transfer money to, and opens a transfer
 * card for the one tapped. On setup it wires the search box, clear button and list, then posts the
 * user id to the gateway; the reply's recent-transfer and friend arrays are parsed into beans,
 * labelled by group, and appended into allList in that order. Typing filters allList by display
 * name or pinyin prefix and hands the result to MyAdapter, which draws a group header above the
 * first row of each group. A RESULT_OK from the card screen closes this screen too.
 */
package com.talretix.onehourteacher.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.adapter.ListItemAdapter;
import com.talretix.onehourteacher.bean.ZhuanZhangPersonBean;
import com.talretix.onehourteacher.utils.CharacterParser;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.CommLinUtils.HttpCallBack;
import com.talretix.onehourteacher.utils.ImageTools;
import com.talretix.onehourteacher.utils.StringUtils;
import com.talretix.onehourteacher.view.CircleImageView;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ZuiJinZhuanZhangListActivity extends BaseActivity{

	/**
	 * Every displayable person, recent-transfer group first and then friends; the search filter
	 * always starts from this list.
	 */
	List<ZhuanZhangPersonBean> allList=new ArrayList<ZhuanZhangPersonBean>();
	/**
	 * Raw friend beans parsed from the reply, before empty display names are dropped.
	 */
	List<ZhuanZhangPersonBean> friendList=new ArrayList<ZhuanZhangPersonBean>();
	/**
	 * Raw recent-transfer beans parsed from the reply, before empty display names are dropped.
	 */
	List<ZhuanZhangPersonBean> recentList=new ArrayList<ZhuanZhangPersonBean>();
	MyAdapter adapter;
	private CharacterParser characterParser;
	private EditText searchEditText;
	RelativeLayout clearButton;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhuan_zhang_list);
		setTitleText("转账");
	}
	@Override
	protected void initView() {
		
		// 搜索框
		searchEditText = (EditText) findViewById(R.id.seachEdit);
		//删除图标
		clearButton=(RelativeLayout) findViewById(R.id.filter_clear);
		// Clicks on the clear area reach this activity's onClick, which empties the search box and
		// so restores the full list through the text watcher.
		clearButton.setOnClickListener(this);

		// 获取到listview
		listView = (ListView) findViewById(R.id.listView);
		
		// 创建Adapter实例
		 adapter=new MyAdapter(this, base);
		 
		//设置Adapter
		listView.setAdapter(adapter);

		// item监听事件
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Reads the bean from the adapter actually attached, so the position refers to the
				// filtered list currently shown.
				ZhuanZhangPersonBean zhuanZhangPersonBean = (ZhuanZhangPersonBean) parent.getAdapter().getItem(position);
				Intent intent=new Intent(base, ZhuanZhangCard.class);
				
				intent.putExtra("zhenShiXingMing",zhuanZhangPersonBean.getZhenShiXingMing());
				intent.putExtra("yongHuId",zhuanZhangPersonBean.getYongHuId());
				intent.putExtra("touXiangUrl",zhuanZhangPersonBean.getTouXiangUrl());
				intent.putExtra("xianShiMing",zhuanZhangPersonBean.getXianShiMing());
				// This activity's own result is set to RESULT_OK before the card is launched, so a
				// caller sees OK even if the user only backs out.
				setResult(RESULT_OK);
				
				// Request code 80 is the value onActivityResult checks before finishing.
				startActivityForResult(intent, 80);
				

			}
		});

		//添加监听
		searchEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				//根据输入框输入值的改变来过滤搜索
				if(s.length()>0){
					clearButton.setVisibility(View.VISIBLE);
				}else{
					clearButton.setVisibility(View.GONE);
				}
				// The trimmed text is the filter, so input of only spaces shows every person,
				// while the clear button still appears because it checks the untrimmed length.
				filterList(s.toString().trim());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// 创建 汉字转换成拼音实例
		characterParser = CharacterParser.getInstance();

		 // 上接口，请求数据
		 getDataForNet();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result from the card launched with code 80 closes this list; any other result
		// leaves it open.
		if(resultCode==Activity.RESULT_OK && requestCode==80){
			finish();
		}
	}
	
	@Override
	protected void initData() {
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//清楚输入框内容
		case R.id.filter_clear:
			searchEditText.setText("");
			
			break;

		}
	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * @param filterStr
	 */
	private void filterList(String filterStr) {
		List<ZhuanZhangPersonBean> filterDateList = new ArrayList<ZhuanZhangPersonBean>();
		// With an empty filter the same allList object is used, so the sort below reorders allList
		// itself, not a copy.
		if (TextUtils.isEmpty(filterStr)) {
			filterDateList=allList;
		} else {
			filterDateList.clear();
			for (ZhuanZhangPersonBean sortModel : allList) {
				String name = sortModel.xianShiMing;
				
				// A row matches when the filter occurs anywhere in the display name or when the
				// name's pinyin from CharacterParser starts with it; for example, filter "zh"
				// keeps a name whose pinyin begins "zh". Names are never null here, since
				// optString gives "" for absent keys and empty names were dropped earlier.
				if (name.indexOf(filterStr.toString()) != -1 || characterParser.getPinyin(name).startsWith(filterStr.toString())) {
					filterDateList.add(sortModel);
				}
			}
		}
		
		// 按分组名倒序排序
		Collections.sort(filterDateList,  new Comparator<ZhuanZhangPersonBean>() {
			       

			@Override
			public int compare(ZhuanZhangPersonBean lhs, ZhuanZhangPersonBean rhs) {
				   // Arguments are swapped, giving descending order by group label;
				   // Collections.sort is stable, so people keep their order inside a group.
				   return rhs.sortLetters.compareTo(lhs.sortLetters);
			}
		});
		adapter.setList(filterDateList);
	}
	
	/**
	 * ListView的adapter
	 * 
	 */
	class MyAdapter extends ListItemAdapter<ZhuanZhangPersonBean> implements
			SectionIndexer {
		final private ZuiJinZhuanZhangListActivity activity;

		public MyAdapter(ZuiJinZhuanZhangListActivity activity2, Context context) {
			super(context);
			this.activity=activity2;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder=null;
			if (convertView == null) {
				holder = new ViewHolder();
				
				convertView = View.inflate(activity.base, R.layout.zhuan_zhang_item, null);
				holder.headImage=(CircleImageView) convertView.findViewById(R.id.head_image);
				holder.title_tv=(TextView) convertView.findViewById(R.id.title_tv);
				holder.item_icon_tv=(ImageView) convertView.findViewById(R.id.item_icon_tv);
				holder.item_title_tv=(TextView) convertView.findViewById(R.id.item_title_tv);
				holder.item_group_title=(LinearLayout) convertView.findViewById(R.id.item_group_title);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			 // Reset first because a recycled row may still show the header from its previous
			 // position.
			 holder.item_group_title.setVisibility(View.GONE);

			// 得到item
			ZhuanZhangPersonBean item= list.get(position);
			
			//url    imageView
			ImageTools.getImageLoader().displayImage(item.touXiangUrl, holder.headImage, ImageTools.getCircleOptionsDefault());
			
			//姓名
			holder.title_tv.setText(item.xianShiMing);
			

			// 根据position获取分类的首字母的Char ascii值
			int section = getSectionForPosition(position);
			// 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
			if (position == getPositionForSection(section)) {
				holder.item_group_title.setVisibility(View.VISIBLE);
				
				holder.item_title_tv.setText(item.sortLetters);
			} else {
				holder.item_group_title.setVisibility(View.GONE);
			}
			return convertView;
		}

		@Override
		public Object[] getSections() {
			return null;
		}

		/**
		 * 根据ListView的当前位置获取分类的首字母的Char ascii值
		 */
		@Override
		public int getSectionForPosition(int position) {
			// The section id is the first character of the group label, not an index into
			// getSections.
			return list.get(position).sortLetters.charAt(0);
		}

		/**
		 * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
		 */
		@Override
		public int getPositionForSection(int section) {
			// Linear scan, run once for every row drawn; it returns the first row whose label
			// starts with that character.
			for (int i = 0; i < getCount(); i++) {
				String sortStr = list.get(i).sortLetters;
				char firstChar = sortStr.toUpperCase().charAt(0);
				if (firstChar == section) {
					return i;
				}
			}

			// -1 means no row has that section, so no position can equal it and no header is
			// shown.
			return -1;
		}
		final class ViewHolder {
			CircleImageView headImage;
			TextView title_tv;
			ImageView item_icon_tv;
			TextView item_title_tv;
			LinearLayout item_group_title;
		}
		

		
	}
	
	/**
	 * 请求转账用户列表
	 */
	private void getDataForNet(){
		
		RequestParams params = new RequestParams();
		// The only parameter is the logged-in user's id.
		params.put("yongHuId", MyApp.getInstance().getLoginUser().getYongHuId());
		
		Log.d("转账用户列表", "http://203.0.113.10:8080/onehour_gateway/zhuanZhangYongHuLieBiao"+"?"+params.toString());
		
		// Results arrive through the callback below; the lists and adapter are filled only there.
		CommLinUtils.requestJsonConditional(base, "http://203.0.113.10:8080/onehour_gateway/zhuanZhangYongHuLieBiao", params, ispause,new HttpCallBack(){

			@Override
			public void onSuccess(JSONObject json) {
				
				// optInt yields 0 when "code" is absent, so such a reply takes the failure branch
				// and shows the message, or "" if that is absent too.
				int code = json.optInt("code");
				String message = json.optString("message");
				// 成功
				if (code == 1) {
					try {
						
						//json格式数据解析
						//最近转账
						JSONArray arr = json.getJSONArray("zuiJinZhuanZhangRenList");
						
						for(int i=0;i<arr.length();i++){
							JSONObject obj = arr.getJSONObject(i);
							String xianShiMing=obj.optString("xianShiMing");
							String touXiangUrl = obj.optString("touXiangUrl");
							String yongHuId = obj.optString("yongHuId");
							String zhenShiXingMing = obj.optString("zhenShiXingMing");
							String niCheng = obj.optString("niCheng");
							ZhuanZhangPersonBean recentZhuanZhangPersonBean=new ZhuanZhangPersonBean(xianShiMing, touXiangUrl, yongHuId, zhenShiXingMing, niCheng);
							recentList.add(recentZhuanZhangPersonBean);
						}
						
						// Recent contacts are appended before friends, which sets the group order
						// seen with no filter.
						allList.addAll(markRecent(recentList));
						
						//我的朋友
						
						JSONArray arr1 = json.getJSONArray("haoYouList");
						
						for(int i=0;i<arr1.length();i++){
							JSONObject obj = arr1.getJSONObject(i);
							String xianShiMing=obj.optString("xianShiMing");
							String touXiangUrl = obj.optString("touXiangUrl");
							String yongHuId = obj.optString("yongHuId");
							String zhenShiXingMing = obj.optString("zhenShiXingMing");
							String niCheng = obj.optString("niCheng");
							ZhuanZhangPersonBean zhuanZhangPersonBean=new ZhuanZhangPersonBean(xianShiMing, touXiangUrl, yongHuId, zhenShiXingMing, niCheng);
							friendList.add(zhuanZhangPersonBean);
						}
						
						allList.addAll(markFriends(friendList));
						// The adapter shows allList itself, so later in-place sorts of allList
						// change what it shows.
						adapter.setList(allList);
						
					} catch (JSONException e) {
						e.printStackTrace();
					}

				} else {
					//失败
					showToast(message);
				}
				// Reached after success, a failure code, or a caught JSON error, so the progress
				// dialog is always dismissed on a reply.
				dismissProgressDialog();
			}

			// Network or request failure only dismisses the dialog; the list stays as it was.
			@Override
			public void onFailure() {
				//失败
				dismissProgressDialog();
			}});
	}

	
	/**
	 * Keeps friends with a non-empty display name and labels all of them "我的朋友". Since every label
	 * is equal, the stable sort leaves the reply order unchanged.
	 */
	private List<ZhuanZhangPersonBean>  markFriends(List<ZhuanZhangPersonBean> friendList) {
		//定义数据载体
		List<ZhuanZhangPersonBean> listFriends =new ArrayList<ZhuanZhangPersonBean>();
		for (int i = 0; i < friendList.size(); i++) {
			if(!StringUtils.isEmpty(friendList.get(i).getXianShiMing())){
				String pinyin = characterParser.getPinyin(friendList.get(i).xianShiMing);
				String tempSortLetter =  pinyin.substring(0, 1).toUpperCase();
				friendList.get(i).sortLetters = "我的朋友";
				listFriends.add(friendList.get(i));
			}
			
		}
		// 按分组名排序
		Collections.sort(listFriends,  new Comparator<ZhuanZhangPersonBean>() {
			       

			@Override
			public int compare(ZhuanZhangPersonBean lhs, ZhuanZhangPersonBean rhs) {
				   return lhs.sortLetters.compareTo(rhs.sortLetters);
			}
		});
		

		return listFriends;
	}


	/**
	 * Same as markFriends but with the label "最近转账的人", used as the recent group's header text and
	 * section key.
	 */
	final List<ZhuanZhangPersonBean> markRecent(List<ZhuanZhangPersonBean> recentList) {
		List<ZhuanZhangPersonBean> listRecent =new ArrayList<ZhuanZhangPersonBean>();
		for (int i = 0; i < recentList.size(); i++) {
			if(!StringUtils.isEmpty(recentList.get(i).getXianShiMing())){
				String pinyin = characterParser.getPinyin(recentList.get(i).xianShiMing);
				String tempSortLetter =  pinyin.substring(0, 1).toUpperCase();
				recentList.get(i).sortLetters = "最近转账的人";
				listRecent.add(recentList.get(i));
			}
			
		}
		// 按分组名排序
		Collections.sort(listRecent,  new Comparator<ZhuanZhangPersonBean>() {
			       

			@Override
			public int compare(ZhuanZhangPersonBean lhs, ZhuanZhangPersonBean rhs) {
				   return lhs.sortLetters.compareTo(rhs.sortLetters);
			}
		});
		
		return listRecent;
	}

}
