/*
 * Screen where the user picks a digit and types a note, then sees both in a toast. initData fills
 * the picker with "0" to "9" and routes each selection into selectedValue. onClick reads that
 * value when the button found by id 2131493661 is tapped.
 */
package com.talretix.onehourteacher.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.view.KeCiTimePickerView;

import java.util.ArrayList;
import java.util.List;

public class RecommendActivity extends BaseActivity {

	private KeCiTimePickerView picker;
	private EditText input;
	/**
	 * Stays "5" until the picker reports a selection.
	 */
	String selectedValue = "5";
	private Button submitButton;
	private List<String> items = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hui_fu_xiao_xi);
		setTitleText("求推荐");
		showEvent(true);
		setEventText("取消");
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initData() {

		picker = (KeCiTimePickerView) findViewById(R.id.picker);
		input = (EditText) findViewById(R.id.input);
		submitButton = (Button) findViewById(2131493661);
		submitButton.setOnClickListener(this);
		for (int i = 0; i < 10; i++) {
			items.add("" + i);
		}
		picker.setData(items);
		picker.setOnSelectListener(new RecommendActivity$1(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_Top_Event:
			finish();
			break;
		case 2131493661:
			String txt = input.getText().toString().trim();

			// Example: picker at "3" and input " hi " gives the toast "3  hi", with two spaces
			// between them.
			Toast.makeText(this, selectedValue + "  " + txt, Toast.LENGTH_SHORT).show();
			break;
		}
	}

}
