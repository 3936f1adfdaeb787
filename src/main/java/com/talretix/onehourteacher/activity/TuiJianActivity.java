/*
 * Hosts two tabs whose fragments are created lazily, kept in the fragments array and swapped into
 * the container with a replace transaction. selectTab also moves the indicator and changes the tab
 * text colours. initView selects tab 0. Each onResume requests a count for the logged-in user and
 * shows it in a badge, which is hidden when the count is zero or the request fails. The
 * ll_Top_Event click opens TuiJianSetActivity.
 */
package com.talretix.onehourteacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.fragments.TuiJianMeFragment;
import com.talretix.onehourteacher.fragments.WoTuiJianFragment;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.SysooLin;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class TuiJianActivity extends BaseActivity {

	private TextView meTab;
	private TextView recommendTab;
	TextView countView;

	private FrameLayout container;
	private int selectedColor;
	private int unselectedColor;

	private ImageView recommendIndicator;

	private ImageView meIndicator;

	/**
	 * Index of the tab on screen. It starts at -1 so the first selectTab call always runs.
	 */
	public int currentIndex = -1;

	public Fragment[] fragments = null;

	int tabIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tui_jian);
		setTitleText("推荐");
		setEventText("设置");
	}

	@Override
	protected void initView() {

		container = (FrameLayout) findViewById(R.id.container);

		// These hold colour resource IDs, not colours, and each use resolves them through
		// getResources().getColor.
		selectedColor = R.color.self_green;
		unselectedColor = R.color.grey;

		meTab = (TextView) findViewById(R.id.txt_me);
		recommendTab = (TextView) findViewById(R.id.txt_recommend);
		countView = (TextView) findViewById(R.id.txt_count);
		meTab.setOnClickListener(this);
		findViewById(R.id.recommend_layout).setOnClickListener(this);

		meTab.setTextColor(getResources().getColor(selectedColor));
		recommendTab.setTextColor(getResources().getColor(unselectedColor));

		meIndicator = (ImageView) findViewById(R.id.iv_me_indicator);
		recommendIndicator = (ImageView) findViewById(R.id.iv_recommend_indicator);

		// Two slots, one per tab. A slot stays null until its tab is first selected.
		fragments = new Fragment[2];

		selectTab(0);
	}

	@Override
	protected void initData() {

	}

	private void selectTab(int currentIndex) {
		// Selecting the tab already shown does nothing, which avoids a redundant fragment
		// transaction.
		if (currentIndex != this.currentIndex) {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			if (fragments[currentIndex] == null) {
				createFragment(currentIndex);
				SysooLin.print(currentIndex + "createFragment");
			}

			// replace removes the other tab's fragment from the container, but the instance kept
			// in the array is reused on the next switch instead of being built again.
			ft.replace(R.id.container, fragments[currentIndex]);
			SysooLin.print(currentIndex + "被显示");
			switch (currentIndex) {
			case 0:

				meIndicator.setVisibility(View.VISIBLE);
				recommendIndicator.setVisibility(View.GONE);

				updateTabColors(0);

				break;

			case 1:
				meIndicator.setVisibility(View.GONE);
				recommendIndicator.setVisibility(View.VISIBLE);

				updateTabColors(1);
				break;

			default:
				break;
			}

			ft.commit();
			// Recorded after commit so the next call can tell whether the tab changed.
			this.currentIndex = currentIndex;
		}
	}

	private void createFragment(int currentIndex) {
		SysooLin.print(currentIndex);
		switch (currentIndex) {
		case 0:
			fragments[currentIndex] = new TuiJianMeFragment();
			break;

		case 1:
			fragments[currentIndex] = new WoTuiJianFragment();
			break;
		default:
			break;
		}
	}

	/**
	 * Index 0 highlights the me tab and greys the recommend tab, and index 1 does the reverse.
	 * Other values leave the colours unchanged.
	 */
	private void updateTabColors(int selectedIndex) {

		switch (selectedIndex) {
		case 0:
			meTab.setTextColor(getResources().getColor(selectedColor));
			recommendTab.setTextColor(getResources().getColor(unselectedColor));

			break;

		case 1:
			meTab.setTextColor(getResources().getColor(unselectedColor));
			recommendTab.setTextColor(getResources().getColor(selectedColor));
			break;

		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_me:
			selectTab(0);
			break;
		case R.id.recommend_layout:
			selectTab(1);
			break;

		case R.id.ll_Top_Event:
			startActivity(new Intent(base, TuiJianSetActivity.class));
			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to this screen, so the badge picks up changes made in screens
		// opened from here.
		getData();
	}

	private void getData() {
		RequestParams rp = new RequestParams();
		rp.put("yongHuId", MyApp.getInstance().getLoginUser().getYongHuId());

		Log.d("推荐数   ", "http://203.0.113.10:8080/onehour_gateway/woDeDaiTuiJianQuTuiJianShu" + "?" + rp.toString());

		CommLinUtils.requestJsonConditional(base, "http://203.0.113.10:8080/onehour_gateway/woDeDaiTuiJianQuTuiJianShu",
				rp, ispause,
				new CommLinUtils.HttpCallBack() {
					@Override
					public void onSuccess(JSONObject json) {
						int code = json.optInt("code");
						final int count = json.optInt("count");
						
						// A count of 0 hides the badge, and so does a missing count field, because
						// optInt defaults to 0. A count of 3 shows "3".
						if (count == 0) {
							countView.setVisibility(View.GONE);
						} else {
							countView.setText("" + count);
							countView.setVisibility(View.VISIBLE);
						}

					}

					@Override
					public void onFailure() {
						countView.setVisibility(View.GONE);
					}
				});

	}

}
