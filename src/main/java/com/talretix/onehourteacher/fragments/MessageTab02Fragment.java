/*
 * Builds the friend list of the contacts page. onResume asks for the friends each time the page
 * returns. The callback gives each friend an upper-case initial taken from the pinyin of the
 * display name, sorts by that initial and hands the result to the adapter. The adapter draws a
 * letter header above the first friend of each letter. The add-friend row and list taps start
 * other screens.
 */
package com.talretix.onehourteacher.fragments;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.activity.AddFriendActivity;
import com.talretix.onehourteacher.activity.RecommendFriendDataActivity;
import com.talretix.onehourteacher.adapter.ListItemAdapter;
import com.talretix.onehourteacher.bean.SortContactsBean;
import com.talretix.onehourteacher.bean.XuanZeLianXiRenLieBiaoBean;
import com.talretix.onehourteacher.utils.CharacterParser;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.GsonUtils;
import com.talretix.onehourteacher.utils.ImageTools;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 通讯录
 * Page 1 of the message centre: "添加好友" and my friends sorted A-Z by the pinyin of their names
 * (xuanZeLianXiRenLieBiao). A tap opens the friend's page (RecommendFriendDataActivity, type 0:
 * "发送消息").
 */
public class MessageTab02Fragment extends FragmentLin {

	ListView listView;
	TextView emptyText;
	ContactsAdapter adapter;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_message_tab02;
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initView() {
		rootView.findViewById(R.id.ll_add_friend).setOnClickListener(this);
		emptyText = (TextView) rootView.findViewById(R.id.tv_message_tab02_empty);
		emptyText.setText("暂无好友");
		// Hidden until the first answer arrives, so the empty notice never shows while loading.
		emptyText.setVisibility(View.GONE);
		listView = (ListView) rootView.findViewById(R.id.lv_message_tab02);
		adapter = new ContactsAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions follow the sorted order set by getDataForNet, so the friend opened is
				// the one shown in that row.
				SortContactsBean bean = adapter.getList().get(position);
				Intent intent = new Intent(getActivity(), RecommendFriendDataActivity.class);
				intent.putExtra("haoYouYongHuId", bean.getHaoYouYongHuId());
				intent.putExtra("type", 0);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, including after returning from the add-friend or friend screen.
		getDataForNet();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_add_friend:// 添加好友
			startActivity(new Intent(getActivity(), AddFriendActivity.class));
			break;
		}
	}

	/**
	 * 好友列表
	 */
	final void getDataForNet() {
		// Without a logged-in user no request is sent, and the list keeps what it showed.
		if (MyApp.getInstance().getLoginUser() == null) {
			return;
		}
		RequestParams params = new RequestParams();
		params.put("yongHuId", MyApp.getInstance().getLoginUser().getYongHuId());
		CommLinUtils.requestJsonConditional(getActivity(), "http://203.0.113.10:8080/onehour_gateway/xuanZeLianXiRenLieBiao",
				params, false, new CommLinUtils.HttpCallBack() {
					@Override
					public void onSuccess(JSONObject json) {
						// The answer may arrive after the fragment has left its activity; in that
						// case the views are not touched.
						if (!isAdded()) {
							return;
						}
						XuanZeLianXiRenLieBiaoBean response = GsonUtils.fromJson(json.toString(), XuanZeLianXiRenLieBiaoBean.class);
						List<SortContactsBean> contacts = new ArrayList<SortContactsBean>();
						// A code other than "1" or a missing list leaves contacts empty, so the
						// list is cleared and the empty notice is shown.
						if ("1".equals(response.code) && response.list != null) {
							CharacterParser parser = CharacterParser.getInstance();
							for (XuanZeLianXiRenLieBiaoBean.LianXiRenBean friend : response.list) {
								String spelling = parser.getSpelling(friend.xianShiMing);
								// An empty spelling falls back to "#". Otherwise the first letter
								// is upper-cased, and anything outside A-Z also becomes "#": a
								// spelling "li" gives "L", and "3a" gives "#".
								String letter = spelling.isEmpty() ? "#" : spelling.substring(0, 1).toUpperCase();
								contacts.add(new SortContactsBean(letter.matches("[A-Z]") ? letter : "#",
										friend.haoYouYongHuId, friend.touXiangUrl, friend.xianShiMing));
							}
							// Letters compare as strings, so "#" sorts before "A".
							// Collections.sort is stable, so friends with the same letter keep
							// their received order.
							Collections.sort(contacts, new Comparator<SortContactsBean>() {
								@Override
								public int compare(SortContactsBean lhs, SortContactsBean rhs) {
									return lhs.getSortLetters().compareTo(rhs.getSortLetters());
								}
							});
						}
						adapter.setList(contacts);
						emptyText.setVisibility(contacts.isEmpty() ? View.VISIBLE : View.GONE);
					}

					@Override
					public void onFailure() {
					}
				});
	}

	static class ContactsAdapter extends ListItemAdapter<SortContactsBean> {

		ContactsAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Sub-text, status, invite button and check mark are hidden only when a row is
				// first inflated; recycled rows stay that way because getView never shows them.
				convertView = View.inflate(context, R.layout.item_friend_contact, null);
				convertView.findViewById(R.id.txt_sub).setVisibility(View.GONE);
				convertView.findViewById(R.id.txt_status).setVisibility(View.GONE);
				convertView.findViewById(R.id.btn_invite).setVisibility(View.GONE);
				convertView.findViewById(R.id.img_check).setVisibility(View.GONE);
			}
			SortContactsBean bean = list.get(position);
			ImageTools.getImageLoader().displayImage(bean.getTouXiang(), (ImageView) convertView.findViewById(R.id.icon),
					ImageTools.getCircleOptionsDefault());
			((TextView) convertView.findViewById(R.id.txt_name)).setText(bean.getXianShiMing());
			// The letter heads the first friend of each letter.
			boolean first = position == 0 || !list.get(position - 1).getSortLetters().equals(bean.getSortLetters());
			((LinearLayout) convertView.findViewById(R.id.header)).setVisibility(first ? View.VISIBLE : View.GONE);
			// Header and letter show or hide together and are reset on every call, so a recycled
			// row never keeps an old header. With letters #, A, A, B, rows 0, 1 and 3 show one.
			TextView letterText = (TextView) convertView.findViewById(R.id.catalog);
			letterText.setVisibility(first ? View.VISIBLE : View.GONE);
			letterText.setText(bean.getSortLetters());
			return convertView;
		}
	}
}
