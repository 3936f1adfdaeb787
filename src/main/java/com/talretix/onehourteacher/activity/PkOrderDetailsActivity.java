/*
 * Order detail screen with a pull-to-refresh list and a filter popup. Tapping the filter bar drops
 * the popup below anchorView and flips the arrow image upward, and PkOrderDetailsActivity$1 flips
 * it back on dismiss. List pulls go to PkOrderDetailsActivity$4, which changes pageIndex and has
 * handler end the animation after a delay. The popup is built in onCreate, and the views, adapter
 * and listeners are set up in initView.
 */
package com.talretix.onehourteacher.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.view.ScrollViewWithListView;
import com.talretix.onehourteacher.xlistviews.XListView;

public class PkOrderDetailsActivity extends BaseActivity {

	private LinearLayout filterLayout;
	/**
	 * Package-visible so the popup's dismiss listener can reset its image.
	 */
	ImageView arrowImage;
	private PopupWindow popupWindow;
	private View anchorView;

	XListView listView;
	private ScrollViewWithListView scrollView;

	/**
	 * Page number starting at 1, kept by the pull listener.
	 */
	int pageIndex = 1;
	private PkOrderDetailsActivity$PinkeOrderDetailAdapter adapter;
	/**
	 * Set to true by a load-more pull and to false by a refresh.
	 */
	boolean loadingMore = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pkorder_details);

		showEventImage(2130837820);
		setTitleText("订单详情");

		initPopup();
	}

	@Override
	protected void initView() {
		filterLayout = (LinearLayout) findViewById(R.id.pk_order_detail_filter);
		arrowImage = (ImageView) findViewById(R.id.pk_order_detail_img);
		listView = (XListView) findViewById(R.id.single_order_detail_list);
		scrollView = (ScrollViewWithListView) findViewById(R.id.pk_order_detailscorll);
		anchorView = findViewById(R.id.position);
		filterLayout.setOnClickListener(this);
		adapter = new PkOrderDetailsActivity$PinkeOrderDetailAdapter(this, base);
		// Only pull-to-refresh is offered here, and load-more starts disabled.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setAdapter(adapter);

		listView.setXListViewListener(listViewListener);
	}

	private XListView.IXListViewListener listViewListener = new PkOrderDetailsActivity$4(this);

	/**
	 * Created as a field, so it is bound to the thread that builds the activity; the pull listener
	 * posts delayed messages 1 and 2 to it.
	 */
	Handler handler = new PkOrderDetailsActivity$3(this);

	@Override
	protected void initData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pk_order_detail_filter:
			popupWindow.showAsDropDown(anchorView);
			arrowImage.setBackground(getResources().getDrawable(R.drawable.popup_upper));
			break;
		case R.id.ll_Top_Event:
			Toast.makeText(base, "chat", Toast.LENGTH_SHORT).show();
			break;
		}
	}

	private void initPopup() {
		popupWindow = new PopupWindow(this);
		LayoutInflater inflater = (LayoutInflater) base.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupView = inflater.inflate(R.layout.popup_pk_order_details, null);

		popupWindow.setContentView(popupView);
		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Being focusable with a non-null background lets the popup close on an outside touch or
		// back press, which then runs the dismiss listener.
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOnDismissListener(new PkOrderDetailsActivity$1(this));
	}

}
