/*
 * Edits one excellent-student case (title, score, school, trait, description) and sends it to the
 * gateway. It adds a new case when no youXiuXueShengId extra arrived and updates the existing one
 * otherwise. initData reads type, parent id and student id from the intent. initView relies on
 * that id being set already, to choose the title text and, in update mode, to call getData so the
 * fields are prefilled. Title, school and trait are edited in separate activities started for
 * result with codes 64 to 66, while score and description are read from the EditTexts at submit. A
 * successful add posts a YouXiuStudentEvent; an update posts one after every server response. An
 * OK return from LookSuccessCaseActivity (code 67) closes this screen with RESULT_OK.
 */
package com.talretix.onehourteacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.bean.AnLiBean;
import com.talretix.onehourteacher.event.YouXiuStudentEvent;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.CommLinUtils.HttpCallBack;
import com.talretix.onehourteacher.utils.CommLinUtils.HttpListCallBack;
import com.talretix.onehourteacher.utils.FilterUtil;
import com.talretix.onehourteacher.utils.GsonUtils;
import com.talretix.onehourteacher.utils.StringUtils;
import com.talretix.onehourteacher.utils.ToolLinlUtils;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 成功案例
 * 
 */
public class SuccessCaseActivity extends BaseActivity {

	TextView titleText, schoolText, traitText;
	EditText scoreEdit, descEdit;
	int type;

	/**
	 * Sent as jiaZhangYongHuId only by submitAdd; initData replaces it with the intent extra.
	 */
	private String parentId = "";
	private String studentId;
	/**
	 * Current form values: caseTitle, school and trait change only in onActivityResult or getData,
	 * while score and desc are re-read from the EditTexts on each submit.
	 */
	String caseTitle = "", score = "", school = "", trait = "", desc = "";
	/**
	 * Blocks a second add request while one is pending; both add callbacks clear it, and
	 * submitUpdate does not use it.
	 */
	boolean submitting = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_success_case);
		showEvent(true);
		setEventText("保存");
	}

	@Override
	protected void initView() {
		findViewById(R.id.rl_case_title).setOnClickListener(this);
		findViewById(R.id.rl_case_school).setOnClickListener(this);
		findViewById(R.id.rl_case_trait).setOnClickListener(this);
		findViewById(R.id.rl_look_case).setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.tv_title);
		schoolText = (TextView) findViewById(R.id.tv_school);
		traitText = (TextView) findViewById(R.id.tv_trait);
		scoreEdit = (EditText) findViewById(R.id.et_score);
		descEdit = (EditText) findViewById(R.id.et_case_introduce);
		descEdit.setFilters(new InputFilter[] { FilterUtil.inputFilter });
		// studentId must already be set by initData here; a non-empty id means update mode.
		if (!StringUtils.isEmpty(studentId)) {
			setTitleText("修改优秀学员");
			getData();
		}else {
			setTitleText("添加优秀学员");
		}
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		// Defaults to 0; only the value 1 changes behaviour, making a successful update return at
		// once instead of opening LookSuccessCaseActivity.
		type = intent.getIntExtra("type", 0);
		parentId = intent.getStringExtra("jiaZhangYongHuId");
		studentId = intent.getStringExtra("youXiuXueShengId");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_case_title:
			hideKeyboard();
			// Each editor gets the current value, and request codes 64, 65 and 66 map back to
			// title, school and trait in onActivityResult.
			Intent i1 = new Intent(this, AddAnLiTitleActivity.class);
			i1.putExtra("anliTitle", caseTitle);
			startActivityForResult(i1, 64);
			break;
		case R.id.rl_case_school:
			hideKeyboard();
			Intent i2 = new Intent(this, AddAnLiSchoolActivity.class);
			i2.putExtra("jiuDuXueXiao", school);
			startActivityForResult(i2, 65);
			break;
		case R.id.rl_case_trait:
			hideKeyboard();
			Intent i3 = new Intent(this, AddAnLiTedianActivity.class);
			i3.putExtra("xueShengTeDian", trait);
			startActivityForResult(i3, 66);
			break;
		case R.id.rl_look_case:
			hideKeyboard();
			// Code 67 is reused after a successful submit, so any OK return from this screen
			// closes the form.
			Intent i4 = new Intent(this, LookSuccessCaseActivity.class);
			startActivityForResult(i4, 67);
			break;

		case R.id.ll_Top_Event:
			hideKeyboard();
			// The same empty-id test as in initView picks add or update, so the mode stays fixed
			// for the screen's life.
			if (StringUtils.isEmpty(studentId)) {
				submitAdd();
			} else {
				submitUpdate();
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or other results leave the fields as they were.
		if (resultCode == RESULT_OK) {
			if (requestCode == 64) {
				caseTitle = data.getStringExtra("anliTitle");
				titleText.setText(caseTitle);
			} else if (requestCode == 65) {
				school = data.getStringExtra("jiuDuXueXiao");
				schoolText.setText(school);
			} else if (requestCode == 66) {
				trait = data.getStringExtra("xueShengTeDian");
				traitText.setText(trait);
			} else if (requestCode == 67) {
				// Passes OK on to this screen's own caller before closing.
				setResult(RESULT_OK);
				finish();
			}
		}
	}

	/**
	 * 新增优秀学生
	 */
	private void submitAdd() {

		score = scoreEdit.getText().toString();
		desc = descEdit.getText().toString();
		// Checks run in order and only the first missing field is reported; for example, with a
		// title set but no score, only the score message appears.
		if (TextUtils.isEmpty(caseTitle)) {

			ToolLinlUtils.showToast(base, "请填写案例标题");
		} else if (TextUtils.isEmpty(score)) {

			ToolLinlUtils.showToast(base, "请填写提高分数");
		} else if (TextUtils.isEmpty(school)) {

			ToolLinlUtils.showToast(base, "请填写就读学校");
		} else if (TextUtils.isEmpty(trait)) {

			ToolLinlUtils.showToast(base, "请填写学生特点");
		} else if (TextUtils.isEmpty(desc)) {

			ToolLinlUtils.showToast(base, "请填写案例描述");
		} else if (!submitting) {

			submitting = true;
			String url = "http://203.0.113.10:8080/onehour_gateway/laoShiTianJiaYouXiuXueSheng";
			RequestParams p = new RequestParams();
			p.put("yongHuId", MyApp.getInstance().getLoginUser().getYongHuId());
			p.put("jiaZhangYongHuId", parentId);
			p.put("anLiBiaoTi", caseTitle);
			p.put("chengJiTiGao", score);
			p.put("jiuDuXueXiao", school);
			p.put("xueShengTeDian", trait);
			p.put("anLiMiaoShu", desc);
			Log.d("添加成功案例", url + "?" + p.toString());
			CommLinUtils.requestJsonConditional(base, url, p, false, new HttpCallBack() {

				@Override
				public void onSuccess(JSONObject object) {
					submitting = false;
					int code = object.optInt("code");
					String message = object.optString("message");

					// Code 1 means success; any other code shows the server's message and leaves
					// the form open for another try.
					if (code == 1) {
						EventBus.getDefault().post(new YouXiuStudentEvent());
						hideKeyboard();
						// The OK result is set now, but this screen stays open until
						// LookSuccessCaseActivity returns through code 67.
						setResult(RESULT_OK);

						Intent i = new Intent(base, LookSuccessCaseActivity.class);
						startActivityForResult(i, 67);
					} else {
						showToast(message);
					}
				}

				@Override
				public void onFailure() {
					submitting = false;
				}
			});
		}
	}

	/**
	 * 修改优秀学生
	 */
	private void submitUpdate() {
		// Validation mirrors submitAdd; the request sends youXiuXueShengId in place of yongHuId
		// and jiaZhangYongHuId.
		hideKeyboard();
		score = scoreEdit.getText().toString();
		desc = descEdit.getText().toString();
		if (TextUtils.isEmpty(caseTitle)) {

			ToolLinlUtils.showToast(base, "请填写案例标题");
		} else if (TextUtils.isEmpty(score)) {

			ToolLinlUtils.showToast(base, "请填写提高分数");
		} else if (TextUtils.isEmpty(school)) {

			ToolLinlUtils.showToast(base, "请填写就读学校");
		} else if (TextUtils.isEmpty(trait)) {

			ToolLinlUtils.showToast(base, "请填写学生特点");
		} else if (TextUtils.isEmpty(desc)) {

			ToolLinlUtils.showToast(base, "请填写案例描述");
		} else {

			String url = "http://203.0.113.10:8080/onehour_gateway/laoShiXiuGaiYouXiuXueSheng";
			RequestParams p = new RequestParams();
			p.put("youXiuXueShengId", studentId);
			p.put("anLiBiaoTi", caseTitle);
			p.put("chengJiTiGao", score);
			p.put("jiuDuXueXiao", school);
			p.put("xueShengTeDian", trait);
			p.put("anLiMiaoShu", desc);
			Log.d("修改成功案例", url + "?" + p.toString());
			CommLinUtils.requestJsonConditional(base, url, p, false, new HttpCallBack() {

				@Override
				public void onSuccess(JSONObject object) {
					int code = object.optInt("code");
					String message = object.optString("message");
					if (code == 1) {
						// With type 1 the caller gets RESULT_OK at once; otherwise
						// LookSuccessCaseActivity opens, and its OK return ends this screen.
						if (type == 1) {
							setResult(RESULT_OK);
							finish();
						} else {
							Intent i = new Intent(base, LookSuccessCaseActivity.class);
							startActivityForResult(i, 67);
						}
					} else {
						showToast(message);
					}

					// Posted whatever the code, unlike submitAdd, which posts only when code is 1.
					EventBus.getDefault().post(new YouXiuStudentEvent());
				}

				@Override
				public void onFailure() {

				}
			});
		}
	}

	/**
	 * 获取修改优秀学生信息
	 */
	private void getData() {
		String url = "http://203.0.113.10:8080/onehour_gateway/laoShiChaKanYouXiuXueShengXiangQing";
		RequestParams p = new RequestParams();
		p.put("youXiuXueShengId", studentId);
		Log.d("获取单个成功案例", url + "?" + p.toString());
		// Uses only the first array element, mapped by Gson into AnLiBean; its values fill both
		// the fields and the views, so saving without edits resends them unchanged.
		CommLinUtils.requestList(base, url, p, new HttpListCallBack() {

			@Override
			public void onSuccess(JSONArray jsonArray) {

				JSONObject jsonObject = jsonArray.optJSONObject(0);
				AnLiBean bean = GsonUtils.fromJson(jsonObject.toString(), AnLiBean.class);

				caseTitle = bean.getAnLiBiaoTi();
				// Appending "" turns the getter's value into text, so a value of 20 becomes "20"
				// for the EditText.
				score = bean.getChengJiTiGao() + "";
				school = bean.getJiuDuXueXiao();
				trait = bean.getXueShengTeDian();
				desc = bean.getAnLiMiaoShu();
				titleText.setText(caseTitle);
				schoolText.setText(school);
				traitText.setText(trait);
				scoreEdit.setText(score);
				descEdit.setText(desc);
			}
			

			@Override
			public void onFailure() {
				// On failure the fields keep their empty defaults, and submitting then stops at
				// the first validation toast.
				showToast("获取失败");
			}
		});
	}
}
