/*
 * Edits one lesson's description, capped at 150 characters, and hands it back to the calling
 * screen. initView prefills the text from the "intro" extra and puts the cursor at the end, while
 * the watcher keeps a remaining-character counter that turns red at 20 or fewer. The top event
 * button returns the text under "kj_str" with RESULT_OK, unless it is blank.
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

public class AddKejieActivity extends BaseActivity {

    TextView countText;

    private MyEditText introEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addkejie);
        showEventImage(R.drawable.wancheng_bg);
        showEvent(true);
        setTitleText("添加单一课节");
    }

    @Override
    protected void initView() {
        countText = (TextView) findViewById(R.id.countText);
        introEdit = (MyEditText) findViewById(R.id.intro_edit);
        introEdit.addTextChangedListener(textWatcher);
        // FilterUtil's filter runs first, then the 150-character cap, the same limit the counter
        // counts down from.
        introEdit.setFilters(new InputFilter[]{FilterUtil.inputFilter, new InputFilter.LengthFilter(150)});
        introEdit.setHint("填写具体的课程内容有助于学生更信服你的教学哦~~");
        String kjeietxt=getIntent().getStringExtra("intro");
        if(!TextUtils.isEmpty(kjeietxt)){
            introEdit.setText(kjeietxt);
        }
        // Moves the cursor after any prefilled text so typing continues at the end.
        Editable etable = introEdit.getText();
        Selection.setSelection(etable, etable.length());
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_Top_Event:
                // The blank check uses the trimmed text, but the untrimmed text is what gets
                // returned.
                if (TextUtils.isEmpty(introEdit.getText().toString().trim())) {
                    showToast("请输入课节内容");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("kj_str", introEdit.getText().toString());
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;


        }
    }


    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Remaining count from the current length, e.g. 130 characters gives 20 left, which
            // already turns the counter red; at 131 it shows 19.
            int remian = 150 - s.length();
            countText.setText("还可输入" + remian + "个字符");

            if (remian <= 20) {
                countText.setTextColor(Color.RED);
            } else {
                countText.setTextColor(getResources().getColor(R.color.gray1));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private ProgressDialog progressDialog = null;


}
