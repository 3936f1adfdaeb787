/*
 * Edits a teacher's teaching traits on two grids. onCreate requests the saved traits, and
 * TeachingTraitActivity$1 splits them into tedianList for teDianGrid, where tapping an item
 * removes it. teachingTraitGrid holds newly typed traits plus a trailing add cell. The title bar's
 * event button joins both lists into one comma-separated string and posts it, and
 * TeachingTraitActivity$2 closes the screen on success.
 */
package com.talretix.onehourteacher.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class TeachingTraitActivity extends BaseActivity{

	private GridView teachingTraitGrid;

	GridView teDianGrid;

	TeachingTraitActivity$TeachingTraitAdapter teachingTraitAdapter;
	TeachingTraitActivity$TeDianAdapter teDianAdapter;
	/**
	 * Set to this in onCreate. The typed-trait adapter's dialog and toasts, and the save request,
	 * use it as their Context.
	 */
	TeachingTraitActivity activity;
	/**
	 * Receives the raw fetched string in TeachingTraitActivity$1.
	 */
	TeachingTraitActivity$Tedian tedianItem = new TeachingTraitActivity$Tedian(this);
	List<String> traitList = null;
	/**
	 * Set from traitList's size in initData. updateSaveButton compares the typed-trait count
	 * against it.
	 */
	int traitCount = 0;
	boolean hasChanged = false;

	/**
	 * Stays null until a fetch succeeds.
	 */
	List<TeachingTraitActivity$Tedian> tedianList = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity=this;
		setContentView(R.layout.activity_teaching_trait);
		showEvent(true);
		setEventText("保存");
		setTitleText("教学特点");

		getData();
	}

	private void getData() {
		showProgressDialog("", true);
		RequestParams params = new RequestParams();
		params.put("laoShiId", MyApp.getInstance().getLoginUser().getYongHuId());
		CommLinUtils.requestList(TeachingTraitActivity.this,
				"http://203.0.113.10:8080/onehour_gateway/huoQuJiaoXueTeDian", params,
				new TeachingTraitActivity$1(this));
	}

	@Override
	protected void initView() {
		teachingTraitGrid = (GridView) findViewById(R.id.grid_teaching_trait);
		
		teachingTraitAdapter = new TeachingTraitActivity$TeachingTraitAdapter(this, this);
		teachingTraitGrid.setAdapter(teachingTraitAdapter);
		
		teachingTraitAdapter.setList(traitList);
		teDianGrid = (GridView) findViewById(R.id.grid_tedian);

		teDianAdapter = new TeachingTraitActivity$TeDianAdapter(this, this);
		teDianGrid.setAdapter(teDianAdapter);

		teDianAdapter.setList(tedianList);
	
	}

	@Override
	protected void initData() {
		traitList = new ArrayList<String>();

		traitCount = traitList.size();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_Top_Event:
			saveTeachingTrait();
			break;
		default:
			break;
		}
	}

	private String getShouKeTeDian() {
		String str = "";
		// Typed traits come first, then fetched ones, each followed by a comma. For example, ["a"]
		// and ["b","c"] give "a,b,c,". Both lists empty give "".
		for (int i = 0; i < teachingTraitAdapter.getList().size(); i++) {
			str += (String) teachingTraitAdapter.getList().get(i) + ",";
		}

		for (int i = 0; i < tedianList.size(); i++) {
			str += tedianList.get(i).getShouKeTeDian() + ",";
		}

		return str;
	}

	private void saveTeachingTrait() {
		// Refuses to save before the fetch has filled tedianList, which also keeps getShouKeTeDian
		// from reading a null list.
		if (tedianList == null) {
			return;
		}
		RequestParams params = new RequestParams();
		params.put("laoShiId", MyApp.getInstance().getLoginUser().getYongHuId());
		params.put("shouKeTeDian", getShouKeTeDian());
		CommLinUtils.requestCode(activity,
				"http://203.0.113.10:8080/onehour_gateway/laoShiTianJiaJiaoXueTeDian",
				params, new TeachingTraitActivity$2(this));
	}
}
