/*
 * Shows the after-class follow-up screen for one order and lets the user add new follow-up
 * entries. The order id and the parent's avatar URL come from the launching intent.
 * loadFollowUpList posts that id to the server and fills the header views and the entry list from
 * the reply. The reply also fills the teacherName, phone, userId and childName fields, and the
 * call, chat and success-case buttons read those fields. A posted entry that returns code 1
 * triggers a full reload, so the list always reflects the server's copy.
 */
package com.talretix.onehourteacher.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.adapter.ListItemAdapter;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.ImageTools;
import com.talretix.onehourteacher.utils.NianJiXueKeUtil;
import com.talretix.onehourteacher.utils.StringLinUtils;
import com.talretix.onehourteacher.utils.SysooLin;
import com.talretix.onehourteacher.utils.ToolLinlUtils;
import com.talretix.onehourteacher.view.CircleImageView;
import com.talretix.onehourteacher.view.MyEditText;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.easemob.chatuidemo.activity.ChatActivity;

public class KeHouGenZongActivity extends BaseActivity {

	private ListView listView = null;
	/**
	 * Created in initView and filled by setList each time loadFollowUpList succeeds.
	 */
	KeHouAdapter adapter = null;

	private MyEditText inputEditText;
	CircleImageView avatarView;
	TextView teacherNameView;
	TextView stageView;
	TextView subjectView;
	TextView priceView;
	TextView hoursView;
	TextView lessonTimeView;
	/**
	 * Filled from the server reply in loadFollowUpList; they stay null until a load succeeds, so
	 * the phone and chat buttons fall back to their toasts.
	 */
	String teacherName, phone, userId;
	String parentId, childName;
	Button successCaseButton;
	private String parentAvatarUrl;
	/**
	 * Replaced in onCreate by the "dingDanId" intent extra; sent with both the load and the add
	 * request.
	 */
	private String orderId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		orderId = getIntent().getStringExtra("dingDanId");
		parentAvatarUrl = getIntent().getStringExtra("jiaZhangTouXiangUrl");
		SysooLin.log("dingDanId" + orderId);
		setContentView(R.layout.activity_shandianguanli);
		setTitleText("课后跟踪");
		tv_Top_Event.setVisibility(View.GONE);
		showEventImage(R.drawable.add);
		iv_Top_Event.setOnClickListener(this);
		// Runs after setContentView, because the success callback writes into views that initView
		// looks up.
		loadFollowUpList();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textButton:
			// Trimmed so that input made only of whitespace counts as empty and is rejected before
			// any request is sent.
			String center = inputEditText.getText().toString().trim();
			if (TextUtils.isEmpty(center)) {
				ToolLinlUtils.showToast(this, "请输入追踪内容");
				return;
			}
			RequestParams params = new RequestParams();
			params.put("dingDanId", orderId);
			params.put("neiRong", center);
			CommLinUtils.requestCode(this,
					"http://203.0.113.10:8080/onehour_gateway/laoShiTianJiaKeHouGenZong", params,
					new CommLinUtils.HttpCallBackCode() {

						@Override
						public void onResult(int code) {
							// Only code 1 counts as success; the list is then refetched whole, so
							// the new entry appears with the server's values rather than a local
							// copy.
							if (code == 1) {
								ToolLinlUtils.showToast(base, "添加成功");
								loadFollowUpList();
							}
						}
					});
			break;
		case R.id.iv_mine_phone:
			// 打电话
			if (!TextUtils.isEmpty(phone)) {
				ToolLinlUtils.callPhone(this, phone);
			} else {
				ToolLinlUtils.showToast(base, "暂无家长电话");
			}
			break;
		case R.id.iv_mine_messaging:
			// 环信聊天
			if (!TextUtils.isEmpty(userId)) {
				Intent intent = new Intent(KeHouGenZongActivity.this,
						ChatActivity.class);
				intent.putExtra("chatType", 1);
				intent.putExtra("duifangtouxiang", parentAvatarUrl);
				intent.putExtra("TeacherName", teacherName);
				intent.putExtra("userId", userId);
				startActivity(intent);
			} else {
				ToolLinlUtils.showToast(base, "无法与家长聊天");
			}
			break;
		// The success-case button, shown only when the loaded cumulative hours exceed 48; it
		// forwards the order id, the child name and the parent id.
		case R.id.textView:
			Intent intent = new Intent(base, SuccessCaseActivity.class);
			intent.putExtra("dingDanId", orderId);
			intent.putExtra("haiZiXingMing", childName);
			intent.putExtra("jiaZhangYongHuId", parentId);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	protected void initView() {
		listView = (ListView) findViewById(R.id.refresh_listview_follow_trace);
		adapter = new KeHouAdapter(this, base);
		listView.setAdapter(adapter);

		findViewById(R.id.textView).setOnClickListener(this); // 成功案例
		findViewById(R.id.iv_mine_messaging).setOnClickListener(this);// 聊天

		findViewById(R.id.iv_mine_phone).setOnClickListener(this); // 打电话
		findViewById(R.id.textButton).setOnClickListener(this); // 添加跟踪
		avatarView = (CircleImageView) findViewById(R.id.avatar);
		teacherNameView = (TextView) findViewById(R.id.contact_group_name);
		stageView = (TextView) findViewById(R.id.bubble_text_first);
		subjectView = (TextView) findViewById(R.id.bubble_text_second);
		priceView = (TextView) findViewById(R.id.tv_price);
		hoursView = (TextView) findViewById(R.id.tv_price_per);
		inputEditText = (MyEditText) findViewById(R.id.click_edittext);
		lessonTimeView = (TextView) findViewById(R.id.tv_class_time);
		successCaseButton = (Button) findViewById(R.id.textView);
		// Parent id taken straight from the intent, not from the server reply; it is used only by
		// the success-case button.
		parentId = getIntent().getStringExtra("jiaZhangId");
		StringLinUtils.clearText(inputEditText);

	}

	@Override
	protected void initData() {

	}

	void loadFollowUpList() {
		RequestParams params = new RequestParams();
		params.put("dingDanId", orderId);
		CommLinUtils.requestListItem(base, "http://203.0.113.10:8080/onehour_gateway/laoShiHuoQuKeHouGenZong",
				params, new CommLinUtils.HttpListCallBackItem() {

					@Override
					public void onFailure() {

					}

					@Override
					public void onSuccess(JSONObject data) {
						try {
							String zongLeiJiKeShi = data
									.optString("zongLeiJiKeShi");
							// optString returns "" rather than null for a missing key, so a
							// missing field makes parseInt throw. The catch then leaves the
							// button's visibility unchanged. Example: "49" shows the button, "48"
							// hides it.
							if (zongLeiJiKeShi != null
									&& Integer.parseInt(zongLeiJiKeShi) > 48) {
								successCaseButton.setVisibility(View.VISIBLE);
							} else {
								successCaseButton.setVisibility(View.GONE);
							}
							
						} catch (Exception e) {
							SysooLin.log("没有字段");
						}

						String xueKe, keChengDanJia, touXiangUrl, xueDuan, shangKeShiJian, zongKeShi;
						// These values are kept in fields because onClick reads them later.
						teacherName = data.optString("niCheng");

						xueDuan = data.optString("xueDuan");
						xueKe = data.optString("xueKe");
						String keChou = data.optString("keChou");
						keChengDanJia = data.optString("keChengDanJia");
						touXiangUrl = data.optString("touXiangUrl");
						shangKeShiJian = data.optString("shangKeShiJian");
						zongKeShi = data.optString("zongKeShi");
						childName = data.optString("haiZiXingMing");
						phone = data.optString("dianHua");
						userId = data.optString("yongHuId");

						ImageLoader.getInstance().displayImage(touXiangUrl, avatarView,
								ImageTools.optionsoption(R.drawable.no_avatar, R.drawable.no_avatar, R.drawable.no_avatar));
						teacherNameView.setText(teacherName);
						stageView.setText(NianJiXueKeUtil.getXueDuanName(xueDuan));
						subjectView.setText(NianJiXueKeUtil.getXueKeName(xueKe));
						// Shows the total fee; the next view shows the rate and count, e.g.
						// keChengDanJia "100" and zongKeShi "10" give "¥100/小时 x10".
						priceView.setText("¥" + keChou);
						hoursView.setText("¥" + keChengDanJia + "/小时" + " x"
								+ zongKeShi);
						lessonTimeView.setText(shangKeShiJian);

						// The array is read as a string and parsed again; a missing key yields "",
						// which throws JSONException, and the adapter keeps its previous entries.
						String jsonArray = data
								.optString("keHouGenZongList");
						try {
							JSONArray array = new JSONArray(jsonArray);
							// A fresh list on every load keeps a reload from adding the same
							// entries twice.
							items = new ArrayList<Item>();
							for (int i = 0; i < array.length(); i++) {
								JSONObject jsonObject = array.optJSONObject(i);
								String keHouGenZongId = jsonObject
										.optString("keHouGenZongId");
								String chuangJianShiJian = jsonObject
										.optString("chuangJianShiJian");
								String neiRong = jsonObject
										.optString("neiRong");
								Item keHouGenZong = new Item(
										KeHouGenZongActivity.this,
										keHouGenZongId, chuangJianShiJian,
										neiRong);
								items.add(keHouGenZong);
							}
							adapter.setList(items);
						} catch (JSONException e) {
							e.printStackTrace();
						}

					};
				});
	}

	/**
	 * Holds the last successfully parsed entries, the same list handed to the adapter.
	 */
	List<Item> items = null;

	/**
	 * One follow-up entry; only createTime and content are displayed, and id is stored but not
	 * read here.
	 */
	static class Item {
		final KeHouGenZongActivity activity;
		String id;
		String createTime;
		String content;

		public Item(KeHouGenZongActivity activity, String id,
				String createTime, String content) {
			super();
			this.activity = activity;
			this.id = id;
			this.createTime = createTime;
			this.content = content;
		}

	}

	/**
	 * Renders each entry as a time and a content line from the list that setList provides.
	 */
	static class KeHouAdapter extends ListItemAdapter<Item> {

		final KeHouGenZongActivity activity;

		public KeHouAdapter(KeHouGenZongActivity activity, Context context) {
			super(context);
			this.activity = activity;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			HolderView holder;
			// Inflates a row only when there is no recycled view and keeps its two TextViews in a
			// tag, so recycled rows skip findViewById.
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.item_follow_up_course_recordkeeping, null);

				holder = new HolderView(this);
				holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);

				holder.contentView = (TextView) convertView.findViewById(R.id.tv_content_info);

				convertView.setTag(holder);
			} else {
				holder = (HolderView) convertView.getTag();
			}

			holder.timeView.setText(list.get(position).createTime);
			holder.contentView.setText(list.get(position).content);

			return convertView;
		}

		static class HolderView {
			final KeHouAdapter adapter;
			TextView timeView;
			TextView contentView;

			HolderView(KeHouAdapter adapter) {
				super();
				this.adapter = adapter;
			}

		}
	}

}
