/*
 * Shows a classroom screen with two tabs, each backed by one of two fragments held in a two-slot
 * array. initData creates the array and onCreate puts the first fragment into the container, so
 * the array must already exist when onCreate reaches that point. A tab click updates the selected
 * text and the indicator lines, records the tab in currentTab and swaps the fragment in the
 * container.
 */
package com.talretix.onehourteacher.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.fragments.KetangDetailFragment01;
import com.talretix.onehourteacher.fragments.KetangDetailFragment02;

public class LookAtClassRoom extends BaseActivity {
	
	private LinearLayout tabOneLayout;
	private TextView tabOneText;
	private LinearLayout tabTwoLayout;
	private TextView tabTwoText;
	private View tabTwoIndicator;
	private View tabOneIndicator;
	FragmentManager fragmentManager;
	private FragmentTransaction transaction;
	private FrameLayout fragmentContainer;
	public Fragment[] fragments = null;
	/**
	 * Holds the index of the tab being shown, either 0 or 1; it starts at 0 to match the fragment
	 * placed in onCreate.
	 */
	int currentTab =0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lookatclassroom);
		showEvent(false);
		setTitleText("查看课堂");
		fragmentManager=getSupportFragmentManager();
		transaction = fragmentManager.beginTransaction();
		// Reads fragments[0], which stays null until initData has filled the array.
		transaction.replace(R.id.fragment_container, fragments[0], "KetangDetailFragment01");
		transaction.commit();
		
	}
	
	@Override
	protected void initView() {
		
	}

	@Override
	protected void initData() {
		fragmentContainer = (FrameLayout) findViewById(R.id.fragment_container);
		tabOneLayout = (LinearLayout) findViewById(R.id.ll_ketang_detail);
		tabTwoLayout = (LinearLayout) findViewById(R.id.ll_ketang_present);
		tabOneText = (TextView) findViewById(R.id.tv_ketang_detail);
		tabTwoText = (TextView) findViewById(R.id.tv_ketang_present);
		tabOneIndicator = findViewById(R.id.view_indicator_detail);
		tabTwoIndicator  =findViewById(R.id.view_indicator_present);
		
		
		// Marks the first tab as selected so the starting state matches currentTab 0.
		tabOneText.setSelected(true);
		tabOneLayout.setOnClickListener(this);
		tabTwoLayout.setOnClickListener(this);
		fragments = new Fragment[2];
		fragments[0]=new KetangDetailFragment01();
		fragments[1]=new KetangDetailFragment02();
		
	}
	@Override
	public void onClick(View v) {
	
		switch(v.getId()){
		case R.id.ll_ketang_detail:
			// This guard skips a click on the tab already shown, so the same fragment is not
			// replaced a second time.
			if(currentTab != 0) {
				currentTab = 0;
				tabOneText.setSelected(true);
				tabTwoText.setSelected(false);
				tabOneIndicator.setVisibility(View.VISIBLE);
				tabTwoIndicator.setVisibility(View.GONE);
				// A new transaction is begun each time because a FragmentTransaction that has been
				// committed cannot be committed again.
				transaction=fragmentManager.beginTransaction();
				transaction.replace(R.id.fragment_container, fragments[0], "KetangDetailFragment01");
				transaction.commit();
			}
			break;
		case R.id.ll_ketang_present:
			if(currentTab != 1){
				currentTab = 1;
				tabOneText.setSelected(false);
				tabTwoText.setSelected(true);
				tabOneIndicator.setVisibility(View.GONE);
				tabTwoIndicator.setVisibility(View.VISIBLE);
				transaction=fragmentManager.beginTransaction();
				transaction.replace(R.id.fragment_container, fragments[1], "KetangDetailFragment02");
				transaction.commit();
			}
			break;
		}
		
	}
	
}
