/*
 * Edits a course introduction of up to 150 characters and hands it back to the calling screen. The
 * existing text arrives in the "intro" extra, and a TextWatcher keeps a remaining-characters
 * counter up to date. The completion handler returns the text in the "intro" result extra with
 * RESULT_OK.
 */
package com.talretix.onehourteacher.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.utils.FilterUtil;
import com.talretix.onehourteacher.view.MyEditText;

/**
 * 课程简介编辑
 */
public class AboutCourseActivity extends BaseActivity {


	private MyEditText introEditText;

	TextView counterView;

	private ProgressDialog progressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_guanyu);
		
		setEventText("完成");
		showEvent(true);
		setTitleText("课程简介");
	}

	
	@Override
	protected void initView() {
		//显示剩余可输入字数
		counterView = (TextView) findViewById(R.id.account_profile_edit_number);

		introEditText = (MyEditText) findViewById(R.id.account_introduce_edit);
		// The watcher is attached before the existing intro is set below, so setText already fills
		// the counter; with no intro, the counter keeps its layout text until the first edit.
		introEditText.addTextChangedListener(textWatcher);
		//设置过滤器，并限制最多150个字符
		introEditText.setFilters(new InputFilter[]{FilterUtil.emojiFilter,new InputFilter.LengthFilter(150)});


		final String intro = getIntent().getStringExtra("intro");

		//设置已有简介
		if (!TextUtils.isEmpty(intro)) {
			introEditText.setText(intro);
		}
		// Puts the cursor after the last character, for example at position 40 for a 40-character
		// intro, or at 0 when no intro was passed.
		Editable etext = introEditText.getText();
		Selection.setSelection(etext, etext.length());
	}

	@Override
	protected void initData() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 2131494089: //完成
		case R.id.ll_Top_Event:
			// Input made only of whitespace is rejected, but the text returned is untrimmed.
			if (TextUtils.isEmpty(introEditText.getText().toString().trim())) {
				showToast("请输入简介内容");
				return;
			}

			Intent intent = new Intent();
			intent.putExtra("intro", introEditText.getText().toString());
			// The caller reads the text in onActivityResult; leaving with the back key returns
			// RESULT_CANCELED and no text.
			setResult(RESULT_OK, intent);

			finish();
			
			break;

		default:
			break;
		}
	}


	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// 150 matches the LengthFilter limit, so the count cannot drop below 0; for example,
			// 135 characters leave 15, which is at most 20 and turns the counter red.
			int number = 150 - s.length();
			counterView.setText("还可输入" + number + "个字符");
			if (number <= 20) {
				counterView.setTextColor(Color.RED);
			} else {
				counterView.setTextColor(getResources().getColor(R.color.huiyise));
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	
	
}
