/*
 * Shows the classrooms already bound to the logged-in teacher in a list. onCreate binds the list
 * view, sets the title bar texts and attaches an empty adapter. getDate sends the teacher's id,
 * and its callback replaces the adapter's list. The top bar's event button opens the screen for
 * binding another classroom.
 */
package com.talretix.onehourteacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.adapter.KeTangBangDingListAdapter;
import com.talretix.onehourteacher.bean.KeTangBangDingBean;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.loopj.android.http.RequestParams;

/**
 * 课堂绑定列表
 */
public class KeTangBangDingLieBiaoActivity extends BaseActivity {
	@BindView(R.id.base_listview)
	ListView mBaseListview;
	KeTangBangDingListAdapter adapter;
	KeTangBangDingBean bean;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_listview);
		// Must run after setContentView so the list view exists, and before setAdapter, which uses
		// the bound field.
		ButterKnife.bind(this);
		setTitleText("已绑定课堂");
		setEventText("继续绑定");
		adapter=new KeTangBangDingListAdapter(base);
		mBaseListview.setAdapter(adapter);
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading here rather than in onCreate means the list is fetched again each time the
		// screen comes back to the front, including after returning from the binding screen.
		getDate();
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initData() {
	}
	
	
	public void getDate(){
		RequestParams rp=new RequestParams();
		rp.put("laoShiId", MyApp.getInstance().getLoginUser().getYongHuId());
		CommLinUtils.requestJson(this, "http://203.0.113.10:8080/onehour_gateway/huoQuLaoShiYiBangDingKeTangLieBiao", rp, new KeTangBangDingLieBiaoActivity$1(this));
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The event button in the title bar leads to the binding screen; other ids fall through to
		// the default branch without action.
		case R.id.ll_Top_Event:
			startActivity(new Intent(base, KeTangBangDingActivity.class));
			break;

		default:
			break;
		}
	}
}
