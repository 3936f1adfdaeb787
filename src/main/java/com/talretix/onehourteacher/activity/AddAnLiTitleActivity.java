/*
 * Lets a teacher enter a case title and returns it to the caller. initView prefills the box from
 * the incoming "anliTitle" extra. The top-bar save action trims the text, blocks an empty title
 * with a toast, and otherwise sets RESULT_OK with the title and finishes.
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
 * 老师用 案例标题
 */
public class AddAnLiTitleActivity extends BaseActivity {

    /**
     * Edits the case title and returns it under "anliTitle" with RESULT_OK.
     */
    EditText titleEdit;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_an_li_title);
        setEventText("保存");
        setTitleText("案例标题");
    }

    @Override
    protected void initView() {
        titleEdit = (EditText) findViewById(R.id.ed_title);
        // Capped at 20 characters after FilterUtil.inputFilter; the hint "如数学成绩提高30分" shows the
        // expected length, 10 characters. Filters come before the prefill below, so a prefilled
        // title is held to the same limit.
        titleEdit.setFilters(new InputFilter[]{FilterUtil.inputFilter, new InputFilter.LengthFilter(20)});
        titleEdit.setHint("如数学成绩提高30分");

        // Prefilled from the same "anliTitle" key the result uses.
        String title = getIntent().getStringExtra("anliTitle");
        if (!StringUtils.isEmpty(title)) {
            titleEdit.setText(title);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_Top_Event:
                // Trimmed before the check, so a title of only spaces is treated as empty and
                // nothing is returned.
                String title = titleEdit.getText().toString().trim();
                if (StringUtils.isEmpty(title)) {
                    showToast("请输入标题");
                    return;
                }
                Intent dataIntent = new Intent();
                dataIntent.putExtra("anliTitle", title);
                setResult(RESULT_OK, dataIntent);
                finish();
                break;
        }
    }
}
