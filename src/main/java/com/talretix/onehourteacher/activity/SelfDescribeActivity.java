/*
 * Shows and edits the logged-in teacher's self-description. onCreate fetches the saved text from
 * the gateway and puts it in the edit box, and the title bar's event button sends the edited text
 * back. Both requests are keyed by the login user's id.
 */
package com.talretix.onehourteacher.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.bean.ZiLiaoBean;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.FilterUtil;
import com.talretix.onehourteacher.utils.GsonUtils;
import com.talretix.onehourteacher.utils.ToolLinlUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 个人描述（自我描述）
 */
public class SelfDescribeActivity extends BaseActivity {

	EditText describeEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_self_describe);
		setEventText("已完成");
		setTitleText("个人描述");
		loadDescription();
	}

	@Override
	protected void initView() {
		describeEdit = (EditText) findViewById(R.id.et_self_describe);
		// Input passes through the shared filter first and is then cut at 200 characters, so
		// anything pasted or typed past 200 is dropped as it is entered.
		describeEdit.setFilters(new InputFilter[] { FilterUtil.inputFilter, new InputFilter.LengthFilter(200) });
	}

	@Override
	protected void initData() {
	}

	/**
	 * The result is asynchronous: describeEdit stays empty until the reply arrives, and stays
	 * empty if the request fails, because onFailure does nothing.
	 */
	private void loadDescription() {
		RequestParams params = new RequestParams();
		params.put("laoShiId", MyApp.getInstance().getLoginUser().getYongHuId());
		CommLinUtils.requestItem(base, "http://203.0.113.10:8080/onehour_gateway/huoQuLaoShiJiBenXinXi", params,
				new CommLinUtils.HttpListCallBackItem() {
					@Override
					public void onSuccess(JSONObject json) {
						ZiLiaoBean bean = GsonUtils.fromJson(json.toString(), ZiLiaoBean.class);
						// The text is filled in only when code is "1", list has at least one
						// entry, and its ziWoMiaoShu is non-null. Any other reply leaves the box
						// as it is.
						if ("1".equals(bean.code) && bean.list != null && !bean.list.isEmpty()
								&& bean.list.get(0).ziWoMiaoShu != null) {
							describeEdit.setText(bean.list.get(0).ziWoMiaoShu);
							// Puts the cursor after the loaded text so that typing appends to it
							// instead of starting at position 0.
							describeEdit.setSelection(describeEdit.length());
						}
					}

					@Override
					public void onFailure() {
					}
				});
	}

	@Override
	public void onClick(View v) {
		// Only the title bar's event view, labelled in onCreate, triggers a save. Clicks from any
		// other view are ignored.
		if (v.getId() != R.id.ll_Top_Event) {
			return;
		}
		// The text is trimmed before the check, so a box holding only spaces counts as empty and
		// is rejected with a toast.
		String ziWoMiaoShu = describeEdit.getText().toString().trim();
		if (TextUtils.isEmpty(ziWoMiaoShu)) {
			ToolLinlUtils.showToast(base, "请填写个人描述");
			return;
		}
		RequestParams params = new RequestParams();
		params.put("laoShiId", MyApp.getInstance().getLoginUser().getYongHuId());
		params.put("ziWoMiaoShu", ziWoMiaoShu);
		CommLinUtils.requestCode(base, "http://203.0.113.10:8080/onehour_gateway/laoShiZiWoMiaoShu", params,
				new CommLinUtils.HttpCallBackCode() {
					@Override
					public void onResult(int code) {
						// Only result code 1 closes the screen, after a toast. Any other code
						// leaves the user on the page with the text still in the box.
						if (code == 1) {
							ToolLinlUtils.showToast(base, "保存成功");
							finish();
						}
					}
				});
	}
}
