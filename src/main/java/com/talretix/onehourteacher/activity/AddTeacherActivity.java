/*
 * Shows a form with a name field; submitting shows the trimmed name in a toast and closes the
 * screen without setting a result.
 */
package com.talretix.onehourteacher.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.talretix.onehourteacher.R;

public class AddTeacherActivity extends BaseActivity {

    private Button submitButton;
    private EditText nameEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_teacher);
        showEvent(false);
        setTitleText("新老师");
    }

    @Override
    protected void initView() {

        submitButton = (Button) findViewById(R.id.tijiao_shenqing_btn);
        nameEdit = (EditText) findViewById(R.id.xinLaoShiName);

        submitButton.setOnClickListener(this);

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tijiao_shenqing_btn:
                // The toast and finish run whether or not the trimmed name is empty.
                String name = nameEdit.getText().toString().trim();
                if(TextUtils.isEmpty(name)){ //判断姓名是否为空
                }
                showToast(name + "");
                finish();
                break;

            default:
                break;
        }
    }

}
