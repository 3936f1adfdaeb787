/*
 * Collects the old password, a new password and its confirmation, checks them when submit is
 * clicked, then posts them to a gateway endpoint through CommLinUtils.requestCode. onClick stores
 * the old and new values in fields before requestPswChange reads them, so validation must run
 * first. A progress dialog built in onCreate covers the request and is closed in the callback.
 * Only result code 1 shows a success toast and closes the screen; other codes leave it open with
 * no message here.
 */
package com.talretix.onehourteacher.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.CommLinUtils.HttpCallBackCode;
import com.talretix.onehourteacher.utils.FilterUtil;
import com.talretix.onehourteacher.utils.ToolLinlUtils;
import com.loopj.android.http.RequestParams;

public class ChangePswActivity extends BaseActivity {

    private EditText etOldPsw;
    private EditText etNewPsw;
    private EditText etConfirmPsw;
    private TextView btnSubmit;
    private MyApp app = null;
    ProgressDialog progressDialog = null;
    /**
     * Set only in onClick, after the empty checks pass, and read later by requestPswChange.
     */
    private String oldPsw = null;
    private String newPsw = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903085);
        app = MyApp.getInstance();
        showEvent(false);
        setTitleText("修改密码");
        progressDialog = new ProgressDialog(this);
        // Touching outside the dialog cannot close it while the request is still running.
        progressDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initView() {
        etOldPsw = (EditText) findViewById(R.id.etOldPsw);
        etNewPsw = (EditText) findViewById(R.id.etNewPsw);
        etConfirmPsw = (EditText) findViewById(R.id.etConfirmPsw);
        // The password filter goes only on the new and confirm fields, so the old password is
        // typed without it.
        etNewPsw.setFilters(new InputFilter[] { FilterUtil.passwordFilter });
        etConfirmPsw.setFilters(new InputFilter[] { FilterUtil.passwordFilter });
        btnSubmit = (TextView) findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
            	oldPsw = etOldPsw.getText().toString();
                if (TextUtils.isEmpty(oldPsw)) {
                	ToolLinlUtils.showToast(app,"旧密码不能为空");
                    return;
                }
                newPsw = etNewPsw.getText().toString();
                if (TextUtils.isEmpty(newPsw)) {
                	ToolLinlUtils.showToast(app,"新密码不能为空");
                    return;
                }
            	String confirmPsw = etConfirmPsw.getText().toString();
            	// newPsw is already known to be non-empty, so an empty confirmation always fails
            	// here, as does "abc1" against "abc".
            	if(!TextUtils.equals(newPsw,confirmPsw)){
            		ToolLinlUtils.showToast(app,"两次密码输入不一致");
                    return;
            	}
            	requestPswChange();
                break;
        }
    }

	private void requestPswChange() {
		progressDialog.setMessage("正在修改...");
		progressDialog.show();
		RequestParams params = new RequestParams();
		params.put("yongHuId", app.getLoginUser().getYongHuId());
		params.put("jiuMiMa", oldPsw);
		params.put("xinMiMa", newPsw);
		CommLinUtils.requestCode(ChangePswActivity.this,
				"http://203.0.113.10:8080/onehour_gateway/yongHuXiuGaiMiMa", params,
				new HttpCallBackCode() {
					@Override
					public void onResult(int code) {
						// Dismissed before the code is checked, so the dialog closes on every
						// result, not only on success.
						progressDialog.dismiss();
						// a result code of 1 means the password was changed
						if (code == 1) {
							showToast("重置密码成功");
							finish();
						}
					}
				});
     }
}
