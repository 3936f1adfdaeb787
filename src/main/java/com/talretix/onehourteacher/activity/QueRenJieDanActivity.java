/*
 * Confirm-order screen with a text field and a list of date and time rows. initView binds the
 * views and attaches the adapter. Each tap on the submit button appends a row built from the
 * current input, and each row's icon hands its position to the adapter's remove.
 */
package com.talretix.onehourteacher.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.view.ListViewLin;

import java.util.List;

public class QueRenJieDanActivity extends BaseActivity {
	private EditText inputEdit;
	private ListViewLin listView;
	private QueRenJieDanActivity$TimeAdapter adapter = null;
	private List<QueRenJieDanActivity$DateTime> dateTimes = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_que_ren_jie_dan);
		setTitleText("确认订单");
	}

	@Override
	protected void initView() {
		inputEdit = (EditText) findViewById(R.id.inputEdit);
		listView = (ListViewLin) findViewById(R.id.listView);
		adapter = new QueRenJieDanActivity$TimeAdapter(this,base);
		listView.setAdapter(adapter);
		findViewById(R.id.btn_submit).setOnClickListener(this);
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			// The same input text fills both the date and the time of the new row.
			adapter.add(new QueRenJieDanActivity$DateTime(this,inputEdit.getText().toString(), inputEdit.getText().toString()));
			break;
		default:
			break;
		}
	}
}
