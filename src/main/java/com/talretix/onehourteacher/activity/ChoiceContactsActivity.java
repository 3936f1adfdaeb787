/*
 * Lets the user pick one person from a list fetched from the server, then posts a recommendation
 * for that choice. onCreate wires up the search box, the letter side bar and single-choice row
 * clicks. It then loads either the contact list or the teacher list, depending on contactType.
 * Each loaded list gets an uppercase initial letter per entry, is sorted by that letter and is
 * handed to MyAdapter, which also maps letters to rows for the side bar. The title event button
 * sends the chosen id; a successful reply opens ChatActivity with request code 72, and a RESULT_OK
 * from it finishes this screen with RESULT_OK too.
 */
package com.talretix.onehourteacher.activity;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.adapter.ListItemAdapter;
import com.talretix.onehourteacher.bean.TuiJianGeiPengYouBean;
import com.talretix.onehourteacher.bean.XuanZeLianXiRenLieBiaoBean;
import com.talretix.onehourteacher.utils.CharacterParser;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.GsonUtils;
import com.talretix.onehourteacher.utils.ImageTools;
import com.talretix.onehourteacher.view.CircleImageView;
import com.talretix.onehourteacher.view.SideBar;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class ChoiceContactsActivity extends BaseActivity {
	RelativeLayout clearLayout;
	LinearLayout contactsLayout;
	ListView contactsListView;
	SideBar sideBar;
	private TextView letterOverlay;
	private EditText searchEdit;
	private CharacterParser characterParser;
	/**
	 * The full sorted list from the last successful load. Search results are built from it, and
	 * recommendToFriend scans it, not the filtered view, for the checked entry.
	 */
	List<XuanZeLianXiRenLieBiaoBean.LianXiRenBean> contactList;
	MyAdapter adapter;
	XuanZeLianXiRenLieBiaoBean response;
	String userId;
	/**
	 * The last checked bean and the holder that drew it, kept so that a click on another row can
	 * clear the previous check mark and isOk flag.
	 */
	XuanZeLianXiRenLieBiaoBean.LianXiRenBean selectedBean = null;
	ChoiceContactsActivity.ViewHolder selectedHolder = null;
	/**
	 * 选择0个人，1老师
	 */
	private int contactType = 0;// 选择0个人，1老师

	@Override
	protected void initView() {
		
	}

	@Override
	protected void initData() {
		// A missing extra gives 0, so the contact list endpoint is used by default.
		contactType = getIntent().getIntExtra("type", 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choice_contacts);
		setTitleText("选择联系人");
		setEventText("确定");
		clearLayout = (RelativeLayout) findViewById(R.id.search_clear);
		clearLayout.setOnClickListener(this);
		contactsLayout = (LinearLayout) findViewById(R.id.ll_contact);
		contactsListView = (ListView) findViewById(R.id.contactlist);
		sideBar = (SideBar) findViewById(R.id.sidebar);
		// Kept hidden until a load returns a non-empty list.
		sideBar.setVisibility(View.GONE);
		letterOverlay = (TextView) findViewById(R.id.dialog);
		searchEdit = (EditText) findViewById(R.id.query);
		searchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence sequence, int start, int before,
					int count) {
				// Any text swaps the contact layout for the clear button, and empty text restores
				// it. The filter gets trimmed text, so input of only spaces shows the full list.
				if (sequence.length() > 0) {
					contactsLayout.setVisibility(View.GONE);
					clearLayout.setVisibility(View.VISIBLE);
				} else {
					contactsLayout.setVisibility(View.VISIBLE);
					clearLayout.setVisibility(View.GONE);
				}
				filterContacts(sequence.toString().trim());
			}

			@Override
			public void beforeTextChanged(CharSequence sequence, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable sequence) {

			}
		});

		characterParser = CharacterParser.getInstance();
		sideBar.setTextView(letterOverlay);
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String letter) {
				// The letter's char is passed as the section number and matched against each row's
				// upper-cased first sortLetters char. A result of -1 means no row starts with that
				// letter, and the list stays where it is.
				int position = adapter.getPositionForSection(letter.charAt(0));
				if (position != -1) {
					contactsListView.setSelection(position);
				}
			}
		});
		contactList = new ArrayList<XuanZeLianXiRenLieBiaoBean.LianXiRenBean>();
		adapter = new MyAdapter(base);
		contactsListView.setAdapter(adapter);
		contactsListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent,
							View view, int position, long id) {
						// The holder was stored as the row's tag in getView.
						ViewHolder holder = (ViewHolder) view.getTag();
						XuanZeLianXiRenLieBiaoBean.LianXiRenBean bean = (XuanZeLianXiRenLieBiaoBean.LianXiRenBean) adapter
								.getList().get(position);
						// Tapping the checked row unchecks it and clears selectedBean. Tapping
						// another row moves the check: the old icon and flag are cleared and this
						// bean and holder are remembered.
						if (((XuanZeLianXiRenLieBiaoBean.LianXiRenBean) adapter.getList().get(position)).isOk) {
							holder.checkIcon
									.setImageResource(R.drawable.choice_normal);
							bean.isOk = false;
							selectedBean = null;
						} else {
							if (selectedHolder != null) {
								selectedHolder.checkIcon
										.setImageResource(R.drawable.choice_normal);
							}
							holder.checkIcon
									.setImageResource(R.drawable.choice_selected);
							bean.isOk = true;
							if (selectedBean != null) {
								selectedBean.isOk = false;
							}
							selectedBean = bean;
							selectedHolder = holder;
							// Redraws every visible row from its isOk flag, so recycled views show
							// the right icon.
							contactsListView.invalidateViews();
						}
					}
				});
		// This id is sent as beiTuiJianRenId and, for the contact list, removed from the results.
		userId = getIntent().getStringExtra("yongHuId");
		if (contactType == 0) {
			getDataForNet();
		} else {
			getDataForNet2();
		}
	}

	/**
	 * 获取联系人列表
	 */
	private void getDataForNet() {
		RequestParams params = new RequestParams();
		params.put("yongHuId", MyApp.getInstance().getLoginUser()
				.getYongHuId());// 用户id
		params.put("beiTuiJianRenId", userId);// 被推荐人id
		Log.d("选择联系人", "http://203.0.113.10:8080/onehour_gateway/xuanZeLianXiRenLieBiao" + "?"
				+ params.toString());
		// The reply is parsed into XuanZeLianXiRenLieBiaoBean, and a code of "1" means success.
		// The progress dialog is dismissed on every outcome.
		CommLinUtils.requestJsonConditional(base, "http://203.0.113.10:8080/onehour_gateway/xuanZeLianXiRenLieBiao", params,
				ispause, new CommLinUtils.HttpCallBack() {
					@Override
					public void onSuccess(JSONObject json) {
						response = GsonUtils.fromJson(
								json.toString(), XuanZeLianXiRenLieBiaoBean.class);
						if ("1".equals(response.code)) {
							if (response.list != null && response.list.size() != 0) {
								contactList = response.list;
								// 去掉被推荐人自己
								Iterator<XuanZeLianXiRenLieBiaoBean.LianXiRenBean> iterator = contactList.iterator();
								while (iterator.hasNext()) {
									if (iterator.next().haoYouYongHuId.equals(userId)) {
										iterator.remove();
									}
								}
								contactList = sortContacts(contactList);
								sideBar.setVisibility(View.VISIBLE);
								adapter.setList(contactList);
							} else {
								sideBar.setVisibility(View.GONE);
							}
						} else {
							showToast(response.message);
							sideBar.setVisibility(View.GONE);
						}
						dismissProgressDialog();
					}

					@Override
					public void onFailure() {
						dismissProgressDialog();
					}
				});
	}

	/**
	 * 获取老师列表
	 */
	private void getDataForNet2() {
		// Same parameters as getDataForNet but a different endpoint. Here no entry is removed, and
		// the side bar is not hidden on an empty or failed reply.
		RequestParams params = new RequestParams();
		params.put("yongHuId", MyApp.getInstance().getLoginUser()
				.getYongHuId());// 用户id
		params.put("beiTuiJianRenId", userId);// 被推荐人id
		Log.d("选择联系人老师列表", "http://203.0.113.10:8080/onehour_gateway/xuanZeLianXiRenLaoShiLieBiao" + "?"
				+ params.toString());
		CommLinUtils.requestJsonConditional(base, "http://203.0.113.10:8080/onehour_gateway/xuanZeLianXiRenLaoShiLieBiao", params,
				ispause, new CommLinUtils.HttpCallBack() {
					@Override
					public void onSuccess(JSONObject json) {
						response = GsonUtils.fromJson(
								json.toString(), XuanZeLianXiRenLieBiaoBean.class);
						if ("1".equals(response.code)) {
							if (response.list != null && response.list.size() != 0) {
								contactList = response.list;
								contactList = sortContacts(contactList);
								sideBar.setVisibility(View.VISIBLE);
								adapter.setList(contactList);
								sideBar.setVisibility(View.VISIBLE);
							}
						} else {
							showToast(response.message);
						}
						dismissProgressDialog();
					}

					@Override
					public void onFailure() {
						dismissProgressDialog();
					}
				});
	}

	/**
	 * 联系人列表排序
	 */
	private List<XuanZeLianXiRenLieBiaoBean.LianXiRenBean> sortContacts(List<XuanZeLianXiRenLieBiaoBean.LianXiRenBean> ziMuLeiHaoYouList) {
		// Builds a new list holding the same bean objects, each with its sortLetters set in place.
		// For example, a spelling "zhang" gives "Z", an empty spelling gives "#", and "3abc" gives
		// "3", which fails [A-Z] and becomes "#".
		List<XuanZeLianXiRenLieBiaoBean.LianXiRenBean> newSourceDateList = new ArrayList<XuanZeLianXiRenLieBiaoBean.LianXiRenBean>();
		for (int i = 0; i < ziMuLeiHaoYouList.size(); i++) {
			String str = characterParser
					.getSpelling(ziMuLeiHaoYouList.get(i).xianShiMing);
			str = str.isEmpty() ? "#" : str.substring(0, 1);
			str = str.toUpperCase();
			if (str.matches("[A-Z]")) {
				ziMuLeiHaoYouList.get(i).sortLetters = str;
			} else {
				ziMuLeiHaoYouList.get(i).sortLetters = "#";
			}
			newSourceDateList.add(ziMuLeiHaoYouList.get(i));
		}
		// Sorting by the letter string puts "#" (0x23) before "A" (0x41), so the "#" group comes
		// first. Collections.sort is stable, so the server order is kept within each letter.
		Collections.sort(newSourceDateList, new Comparator<Object>() {
			@Override
			public int compare(Object o1, Object o2) {
				XuanZeLianXiRenLieBiaoBean.LianXiRenBean zimulei1 = (XuanZeLianXiRenLieBiaoBean.LianXiRenBean) o1;
				XuanZeLianXiRenLieBiaoBean.LianXiRenBean zimulei2 = (XuanZeLianXiRenLieBiaoBean.LianXiRenBean) o2;
				return zimulei1.sortLetters.compareTo(zimulei2.sortLetters);
			}
		});
		return newSourceDateList;
	}

	/**
	 * 搜索筛选
	 */
	private void filterContacts(String str) {
		// Empty input reuses contactList itself, which is then sorted in place.
		List<XuanZeLianXiRenLieBiaoBean.LianXiRenBean> list = new ArrayList<XuanZeLianXiRenLieBiaoBean.LianXiRenBean>();
		if (TextUtils.isEmpty(str)) {
			list = contactList;
		} else {
			list.clear();
			for (XuanZeLianXiRenLieBiaoBean.LianXiRenBean friend : contactList) {
				String name = friend.xianShiMing;
				// An entry is kept if its display name contains the text or its spelling starts
				// with it; both checks are case-sensitive. For example, "zh" keeps a name spelled
				// "zhangsan".
				if ((name.indexOf(str.toString()) == -1)
						&& (!characterParser.getSpelling(name).startsWith(str.toString()))) {
				} else {
					list.add(friend);
				}
			}
		}
		Collections.sort(list, new Comparator<Object>() {
			@Override
			public int compare(Object o1, Object o2) {
				XuanZeLianXiRenLieBiaoBean.LianXiRenBean zimulei1 = (XuanZeLianXiRenLieBiaoBean.LianXiRenBean) o1;
				XuanZeLianXiRenLieBiaoBean.LianXiRenBean zimulei2 = (XuanZeLianXiRenLieBiaoBean.LianXiRenBean) o2;
				return zimulei1.sortLetters.compareTo(zimulei2.sortLetters);
			}
		});
		adapter.setList(list);
	}

	/**
	 * If more than one entry has isOk set, the loop keeps the id of the last one in contactList
	 * order.
	 */
	private void recommendToFriend() {
		String showFriendId = "";
		if (adapter != null && adapter.getList() != null) {
			for (int i = 0; i < contactList.size(); i++) {
				showFriendId = contactList.get(i).isOk
						? contactList.get(i).haoYouYongHuId
						: showFriendId;
			}
			if (TextUtils.isEmpty(showFriendId)) {
				showToast("请选择联系人!");
			} else {
				RequestParams params = new RequestParams();
				params.put("yongHuId", MyApp.getInstance().getLoginUser()
						.getYongHuId());// 用户id
				// The teacher list (type 1) puts the chosen id in haoYouYongHuId and the extra id
				// in tuiJianMuBiaoRenIds; the contact list puts them the other way round.
				if (contactType == 1) {
					params.put("haoYouYongHuId", showFriendId);// 好友用户id
					params.put("tuiJianMuBiaoRenIds", userId);// 推荐目标人id
				} else {
					params.put("haoYouYongHuId", userId);// 好友用户id
					params.put("tuiJianMuBiaoRenIds", showFriendId);// 推荐目标人id
				}

				Log.d("把好友推荐给朋友", "http://203.0.113.10:8080/onehour_gateway/baHaoYouTuiJianGeiPengYou" + "?"
						+ params.toString());
				CommLinUtils.requestJsonConditional(base,
						"http://203.0.113.10:8080/onehour_gateway/baHaoYouTuiJianGeiPengYou", params, ispause,
						new CommLinUtils.HttpCallBack() {
							@Override
							public void onSuccess(JSONObject json) {
								dismissProgressDialog();
								// Only code 1 goes on to parse. Any other code shows the server
								// message.
								int code = json.optInt("code");
								String message = json.optString("message");
								if (code == 1) {
									try {
										JSONArray jsonArray = new JSONArray(json
												.optString("list"));
										// Only the first element of "list" is used, and an empty
										// array does nothing.
										if (jsonArray.length() > 0) {
											TuiJianGeiPengYouBean bean = GsonUtils
													.fromJson(jsonArray
															.optJSONObject(0)
															.toString(),
															TuiJianGeiPengYouBean.class);
											/**
											 * 创建对话
											 */
											Intent it = new Intent(base,
													ChatActivity.class);
											it.putExtra("userId", bean
													.getTuiJianEntity()
													.getTuiJianMuBiaoRenId());
											it.putExtra("duifangtouxiang", bean
													.getExtMsg()
													.getTuiJianMuBiaoRenTouXiangUrl());
											it.putExtra("TeacherName", bean
													.getExtMsg()
													.getTuiJianMuBiaoRenNiCheng());

											it.putExtra("tuiJianId", bean
													.getExtMsg().getTuiJianId());
											// The recommendation type is always sent as 0 from
											// this screen.
											it.putExtra("tuiJianLeiXing", 0);
											it.putExtra("beiTuiJianRenXianShiMing", bean.getExtMsg().getBeiTuiJianRenXianShiMing());
											it.putExtra("beiTuiJianRenTouXiangUrl",bean.getExtMsg().getBeiTuiJianRenTouXiangUrl());
											it.putExtra("tuiJianMuBiaoRenXianShiMing",bean.getExtMsg().getTuiJianMuBiaoRenXianShiMing());

											// Request code 72 must match the check in
											// onActivityResult.
											startActivityForResult(it,
													72);
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								} else {
									showToast(message);
								}
							}

							@Override
							public void onFailure() {
								dismissProgressDialog();
							}
						});
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK from the chat opened with code 72 closes this screen. It passes
		// RESULT_OK back to whoever started it.
		if (resultCode == RESULT_OK && requestCode == 72) {
			this.setResult(RESULT_OK);
			this.finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_clear:
			// setText also fires the text watcher, which filters with empty text and toggles the
			// layouts.
			searchEdit.setText("");
			clearLayout.setVisibility(View.GONE);
			filterContacts("");
			break;
		// The title event button, labelled "确定" in onCreate, sends the recommendation.
		case R.id.ll_Top_Event:
			recommendToFriend();
			break;
		}
	}

	/**
	 * The list field used below comes from ListItemAdapter and holds whatever setList was last
	 * given.
	 */
	class MyAdapter extends ListItemAdapter<XuanZeLianXiRenLieBiaoBean.LianXiRenBean> implements
			SectionIndexer {

		public MyAdapter(Context context) {
			super(context);
		}

		@Override
		public Object[] getSections() {
			return null;
		}

		@Override
		public int getPositionForSection(int section) {
			// A linear scan for the first row whose upper-cased initial equals section. For rows
			// "#", "A", "A", "B", section 'A' returns 1, and 'C' returns -1.
			int i = 0, pos = -1;
			for (; i < getCount(); i++) {
				if (list.get(i).sortLetters.toUpperCase().charAt(0) == section) {
					pos = i;
					break;
				}
			}
			return pos;
		}

		@Override
		public int getSectionForPosition(int position) {
			// Returns the char code of the row's first sortLetters character.
			return list.get(position).sortLetters.charAt(0);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(base,
						R.layout.item_friend_contact, null);
				holder.avatar = (CircleImageView) convertView
						.findViewById(R.id.icon);
				holder.nameText = (TextView) convertView
						.findViewById(R.id.txt_name);
				holder.subText = (TextView) convertView
						.findViewById(R.id.txt_sub);
				holder.statusText = (TextView) convertView
						.findViewById(R.id.txt_status);
				holder.inviteButton = (Button) convertView
						.findViewById(R.id.btn_invite);
				holder.checkIcon = (ImageView) convertView
						.findViewById(R.id.img_check);
				holder.letterText = (TextView) convertView
						.findViewById(R.id.catalog);
				holder.headerLayout = (LinearLayout) convertView
						.findViewById(R.id.header);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Recycled rows may come back in any state, so these parts are hidden on every bind.
			holder.inviteButton.setVisibility(View.GONE);
			holder.statusText.setVisibility(View.GONE);
			holder.headerLayout.setVisibility(View.GONE);
			holder.subText.setVisibility(View.GONE);
			XuanZeLianXiRenLieBiaoBean.LianXiRenBean bean = list
					.get(position);
			// 设置头像
			ImageTools.getImageLoader().displayImage(
					bean.touXiangUrl, holder.avatar,
					ImageTools.getCircleOptionsDefault());

			holder.nameText.setText(bean.xianShiMing);
			// A header shows only on the first row of its letter group. With rows "#", "A", "A",
			// row 2 maps to 'A', whose first row is 1, so no header. This relies on the list being
			// sorted by sortLetters so that groups are contiguous.
			if (position == this.getPositionForSection(this.getSectionForPosition(position))) {
				holder.headerLayout.setVisibility(View.VISIBLE);
				holder.letterText.setText(bean.sortLetters);
			} else {
				holder.headerLayout.setVisibility(View.GONE);
			}
			// The icon is always set from isOk, never left from a previous binding.
			if (bean.isOk) {
				holder.checkIcon.setImageResource(R.drawable.choice_selected);
			} else {
				holder.checkIcon.setImageResource(R.drawable.choice_normal);
			}
			return convertView;
		}

	}

	/**
	 * Caches a row's child views. It is stored as the row's tag and read back by the item click
	 * handler.
	 */
	class ViewHolder {
		ImageView checkIcon;
		CircleImageView avatar;
		TextView nameText;
		TextView subText;
		TextView statusText;
		Button inviteButton;
		TextView letterText;
		LinearLayout headerLayout;
	}
}
