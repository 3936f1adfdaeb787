/*
 * Moves money from a chosen ERP student account into the wallet by submitting a request. initData
 * parses the student list from the "studentList" extra. Selecting a row, or the first row by
 * default, sets student. "bt_sure" needs a student, validates the amount with readMoney, then
 * calls submit. MoneyToErpActivity reuses this flow and overrides the layout, title and submit,
 * while sharing studentParams and readMoney.
 */
package com.talretix.onehourteacher.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.adapter.ListItemAdapter;
import com.talretix.onehourteacher.bean.ERPstudent;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.GsonUtils;
import com.talretix.onehourteacher.utils.StringUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 转入：从ERP学员账户转入钱包（提交申请，结果见 ZhuanRuJieGuoDetailsActivity）
 */
public class MoneyIntoActivity extends BaseActivity {

	/**
	 * Filled once in initData, then shown by the adapter.
	 */
	List<ERPstudent> studentList = new ArrayList<ERPstudent>();
	/**
	 * Stays null when the list is empty, and onClick then refuses to submit.
	 */
	ERPstudent student;// 选中的学员
	EditText moneyEdit;
	TextView selectedText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		showBack(true);
		showEvent(false);
		setTitleText(getTitleName());
	}

	protected int getLayoutId() {
		return R.layout.activity_money_into;
	}

	protected String getTitleName() {
		return "转入钱包";
	}

	@Override
	protected void initData() {
		try {
			// Expects a JSON object with a "list" array. A parse error is only printed, leaving
			// the list with whatever was added before it.
			JSONArray list = new JSONObject(getIntent().getStringExtra("studentList")).getJSONArray("list");
			for (int i = 0; i < list.length(); i++) {
				studentList.add(GsonUtils.fromJson(list.get(i).toString(), ERPstudent.class));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void initView() {
		moneyEdit = (EditText) findViewById(R.id.et_money);
		selectedText = (TextView) findViewById(R.id.tv_selected_student);
		findViewById(R.id.bt_sure).setOnClickListener(this);
		ListView listView = (ListView) findViewById(R.id.lv_erp_student);
		StudentAdapter adapter = new StudentAdapter(base);
		listView.setAdapter(adapter);
		adapter.setList(studentList);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectStudent(studentList.get(position));
			}
		});
		// The first student is selected both visually and in student, so a user who taps nothing
		// still submits for row 0.
		if (studentList.size() > 0) {
			listView.setItemChecked(0, true);
			selectStudent(studentList.get(0));
		}
	}

	void selectStudent(ERPstudent s) {
		student = s;
		selectedText.setText(s.getStudentName() + "-" + s.getSchoolName() + "  ERP余额: ￥" + s.getBalance());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_sure:
			if (student == null) {
				showToast("请选择学员");
				return;
			}
			String jinE = readMoney(base, moneyEdit);
			if (jinE != null) {
				submit(jinE);
			}
			break;
		}
	}

	/** 提交：申请ERP转出到钱包 */
	protected void submit(String jinE) {
		// An empty balance or one below the amount is refused. For example, balance "50.00" with
		// jinE "60.00" shows the toast.
		if (StringUtils.isEmpty(student.getBalance()) || Double.parseDouble(student.getBalance()) < Double.parseDouble(jinE)) {
			showToast("转入金额不能大于ERP余额");
			return;
		}
		showProgressDialog("提交中", false);
		RequestParams params = studentParams(jinE);
		CommLinUtils.requestJsonConditional(this, "http://203.0.113.10:8080/onehour_gateway/shenQingErpZhuanChu", params, ispause,
				new CommLinUtils.HttpCallBack() {
					@Override
					public void onSuccess(JSONObject jo) {
						dismissProgressDialog();
						// Code 1 opens the result screen at step 1 with the server's times and
						// transaction id, then closes this one. Any other code shows the server
						// message.
						if (jo.optInt("code") == 1) {
							Intent intent = new Intent(base, ZhuanRuJieGuoDetailsActivity.class);
							intent.putExtra("step", 1);
							intent.putExtra("shenQingShiJian", jo.optString("shenQingShiJian"));
							intent.putExtra("yuJiWanChengShiJian", jo.optString("yuJiWanChengShiJian"));
							intent.putExtra("jiaoYiLiuShuiId", jo.optString("jiaoYiLiuShuiId"));
							startActivity(intent);
							finish();
						} else {
							showToast(jo.optString("message"));
						}
					}

					@Override
					public void onFailure() {
						dismissProgressDialog();
					}
				});
	}

	/**
	 * Needs a non-null student. The subclass adds its own fields to these.
	 */
	protected RequestParams studentParams(String jinE) {
		RequestParams params = new RequestParams();
		params.put("yongHuId", MyApp.getInstance().getLoginUser().getYongHuId());
		params.put("studentId", student.getStudentId());
		params.put("schoolId", student.getSchoolId());
		params.put("corpCode", student.getCorpCode());
		params.put("guardAccount", student.getGuardAccount());
		params.put("jinE", jinE);
		return params;
	}

	/** 读取金额输入，返回两位小数的金额；无效时提示并返回 null */
	static String readMoney(BaseActivity activity, EditText moneyEdit) {
		// An unparseable entry leaves money at 0 and is rejected.
		double money = 0;
		try {
			money = Double.parseDouble(moneyEdit.getText().toString().trim());
		} catch (NumberFormatException e) {
		}
		// Locale.US keeps a dot as the decimal separator on any device. The second check catches
		// amounts that round to zero: 0.004 becomes "0.00" and is rejected, while 5 becomes
		// "5.00".
		String jinE = String.format(Locale.US, "%.2f", money);
		if (money <= 0 || Double.parseDouble(jinE) <= 0) {
			activity.showToast("请输入正确的金额");
			return null;
		}
		return jinE;
	}

	class StudentAdapter extends ListItemAdapter<ERPstudent> {
		public StudentAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(base).inflate(R.layout.item_erp_student, null);
			}
			ERPstudent s = list.get(position);
			((TextView) convertView.findViewById(R.id.tv_student_name)).setText(s.getStudentName());
			((TextView) convertView.findViewById(R.id.tv_school_name)).setText(s.getSchoolName());
			((TextView) convertView.findViewById(R.id.tv_erp_balance)).setText("ERP余额: ￥" + s.getBalance());
			return convertView;
		}
	}
}
