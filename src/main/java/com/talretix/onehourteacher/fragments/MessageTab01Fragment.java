/*
 * Shows the chat conversation tab. It loads chat conversations into a list sorted newest first,
 * with the conversation for user name 123456789 added as an entry, then requests nicknames and
 * avatars for those user ids and rebuilds the adapter once they arrive. The conversations list is
 * shared with the adapter, so refreshConversations refills it in place before calling
 * getLaoShiIdSb and then getDataForNet. That order is needed because the request sends the id
 * string getLaoShiIdSb builds. Tapping a row opens ChatActivity with the looked-up name and
 * avatar, and a long press offers a dialog that deletes the conversation.
 */
package com.talretix.onehourteacher.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.easemob.chatuidemo.adapter.ChatAllHistoryAdapter;
import com.easemob.chatuidemo.db.InviteMessgeDao;
import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.activity.Activity_SystemMessage;
import com.talretix.onehourteacher.bean.HuanXinBean;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.CommLinUtils.HttpListCallBackItem;
import com.talretix.onehourteacher.utils.GsonUtils;
import com.talretix.onehourteacher.utils.SysooLin;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * 会话列表
 * 
 */
public class MessageTab01Fragment extends FragmentLin {

	/**
	 * Static, so the instance set in onCreate is shared by every instance of this fragment.
	 */
	public static MyApp app;

	/** 会话列表 */
	public ListView conversationList;

	/**
	 * Replaced by a new adapter each time a user-info response succeeds; the click and delete
	 * handlers read whichever instance is current.
	 */
	public ChatAllHistoryAdapter adapter;

	public RelativeLayout headerLayout;

	public TextView headerText;

	private LinearLayout systemMessageLayout;

	/**
	 * Map user id to nickname and to avatar, filled from the user-info response; the fixed id
	 * 123456789 gets the nickname 系统消息 here.
	 */
	Map<String, String> nicknames;
	Map<String, String> avatars;

	/**
	 * Null until the first successful response, so the adapter built in onActivityCreated receives
	 * null.
	 */
	HuanXinBean huanXinInfo;

	private InputMethodManager inputMethodManager;

	/**
	 * The same list instance is handed to every adapter, so clearing and refilling it changes what
	 * the list shows after notifyDataSetChanged.
	 */
	List<EMConversation> conversations = new ArrayList<EMConversation>();

	/**
	 * Comma-separated user ids sent as yongHuIds; rebuilt from the conversations by getLaoShiIdSb.
	 */
	private StringBuilder userIdList = new StringBuilder();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		SysooLin.log("onCreateView");
		super.onCreate(savedInstanceState);

		app = MyApp.getInstance();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_messagetab01;
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initData() {

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// When restored with isConflict set, none of the views, maps or listeners are set up and
		// no request is made.
		if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false))
			return;

		inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

		headerLayout = (RelativeLayout) rootView.findViewById(R.id.rl_error_item);
		headerText = (TextView) headerLayout.findViewById(R.id.tv_connect_errormsg);

		// Loaded before the adapter is built so the first display already holds the sorted
		// conversations.
		conversations.addAll(loadConversations());
		systemMessageLayout = (LinearLayout) rootView.findViewById(R.id.message_tab_systermMessage);

		nicknames = new HashMap<String, String>();
		avatars = new HashMap<String, String>();

		systemMessageLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getActivity(), Activity_SystemMessage.class);
				startActivity(intent);

			}
		});

		conversationList = (ListView) rootView.findViewById(R.id.list);

		adapter = new ChatAllHistoryAdapter(getActivity(), 1, conversations, nicknames, huanXinInfo);
		conversationList.setAdapter(adapter);

		final String selfChatToast = getResources().getString(R.string.Cant_chat_with_yourself);

		conversationList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String userId = adapter.getItem(position).getUserName();

				// Comparing with the logged-in user name blocks a chat with oneself and only shows
				// a toast.
				if (userId.equals(MyApp.getInstance().getUserName())) {// 跟自己聊天
					Toast.makeText(getActivity(), selfChatToast, Toast.LENGTH_SHORT).show();
				} else {
					// 进入聊天页面
					Intent intent = new Intent(getActivity(), ChatActivity.class);
					String nickname = nicknames.get(userId);
					if (nickname != null) {
						intent.putExtra("TeacherName", nickname);
					}
					// Only the id 123456789 is given the nickname 系统消息, so in practice that
					// conversation opens with type 1.
					if (nickname != null && nickname.equals("系统消息")) {
						intent.putExtra("type", 1);
					}
					String avatar = avatars.get(userId);
					if (avatar != null) {
						intent.putExtra("duifangtouxiang", avatar);
					}
					intent.putExtra("userId", userId);

					// Started from the activity, so the result for request code 25 goes to the
					// activity's onActivityResult rather than to this fragment.
					getActivity().startActivityForResult(intent, 25);

				}
			}
		});

		conversationList.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideKeyboard();
				// Returning false leaves the touch to the list, so scrolling and item clicks still
				// work after the keyboard is hidden.
				return false;
			}
		});

		conversationList.setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 gets no dialog; after sorting, that slot normally holds the 123456789
				// entry, whose time is the current time. Returning true consumes the long press.
				if (position > 0) {

					showDeleteDialog(position);
				}

				return true;
			}
		});

		getLaoShiIdSb();

		getDataForNet();

	}

	public void getDataForNet() {

		MyApp.getInstance().finishAllIfNotLoggedIn();
		// Without a logged-in user id no request is sent, and the maps keep what they already
		// held.
		if (MyApp.getInstance().getLoginUser() == null || MyApp.getInstance().getLoginUser().getYongHuId() == null) {

			return;
		}
		RequestParams requestParams = new RequestParams();

		requestParams.put("yongHuId", MyApp.getInstance().getLoginUser().getYongHuId());

		requestParams.put("yongHuIds", userIdList.toString());

		CommLinUtils.requestItem(getActivity(), "http://203.0.113.10:8080/onehour_gateway/huoQuYiZuYongHuXinXi", requestParams, new HttpListCallBackItem() {

			@Override
			public void onSuccess(JSONObject JsonObject) {

				try {
					huanXinInfo = GsonUtils.fromJson(JsonObject.toString(), HuanXinBean.class);

					// Any other code leaves the maps and adapter untouched; a parse error or a
					// null field throws and is only printed.
					if (huanXinInfo.code.equals("1")) {

						for (int i = 0; i < huanXinInfo.list.size(); i++) {

							// Entries without a nickname add neither a nickname nor an avatar.
							if (huanXinInfo.list.get(i).niCheng != null) {
								nicknames.put(huanXinInfo.list.get(i).yongHuId, huanXinInfo.list.get(i).niCheng);

								avatars.put(huanXinInfo.list.get(i).yongHuId, huanXinInfo.list.get(i).touXiang);
							}

						}
						if (avatars == null) {
							avatars = new HashMap<String, String>();
						}
						// Added after the loop, so the fixed id keeps this nickname even if the
						// response also lists it.
						nicknames.put("123456789", "系统消息");
						avatars.put("123456789", "");

						// A fresh adapter is built because huanXinInfo reaches the adapter only
						// through its constructor.
						adapter = new ChatAllHistoryAdapter(getActivity(), 1, conversations, nicknames, huanXinInfo);
						conversationList.setAdapter(adapter);

						adapter.notifyDataSetChanged();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure() {

			}

		});
	}

	/**
	 * 隐藏软键盘
	 */
	void hideKeyboard() {
		// Hides only when the window's soft input mode is not the hidden state and some view holds
		// focus, since the window token comes from the focused view.
		if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getActivity().getCurrentFocus() != null)
				inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	private void showDeleteDialog(final int position) {
		// 显示对话框
		final Dialog dialog = new Dialog(getActivity(), R.style.MyDialog);

		LayoutInflater inflater = getActivity().getLayoutInflater();
		inflater = LayoutInflater.from(getActivity());
		View v = inflater.inflate(R.layout.dialog_onehour01, null);

		dialog.setContentView(v);
		TextView dialog_yes = (TextView) v.findViewById(R.id.gongxie_dialog_yes);
		TextView dialog_no = (TextView) v.findViewById(R.id.gongxie_dialog_no);
		dialog_yes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();

				// The item is looked up by position when the button is pressed, not when the
				// dialog was opened.
				EMConversation tobeDeleteCons = adapter.getItem(position);

				// Removes the conversation from the chat manager, its invite messages from the
				// local store, and then the adapter entry; this button passes false as the last
				// argument.
				EMChatManager.getInstance().deleteConversation(tobeDeleteCons.getUserName(), tobeDeleteCons.isGroup(), false);
				InviteMessgeDao inviteMessgeDao = new InviteMessgeDao(getActivity());
				inviteMessgeDao.deleteMessage(tobeDeleteCons.getUserName());
				adapter.remove(tobeDeleteCons);
				adapter.notifyDataSetChanged();

			}
		});

		dialog_no.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();

				EMConversation tobeDeleteCons = adapter.getItem(position);

				// Deletes the same way as the other button, differing only in passing true as the
				// last argument.
				EMChatManager.getInstance().deleteConversation(tobeDeleteCons.getUserName(), tobeDeleteCons.isGroup(), true);
				InviteMessgeDao inviteMessgeDao = new InviteMessgeDao(getActivity());
				inviteMessgeDao.deleteMessage(tobeDeleteCons.getUserName());

				adapter.remove(tobeDeleteCons);
				adapter.notifyDataSetChanged();

			}
		});

		dialog.show();
		// Tapping outside the dialog or pressing back closes it without deleting anything.
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);

	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	/**
	 * Example: conversations a, b, c give "a,b,c". Wrapping both sides in commas makes the
	 * contains test match whole ids only, so a repeated id is appended once and ",a," is not found
	 * in ",ab,".
	 */
	private void getLaoShiIdSb() {
		userIdList = new StringBuilder();
		for (int i = 0; i < conversations.size(); i++) {

			if (!("," + userIdList + ",").contains("," + conversations.get(i).getUserName() + ",")) {
				// A comma follows every id except the one at the last index.
				if (i != conversations.size() - 1) {
					userIdList.append(conversations.get(i).getUserName() + ",");
				} else {
					userIdList.append(conversations.get(i).getUserName());
				}
			}

			// Seeds the fixed id's nickname before any response arrives, so the first adapter can
			// already show it.
			if (conversations.get(i).getUserName().equals("123456789")) {
				if (nicknames == null) {
					nicknames = new HashMap<String, String>();
				}
				nicknames.put("123456789", "系统消息");
			}
		}
	}

	/**
	 * 刷新页面
	 */
	public void refreshConversations() {

		// Cleared and refilled in place rather than replaced, because the adapter holds this exact
		// list.
		conversations.clear();
		conversations.addAll(loadConversations());

		// The adapter is null until onActivityCreated has run its setup, so before that only the
		// list is refreshed.
		if (adapter != null) {
			getLaoShiIdSb();
			getDataForNet();
			adapter.notifyDataSetChanged();
		}
	}

	private List<EMConversation> loadConversations() {
		// 获取所有会话，包括陌生人
		Hashtable<String, EMConversation> conversations = EMChatManager.getInstance().getAllConversations();
		// 过滤掉messages size为0的conversation
		List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();

		// The fixed conversation is added first, stamped with the current time whether or not it
		// has messages, so it sorts ahead of ordinary conversations.
		sortList.add(new Pair<Long, EMConversation>(System.currentTimeMillis(), EMChatManager.getInstance().getConversation("123456789")));

		// Locks the chat manager's table while its values are iterated.
		synchronized (conversations) {

			for (EMConversation conversation : conversations.values()) {

				// Empty conversations are dropped, and the fixed id is skipped here so it is not
				// added twice.
				if (conversation.getAllMessages().size() != 0 && !conversation.getUserName().equals("123456789")) {
					sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
				}

			}
		}
		try {
			// If sorting throws, the list keeps insertion order.
			sortConversations(sortList);
		} catch (Exception e) {
			e.printStackTrace();
		}

		List<EMConversation> list = new ArrayList<EMConversation>();
		for (Pair<Long, EMConversation> sortItem : sortList) {
			list.add(sortItem.second);
		}
		return list;
	}

	/**
	 * 根据最后一条消息的时间排序
	 */
	private void sortConversations(List<Pair<Long, EMConversation>> conversationList) {
		// Sorts by time, newest first: for times 100 and 300, compare(100, 300) returns 1, so 300
		// comes first; equal times return 0 and keep their order because Collections.sort is
		// stable.
		Collections.sort(conversationList, new Comparator<Pair<Long, EMConversation>>() {
			@Override
			public int compare(final Pair<Long, EMConversation> con1, final Pair<Long, EMConversation> con2) {

				if (con1.first.longValue() == con2.first.longValue()) {
					return 0;
				} else if (con2.first > con1.first) {
					return 1;
				} else {
					return -1;
				}
			}

		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, which also sends a new user-info request.
		refreshConversations();
	}

	/** 第一次运行 */
	boolean firstVisible = true;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {

		super.setUserVisibleHint(isVisibleToUser);
		// The first call only clears firstVisible; later calls refresh only when the tab becomes
		// visible.
		if (firstVisible) {
			firstVisible = false;
		} else if (isVisibleToUser) {
			refreshConversations();
		}
	}
}
