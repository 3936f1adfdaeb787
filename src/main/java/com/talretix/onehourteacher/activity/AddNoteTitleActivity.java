/*
 * Edits a class-note title. The incoming title prefills the box with the cursor at its end. Saving
 * trims the text, rejects an empty value with a toast, hides the keyboard and hands the title
 * back.
 */
package com.talretix.onehourteacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.utils.FilterUtil;
import com.talretix.onehourteacher.utils.StringUtils;

/**
 * 课堂笔记 标题
 * Edits the note title handed in under "noteTitle" and returns it under the same key with
 * RESULT_OK (AddClassNoteActivity, request 39).
 */
public class AddNoteTitleActivity extends BaseActivity {

	EditText titleEdit;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_note_title);
		setTitleText("标题");
		setEventText("保存");
	}

	@Override
	protected void initView() {
		titleEdit = (EditText) findViewById(R.id.et_note_title);
		// Capped at 30 characters after FilterUtil.inputFilter.
		titleEdit.setFilters(new InputFilter[] { FilterUtil.inputFilter, new InputFilter.LengthFilter(30) });
		String title = getIntent().getStringExtra("noteTitle");
		if (!StringUtils.isEmpty(title)) {
			titleEdit.setText(title);
			// Puts the cursor after the last character, e.g. at 5 for a five-character title, so
			// typing continues at the end.
			titleEdit.setSelection(title.length());
		}
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_Top_Event:
			String title = titleEdit.getText().toString().trim();
			if (StringUtils.isEmpty(title)) {
				showToast("请输入标题");
				return;
			}
			// Reached only after validation passes, so a rejected save leaves the keyboard up for
			// correction.
			hideKeyboard();
			Intent data = new Intent();
			data.putExtra("noteTitle", title);
			setResult(RESULT_OK, data);
			finish();
			break;
		}
	}
}
