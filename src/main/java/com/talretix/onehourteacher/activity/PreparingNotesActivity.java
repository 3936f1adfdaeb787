/*
 * Shows the entries returned for one order and reloads them from the server on every onResume, so
 * items added in AddBeiKeYaoDianActivity appear on return. It reads the chat partner's huanxingid,
 * niCheng and duifangtouxiang from the launch extras, plus an optional orderId. The add button
 * opens the add screen with the same orderId. The top-bar image opens ChatActivity with the stored
 * partner details.
 */
package com.talretix.onehourteacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.loopj.android.http.RequestParams;

/**
 * 备课要点
 */
public class PreparingNotesActivity extends BaseActivity {

	private ListView listView;
	private String userId;
	private Intent intent;
	private String teacherName;
	// 接收头像网络路径
	private String avatarUrl;
	private String orderId;
	PreparingNotesActivity$MyAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_beikeyaodian);

		setTitleText("备课要点");
		showEvent(false);
		base.showEventImage(2130837612);
		// Both the top-bar action and add_button send clicks to onClick, which tells them apart by
		// view id.
		ll_Top_Event.setOnClickListener(this);

		//接收数据
		Bundle bundle2 = getIntent().getExtras();
		userId = bundle2.getString("huanxingid");
		teacherName = bundle2.getString("niCheng");
		avatarUrl = bundle2.getString("duifangtouxiang");
		if (bundle2 != null && bundle2.containsKey("orderId")) {
			orderId = bundle2.getString("orderId");
		}

		listView = (ListView) findViewById(2131493652);

		findViewById(R.id.add_button).setOnClickListener(this);
		adapter = new PreparingNotesActivity$MyAdapter(this, base);
		listView.setAdapter(adapter);

	}

	@Override
	protected void onResume() {
		super.onResume();
		getDataForNet();
	}

	private void getDataForNet() {
		RequestParams mRequestParams = new RequestParams();
		mRequestParams.put("dingDanId", orderId);
		MyApp.getInstance().httpClient.post("http://203.0.113.10:8080/onehour_gateway/laoShiHuoQuBeiKeYaoDian",
				mRequestParams, new PreparingNotesActivity$1(this));
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initView() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_button:
			intent = new Intent(base, AddBeiKeYaoDianActivity.class);
			intent.putExtra("orderId", orderId);
			startActivity(intent);
			break;
		case R.id.ll_Top_Event:
			intent = new Intent(this, ChatActivity.class);
			// ChatActivity receives chatType 1 and the partner extras. finish() then removes this
			// screen, so going back from the chat does not return here.
			intent.putExtra("chatType", 1);
			intent.putExtra("userId", userId);
			intent.putExtra("TeacherName", teacherName);
			intent.putExtra("duifangtouxiang", avatarUrl);

			startActivity(intent);
			finish();
			break;

		}

	}
}
