/*
 * Shows a message screen with two swipeable pages, MessageTab01Fragment and MessageTab02Fragment,
 * inside a ViewPager. It keeps the two header tabs' selected state and the static currentPage in
 * step with the page shown. Header clicks change the page, finish the activity, or open
 * TuiJianActivity. Between onResume and onStop the activity is registered with EMChatManager for
 * message events. A new-message event refreshes the first fragment's conversations on the UI
 * thread, but only while page 0 is current.
 */
package com.talretix.onehourteacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.adapter.MyFragmentPagerAdapter;
import com.talretix.onehourteacher.fragments.MessageTab01Fragment;
import com.talretix.onehourteacher.fragments.MessageTab02Fragment;

import java.util.ArrayList;
import java.util.List;

public class MyNewsActivity extends BaseActivity  implements  EMEventListener{
	
	@BindView(R.id.llFragmentNews)
	LinearLayout llFragmentNews;
	@BindView(R.id.llFragmentTxl)
	LinearLayout llFragmentTxl;
	@BindView(R.id.llFragmentTuijian)
	TextView llFragmentTuijian;
	
	@BindView(R.id.llClassnotequanTop)
	LinearLayout llClassnotequanTop;
	
	@BindView(R.id.viewPager_news)
	ViewPager viewPager_news;
	@BindView(R.id.newsBack)
	LinearLayout newsBack;
	
	private MyFragmentPagerAdapter pagerAdapter;
	public List<Fragment> fragments;
	/**
	 * Static so the refresh Runnable can read which page is shown; it is written both on page
	 * selection and in setupViewPager.
	 */
	public static int currentPage = 0;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_new);
		showBaseUpBar(false);
		// Binding must follow setContentView so the ids resolve, and it must precede
		// setupViewPager, which uses viewPager_news and llFragmentNews.
		ButterKnife.bind(this);
		setupViewPager();
	
	}

	@Override
	protected void initView() {
	}

	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener()
	{

		@Override
		public void onPageScrollStateChanged(int state)
		{
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
		{
		}

		@Override
		public void onPageSelected(int position)
		{//由元素滚动到pager时调用
			updateTabSelection(position);
			
			// Recorded after the tab update so refreshFirstFragment can skip refreshing when page
			// 1 is showing.
			currentPage = position;
		}

	};
	@Override
	protected void initData() {
		
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		DemoHXSDKHelper sdkHelper=(DemoHXSDKHelper)DemoHXSDKHelper.getInstance();
		// Paired with popActivity in onStop, so the helper tracks the activity only while it is
		// visible.
		sdkHelper.pushActivity(this);
		// register the event listener when enter the foreground
		EMChatManager.getInstance().registerEventListener(this,
				new EMNotifierEvent.Event[] { EMNotifierEvent.Event.EventNewMessage,EMNotifierEvent.Event.EventOfflineMessage, EMNotifierEvent.Event.EventDeliveryAck, EMNotifierEvent.Event.EventReadAck });

	}
	@Override
	protected void onStop() {
		// Unregisters before popping and before super.onStop, mirroring the order used in
		// onResume.
		EMChatManager.getInstance().unregisterEventListener(this);
		DemoHXSDKHelper sdkHelper=(DemoHXSDKHelper)DemoHXSDKHelper.getInstance();
		sdkHelper.popActivity(this);
		super.onStop();
	}
	
	private void setupViewPager()
	{
		
		// Index 0 must stay MessageTab01Fragment, because refreshFirstFragment casts
		// fragments.get(0) to that type.
		fragments = new ArrayList<Fragment>();
		
		fragments.add(new MessageTab01Fragment());
		fragments.add(new MessageTab02Fragment());
		
		pagerAdapter=new MyFragmentPagerAdapter(getSupportFragmentManager(),  fragments);
		viewPager_news.setAdapter(pagerAdapter);
		viewPager_news.setOnPageChangeListener(pageChangeListener);
		
		// The initial state is set directly on the lines below rather than left to the page
		// listener.
		viewPager_news.setCurrentItem(0);
		currentPage = 0;
		llFragmentNews.setSelected(true);
	}

	/**
	 * 根据传入的index参数来设置选中的tab面板。
	 * 
	 * @param index
	 *            每个tab面板对应的下标。
	 */
	final  void updateTabSelection(int index)
	{
		// Only indices 0 and 1 change anything; llFragmentTuijian is never toggled because it
		// opens another screen instead of a page.
		switch (index)
		{
		case 0:
			llFragmentNews.setSelected(true);
			llFragmentTxl.setSelected(false);
		
			break;
			
		case 1:
			llFragmentNews.setSelected(false);
			llFragmentTxl.setSelected(true);
		
			
		}
	}
	
	public void setCurrentIndex(int index)
	{    
		
		// Goes through the ViewPager so that onPageSelected updates the tabs and currentPage.
		viewPager_news.setCurrentItem(index);
	}

	@Override
	@OnClick
	public void onClick(View view) {
		
		switch (view.getId()) {
		case R.id.newsBack:
			finish();
			break;
		case R.id.llFragmentNews:
			setCurrentIndex(0);	
			break;
		case R.id.llFragmentTxl:
			setCurrentIndex(1);	
			break;
		case R.id.llFragmentTuijian:
			startActivity(new Intent(base,TuiJianActivity.class));
			break;
		default:
			break;
		}
	}
	
	
	@Override
	public void onEvent(EMNotifierEvent event) {
		// Only new messages trigger work; offline, delivery-ack and read-ack events are registered
		// but fall through.
		switch (event.getEvent()) {
		case EventNewMessage:{
			//更新列表
			refreshFirstFragment();
		}
			break;
		}
		
	}
	/**
	 *  刷新首页第一个fragment
	 */
	private void refreshFirstFragment() {
		// Posts the work to the UI thread so the fragment is touched there, whatever thread
		// delivered the event.
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// currentPage is read when the Runnable runs, not when the event arrived.
				if(MyNewsActivity.currentPage == 0){
					if(fragments.get(0)!=null){
						MessageTab01Fragment huanxinHome1Fragment = (MessageTab01Fragment)fragments.get(0);
						if(huanxinHome1Fragment !=null){
							huanxinHome1Fragment.refreshConversations();
						}
					}
				}
			}
		});
	}

}
