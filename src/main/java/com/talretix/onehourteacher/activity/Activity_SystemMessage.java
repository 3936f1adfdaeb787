/*
 * Shows a list of system messages with a back button. onCreate fills the shared messages list with
 * five SystemMessage objects and then calls initViews, which binds MyAdapter to the ListView. The
 * adapter reads its count and items from that same list.
 */
package com.talretix.onehourteacher.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.talretix.onehourteacher.R;

import java.util.ArrayList;
import java.util.List;

public class Activity_SystemMessage extends Activity implements View.OnClickListener{
	private LinearLayout backLayout;
	private ListView listView;
	private MyAdapter adapter;
	List<SystemMessage> messages;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_systemessage);
		// The list is filled before initViews attaches the adapter, so the first layout already
		// sees all five entries.
		messages = new ArrayList<>();
		messages.add(new SystemMessage());
		messages.add(new SystemMessage());
		messages.add(new SystemMessage());
		messages.add(new SystemMessage());
		messages.add(new SystemMessage());
		initViews();
	}
	private void initViews(){
		backLayout = (LinearLayout) findViewById(R.id.activity_systemessage_back);
		backLayout.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.activity_systemessage_listview);
		adapter = new MyAdapter();
		listView.setAdapter(adapter);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_systemessage_back:
			finish();
		break;
		}
	}
	
	class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// A null list counts as empty instead of throwing.
			return messages ==null ? 0:messages.size();
		}

		@Override
		public Object getItem(int position) {
			return messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is simply the position, so it changes if entries are reordered.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			// A new row is inflated on every call and convertView is not reused. The position is
			// not used, so every row shows the same layout content.
			view = View.inflate(Activity_SystemMessage.this, R.layout.lv_systemessage_item, null);
			return view;
		}
		
	}
	class SystemMessage{
		
	}
}
