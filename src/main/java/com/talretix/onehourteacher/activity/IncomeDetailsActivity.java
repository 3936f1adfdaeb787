/*
 * Income-detail screen with a date chooser, two independent toggle switches and two tabs that swap
 * which detail panel is visible. initData looks up these views and registers their click
 * listeners, while initView is empty. The top event button, labelled 解除关系, opens
 * DissolutionActivity. No data is loaded; the chosen date and toggle states live only in the views
 * and fields.
 */
package com.talretix.onehourteacher.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talretix.onehourteacher.R;

import cn.aigestudio.datepicker.views.DatePicker;

/**
 * 收益详情
 *
 */
public class IncomeDetailsActivity extends BaseActivity {
   
	private LinearLayout dateLayout;
	TextView dateText;
	
	private ImageView checkImage1,checkImage2;
	private LinearLayout toggleLayout1,toggleLayout2;
	private LinearLayout tabLayout1,tabLayout2;
	private View panel1,panel2;
	
	/**
	 * These flags track each toggle's current state, so the next click knows which icon to show.
	 */
	private boolean checked1=false;
	private boolean checked2=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_incomedetails);
		setEventText("解除关系");
		showEvent(true);
		setTitleText("收益详情");
		
	 
	}

	@Override
	protected void initView() {
		
		

	}

	@Override
	protected void initData() {
		
		 dateLayout=(LinearLayout) findViewById(R.id.oneloyou_btn);
		 dateText=(TextView) findViewById(R.id.oneloyou_first_item_title_middle);
		 
		 checkImage1=(ImageView) findViewById(R.id.date_arrow1);
		 checkImage2=(ImageView) findViewById(R.id.date_arrow2);
		 toggleLayout1=(LinearLayout) findViewById(R.id.toggle_all);
		 toggleLayout2=(LinearLayout) findViewById(R.id.toggle_current);
		 tabLayout1=(LinearLayout) findViewById(R.id.taggle_investor);
		 tabLayout2=(LinearLayout) findViewById(R.id.taggle_investee);
		 
		 panel1=findViewById(R.id.taggle_investor_detail);
		 panel2=findViewById(R.id.taggle_investee_detail);
		  
		 tabLayout1.setOnClickListener(this);
		 tabLayout2.setOnClickListener(this);
		 toggleLayout1.setOnClickListener(this);
		 toggleLayout2.setOnClickListener(this);
		 dateLayout.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.oneloyou_btn:
			// The dialog is shown before its content is set; the DatePicker then replaces the
			// window's content view.
			final AlertDialog dialog = new AlertDialog.Builder(this).create();
			if (!isFinishing() || dialog != null) {
				dialog.show();
			}
			DatePicker picker = new DatePicker(this);
			picker.setColor(getResources().getColor(R.color.title_bg));
			// $1 writes the picked date into dateText and dismisses this dialog.
			picker.setOnDateSelected(new IncomeDetailsActivity$1(this, dialog));
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			dialog.getWindow().setContentView(picker, params);
			dialog.getWindow().setGravity(Gravity.CENTER);
			
			break;
			
		case R.id.toggle_all:
		 
			// Each click flips the flag and swaps the icon: going from false to true shows
			// toggle_mask, and going from true to false shows toggle_not_mast.
			if(checked1){
				checked1=false;
				checkImage1.setBackground(getResources().getDrawable(R.drawable.toggle_not_mast));
			}else{
				checked1=true;
				checkImage1.setBackground(getResources().getDrawable(R.drawable.toggle_mask));
			}
			
			break;
		case R.id.toggle_current:
			
			if(checked2){
				checked2=false;
				checkImage2.setBackground(getResources().getDrawable(R.drawable.toggle_not_mast));
			}else{
				checked2=true;
				checkImage2.setBackground(getResources().getDrawable(R.drawable.toggle_mask));
			}
			
			break;
			
		case R.id.taggle_investor:
			
			// The tabs use INVISIBLE rather than GONE, so the hidden panel keeps its layout space.
			panel1.setVisibility(View.VISIBLE);
			panel2.setVisibility(View.INVISIBLE);
			break;
			
		case R.id.taggle_investee:
			
			panel1.setVisibility(View.INVISIBLE);
			panel2.setVisibility(View.VISIBLE);
			break;
			
		// The top event button, made visible by showEvent(true) in onCreate, leads to
		// DissolutionActivity.
		case R.id.ll_Top_Event:
			
			Intent intent=new Intent(this,DissolutionActivity.class);
			startActivity(intent);
			break;
			
		default:
			break;
		}

	}

}
