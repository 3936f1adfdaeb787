/*
 * Screen for writing feedback about the app: the submit view checks only that the text is not
 * empty, then shows a success toast and closes the screen.
 */
package com.talretix.onehourteacher.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.view.MyEditText;

public class Activity_Evaluate extends BaseActivity {
	private MyEditText evaluationEdit;
	private TextView submitView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaluate);
		setTitleText("评价我们");
	}

	@Override
	protected void initView() {

		evaluationEdit = (MyEditText) findViewById(R.id.et_evaluation);
		submitView = (TextView) findViewById(R.id.tv_submit);
		submitView.setOnClickListener(this);
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_submit:

			// Length 0 is the only rejected case, so text made only of spaces counts as filled.
			if (evaluationEdit.getText().toString().length() == 0) {
				this.showToast("请输入评价");
			} else {
				this.showToast("评价成功");
				finish();
			}

			break;
		}
	}
}
