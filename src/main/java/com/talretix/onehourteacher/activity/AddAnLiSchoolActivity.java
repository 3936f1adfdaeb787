/*
 * Lets the teacher edit the school name and hands it back to the caller. initView hides the tip
 * text, limits input, and pre-fills the box from the "jiuDuXueXiao" extra. When the top event
 * button is clicked, the trimmed text is returned with RESULT_OK under the same key. Empty input
 * shows a toast and keeps the screen open.
 */
package com.talretix.onehourteacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.utils.FilterUtil;
import com.talretix.onehourteacher.utils.StringUtils;

/**
 * 老师用 就读学校
 */
public class AddAnLiSchoolActivity extends BaseActivity {

    EditText schoolEdit;
    TextView tipView;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_an_li_school);
        setEventText("保存");
        setTitleText("就读学校");
    }

    @Override
    protected void initView() {

        tipView = (TextView) findViewById(R.id.tv_school);
        tipView.setVisibility(View.GONE);
        schoolEdit = (EditText) findViewById(R.id.ed_school);
        // The FilterUtil filter runs first and the LengthFilter then caps the text at 20
        // characters.
        schoolEdit.setFilters(new InputFilter[]{FilterUtil.inputFilter, new InputFilter.LengthFilter(20)});
        schoolEdit.setHint("如深圳高级中学");

        // The same key is used for the incoming value and the result extra, so the caller writes
        // and reads the school under one name.
        String jiuDuSchool = getIntent().getStringExtra("jiuDuXueXiao");
        if (!StringUtils.isEmpty(jiuDuSchool)) {
            schoolEdit.setText(jiuDuSchool);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_Top_Event:
                // Trimming makes input of only spaces count as empty, which is rejected.
                String school = schoolEdit.getText().toString().trim();
                if (StringUtils.isEmpty(school)) {
                    showToast("请输入标题");
                    return;
                }
                Intent dataIntent = new Intent();
                dataIntent.putExtra("jiuDuXueXiao", school);
                setResult(RESULT_OK, dataIntent);
                finish();
                break;
        }
    }


}
