/*
 * Lets a teacher type a short student-traits text and hands it back to the caller. initView fills
 * the box from the incoming "xueShengTeDian" extra. Tapping the top-bar save action trims the text
 * and refuses an empty one with a toast. Otherwise it returns the text under the same key with
 * RESULT_OK and finishes.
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
 * 老师用 学生特点
 */
public class AddAnLiTedianActivity extends BaseActivity {

    /**
     * Edits the student's traits and returns them under "xueShengTeDian" with RESULT_OK.
     */
    EditText traitEdit;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_an_li_tedian);
        setEventText("保存");
        setTitleText("学生特点");
    }

    @Override
    protected void initView() {
        traitEdit = (EditText) findViewById(R.id.ed_tedian);
        // Input passes FilterUtil.inputFilter and is capped at 50 characters. The filters are set
        // before the prefill below, so prefilled text goes through the same filters.
        traitEdit.setFilters(new InputFilter[]{FilterUtil.inputFilter, new InputFilter.LengthFilter(50)});
        traitEdit.setHint("如基础薄弱，但学习认真");

        // Prefilled from the same "xueShengTeDian" key the result uses.
        String trait = getIntent().getStringExtra("xueShengTeDian");
        if (!StringUtils.isEmpty(trait)) {
            traitEdit.setText(trait);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_Top_Event:
                // Trimmed first, so input of only spaces counts as empty and gets the toast
                // instead of being returned.
                String trait = traitEdit.getText().toString().trim();
                if (StringUtils.isEmpty(trait)) {
                    showToast("请输入学生特点");
                    return;
                }
                Intent dataIntent = new Intent();
                dataIntent.putExtra("xueShengTeDian", trait);
                setResult(RESULT_OK, dataIntent);
                finish();
                break;
        }
    }
}
