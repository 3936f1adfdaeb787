/*
 * Hosts two message tabs in a ViewPager backed by the child fragment manager. Headers and pager
 * stay in sync both ways: a header click moves the pager, and every page change marks the matching
 * header selected and records it in currentTab. The recommend text opens TuiJianActivity, and when
 * the fragment is shown again with the first tab current, that tab's conversations are refreshed.
 */
package com.talretix.onehourteacher.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.activity.TuiJianActivity;
import com.talretix.onehourteacher.adapter.MyFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({ "InflateParams", "CommitTransaction" })
public class Main03MessageFragment extends FragmentLin implements View.OnClickListener {
    private int selectedColor;
    private int normalColor;
    private TextView recommendText;
    private LinearLayout tabContainer;
    private LinearLayout tabFirst;
    private LinearLayout tabSecond;
    // Static, so setCurrentIndex works without an instance; it holds the pager of whichever
    // instance ran initView last.
    public static ViewPager pager;
    // Written by the page listener; onHiddenChanged reads it to decide whether to refresh the
    // first tab.
    public static int currentTab = 0;
    private MyFragmentPagerAdapter pagerAdapter;
    public List<Fragment> fragments;
    private ViewPager.OnPageChangeListener pageListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
	protected int getLayoutId() {
		return R.layout.activity_main_03_message;
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initView() {
        selectedColor = getResources().getColor(R.color.line_color);
        normalColor = getResources().getColor(R.color.time_text12);
        // initPager runs first; its listener uses the header views that initTabs finds next, which
        // works because no page change fires in between.
        initPager();
        initTabs();
	}

    private void initTabs() {

        recommendText = (TextView) rootView.findViewById(R.id.tv_recommendText);
        tabContainer = (LinearLayout) rootView.findViewById(R.id.ll_tabContainer);
        tabFirst = (LinearLayout) rootView.findViewById(R.id.ll_tabFirst);
        tabSecond = (LinearLayout) rootView.findViewById(R.id.ll_tabSecond);

        recommendText.setOnClickListener(this);
        tabFirst.setOnClickListener(this);
        tabSecond.setOnClickListener(this);

        // Selects the first header by hand to match page 0, which the listener never reported.
        selectTab(0);
        recommendText.setVisibility(View.VISIBLE);
    }

    private void initPager() {
        pager = (ViewPager) rootView.findViewById(R.id.vp_pager);

        fragments = new ArrayList<Fragment>();
        fragments.add(new MessageTab01Fragment());
        fragments.add(new MessageTab02Fragment());

        pagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragments);
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(0);
        pageListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentTab = position;
                selectTab(position);
            }
        };
        // Attached after setCurrentItem(0), so the initial page does not reach selectTab before
        // the headers exist.
        pager.setOnPageChangeListener(pageListener);
    }

    // Only indexes 0 and 1 change the headers; any other index leaves both as they are.
    private void selectTab(int i) {
        switch (i) {
            case 0:
                tabFirst.setSelected(true);
                tabSecond.setSelected(false);
                break;
            case 1:
                tabFirst.setSelected(false);
                tabSecond.setSelected(true);
                break;
            default:
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_tabFirst:
                setCurrentIndex(0);
                break;
            case R.id.ll_tabSecond:
                setCurrentIndex(1);
                break;
            case R.id.tv_recommendText:
                startActivity(new Intent(getActivity(), TuiJianActivity.class));
                break;
        }
    }

    // Needs the static pager set by initPager; the page listener then updates the headers.
    public static void setCurrentIndex(int flag) {
        pager.setCurrentItem(flag);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The cast relies on page 0 being the MessageTab01Fragment built in initPager.
        if (!hidden && currentTab == 0) {
            ((MessageTab01Fragment) fragments.get(0)).refreshConversations();
        }
    }
}
