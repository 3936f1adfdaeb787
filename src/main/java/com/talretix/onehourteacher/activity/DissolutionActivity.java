/*
 * Presents three tappable rows that act as a single-choice group, together with a text field and a
 * submit button. initData looks up the views and sends all four clicks to onClick. onClick records
 * the chosen row in selectedTab and switches the check images so that only the chosen row's image
 * shows.
 */
package com.talretix.onehourteacher.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talretix.onehourteacher.R;

/** 
* @description 解除关系页面
*/
public class DissolutionActivity extends BaseActivity {

	private LinearLayout layoutTab1;
	private LinearLayout layoutTab2;
	private LinearLayout layoutTab3;
	private ImageView imageTab1;
	private ImageView imageTab2;
	private ImageView imageTab3;
	private EditText inputEdit;
	private Button submitButton;
	/**
	 * Index of the chosen row, 0, 1 or 2 for layoutTab1 to layoutTab3; it starts on the first row.
	 */
	private int selectedTab = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dissolution);
		setTitleText("解除关系");
	}

	@Override
	protected void initView() {}

	@Override
	protected void initData() {
		layoutTab1 = (LinearLayout) findViewById(R.id.layout_tab1);
		layoutTab2 = (LinearLayout) findViewById(R.id.layout_tab2);
		layoutTab3 = (LinearLayout) findViewById(R.id.layout_tab3);
		
		imageTab1 = (ImageView) findViewById(R.id.image_tab1);
		imageTab2 = (ImageView) findViewById(R.id.image_tab2);
		imageTab3 = (ImageView) findViewById(R.id.image_tab3);
		
		inputEdit = (EditText) findViewById(R.id.edt_input);
		
		submitButton = (Button) findViewById(R.id.btn_submit);
		
		// All four views share the activity's onClick, which dispatches on the view id.
		layoutTab1.setOnClickListener(this);
		layoutTab2.setOnClickListener(this);
		layoutTab3.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_tab1:
			// Each row case sets selectedTab and makes its own image visible while hiding the
			// other two, so after a tap only that row looks selected.
			selectedTab = 0;
			imageTab1.setVisibility(View.VISIBLE);
			imageTab2.setVisibility(View.GONE);
			imageTab3.setVisibility(View.GONE);
			break;
		case R.id.layout_tab2:
			selectedTab = 1;
			imageTab1.setVisibility(View.GONE);
			imageTab2.setVisibility(View.VISIBLE);
			imageTab3.setVisibility(View.GONE);
			break;
		case R.id.layout_tab3:
			selectedTab = 2;
			imageTab1.setVisibility(View.GONE);
			imageTab2.setVisibility(View.GONE);
			imageTab3.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_submit:
			inputEdit.getText().toString().trim();
			break;
		}
	}

}
