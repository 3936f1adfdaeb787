/*
 * Collects the basic data for a new course and posts it to the server. The toolbar event button
 * checks the course name, the stage/grade/subject text and the start-time text in that order, then
 * submitCourse sends them together with three numeric ids. The subject row opens a bottom popup;
 * its confirm button writes the three labels into the subject text and maps them to ids. The
 * start-time row opens a picker screen whose result fills the time text. A successful post opens a
 * follow-up screen, and when that screen returns OK this activity finishes.
 */
package com.talretix.onehourteacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.CommLinUtils.HttpListCallBack;
import com.talretix.onehourteacher.utils.NianJiXueKeUtil;
import com.talretix.onehourteacher.utils.ToolLinlUtils;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONArray;

/**
 * 课程基础信息（创建）
 */
public class KechengBaseNewsActivity extends  BaseActivity {
	private List<String> stageList = null;
	private List<String> gradeList = null;
	private List<String> subjectList = null;
	private List<String> timeList = null;
	private List<String> extraList = null;
	/**
	 * These labels are joined into the subject text and mapped to ids when the popup is confirmed;
	 * they start with the values below.
	 */
	String stageLabel = "初中";
	String gradeLabel = "八年级";
	String subjectLabel = "生物";
	/**
	 * Ids sent as xueDuan, nianJi and xueKe in the create request. They start at 0 and the confirm
	 * button sets them from the three labels.
	 */
	private int stageId = 0;
	private int gradeId = 0 ;
	private int subjectId = 0 ;
	
	private String courseName ;
	private String subject  ;
	
	
	private LinearLayout stageLayout;
	private LinearLayout nearClassLayout;
	private LinearLayout startTimeLayout;
	private PopupWindow stagePopup;
	private View popupAnchorView;
	private TextView subjectText;
	private TextView startTimeText;
	private EditText courseNameEdit; 
	

	
	private int selectedPosition = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kecheng_base_news);
		setTitleText("课程基础信息");
		setEventText("下一步");
		showEvent(true);
		showBack(true);
		// Builds the popup here so that stagePopup exists before any click on the subject row
		// tries to show it.
		initListener() ;
		
		
	}
	@Override
	protected void initView() {
	
	}

	@Override
	protected void initData() {
		
	
		
		
		
	
		popupAnchorView = findViewById(R.id.view_line);
		
		subjectText = (TextView) findViewById(R.id.tv_lianxifangshi);
		startTimeText = (TextView) findViewById(R.id.tv_kaitongshijian);
		nearClassLayout = (LinearLayout) findViewById(R.id.ll_jinkaiban);
		stageLayout = (LinearLayout) findViewById(R.id.ll_xueheng);
		startTimeLayout = (LinearLayout) findViewById(R.id.ll_kaitongshijian);
		courseNameEdit = (EditText) findViewById(R.id.et_kechengmingzi);
		
		
		
		nearClassLayout.setOnClickListener(this);
		stageLayout.setOnClickListener(this);
		startTimeLayout.setOnClickListener(this);
	
	
	}
	
	
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
		case R.id.ll_Top_Event:
			
			
				// The checks stop at the first empty field and show a toast; the request is sent
				// only when all three pass.
				courseName = courseNameEdit.getText().toString().trim();
				if(TextUtils.isEmpty(courseName)){
				ToolLinlUtils.showToast(base, "请输入课程名称");
					return;
				}
				// The subject text is filled only by the popup's confirm button, so an empty value
				// means the popup was never confirmed.
				subject = subjectText.getText().toString();
				
				if(TextUtils.isEmpty(subject)){
					ToolLinlUtils.showToast(base, "请选择学科");
					return ;
				}
				if(TextUtils.isEmpty(startTimeText.getText())){
					ToolLinlUtils.showToast(base, "请选择开课时间");
					return ;
				}	
			
				submitCourse();
			
			break;
		
			
			
			
			
		case R.id.ll_xueheng:
			
		
			
			
			
			stagePopup.showAtLocation(getTopEventView(), Gravity.BOTTOM, 0, 0);
			
			break;
			
			
			
		case R.id.tv_determine:
			stagePopup.dismiss();
			subjectText.setText(stageLabel+" "+gradeLabel+" "+subjectLabel);
			// Each label is mapped to a code string and then parsed; Integer.parseInt throws
			// NumberFormatException if a returned code is not a decimal integer.
			stageId = Integer.parseInt(NianJiXueKeUtil.getXueDuanCode(stageLabel));
			gradeId = Integer.parseInt(NianJiXueKeUtil.getNianJiCode(gradeLabel));
			subjectId = Integer.parseInt(NianJiXueKeUtil.getXueKeCode(subjectLabel));
		
			
			break;
			
			
		case R.id.tv_cancel:
			stagePopup.dismiss();
			
			break;
			
			
		case R.id.ll_jinkaiban:
			
			startActivityForResult(new Intent(this, NearClassActivity.class),2);
			break;
			
			
		case R.id.ll_kaitongshijian:
			
			startActivityForResult(new Intent(this, StartClassTimeActivity.class),3);
			
			
			break;
		
		default:
			break;
		}
		
		
	}

	
	/**
	 * 活动返回的数据操作 
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only OK results are acted on, so a cancelled picker leaves the current text unchanged.
		if(resultCode==RESULT_OK){
			switch (requestCode) {
			case 1:
				
				
				// Request 1 is the follow-up screen opened after a successful post; when it
				// returns OK, this screen closes as well.
				finish();
				
				break;
				
			case 2:
				
				break;
				
			case 3:
				
				// Joins the picked day to the hour and minute with two tabs between them, which
				// submitCourse later replaces.
				startTimeText.setText(data.getStringExtra("data")+"\t\t"+data.getStringExtra("hour")+":"+data.getStringExtra("minute"));
				
				break;
			default:
				break;
			}
		}
		
		
		
	}
	
	/**
	 * 上传课程
	 */
	private  void submitCourse(){
		
		// The dialog is dismissed in both callbacks, so it stays up until the request ends either
		// way.
		showProgressDialog("", true);
		
		RequestParams params = new RequestParams() ;
		
		params.put("yongHuId", MyApp.getInstance().getLoginUser().getYongHuId()) ;
		params.put("keChengMingCheng", courseName) ;
		params.put("xueDuan", stageId) ;
		params.put("nianJi", gradeId) ;
		params.put("xueKe", subjectId) ;
		// Sends the shown time with its two-tab separator turned into one space; for example,
		// extras "D", "9" and "05" display as "D\t\t9:05" and are sent as "D 9:05".
		params.put("kaiShiShiJian", startTimeText.getText().toString().replace("\t\t", " ")) ;
		
	
		
		
		
	
		CommLinUtils.requestList(this,"http://203.0.113.10:8080/onehour_gateway/chuangJianKeChengJiBenXinXi",params, new HttpListCallBack() {
			
			@Override
			public void onSuccess (JSONArray data) {
				
				
				data.optJSONObject(0) ;
				
				// On success this opens the follow-up screen with request code 1, which
				// onActivityResult handles.
				startActivityForResult(new Intent(KechengBaseNewsActivity.this,KeChengReplenishActivity.class),1) ;
				
				dismissProgressDialog();
				
				
			}
			@Override
			public void onFailure() {
				
				dismissProgressDialog();
			}
			
		});
		
		
		
		
		
		
		
		
	}
	
	

	private void initListener() {
		View popupView = View.inflate(this, R.layout.popup_kecheng_xueke, null);
		popupView.findViewById(R.id.tv_determine).setOnClickListener(this);
		popupView.findViewById(R.id.tv_cancel).setOnClickListener(this);
		// The last argument makes the popup focusable; its confirm and cancel buttons report to
		// this activity's onClick.
		stagePopup = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
	}
	
	


}
