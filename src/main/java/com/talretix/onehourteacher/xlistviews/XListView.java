/*
 * Builds a header holding a content layout whose height follows a downward drag, and a footer
 * label, both in code. Touch state lives in lastY, the header height and footerPull;
 * dispatchTouchEvent resets it at each ACTION_DOWN before onTouchEvent reads it. On release, a
 * header taller than refreshHeight starts a refresh and stays at that height until stopRefresh
 * collapses it. An upward drag at the bottom adds up in footerPull; past half of refreshHeight,
 * release starts a load that lasts until stopLoadMore. The refreshing and loading flags stop a
 * second start while one is running.
 */
package com.talretix.onehourteacher.xlistviews;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with pull-to-refresh and load-more. Pulled down at its top past the header's height
 * and released, it calls onRefresh and shows "正在刷新..." until stopRefresh(). Pulled up at its
 * bottom and released, or with its footer tapped, it calls onLoadMore and shows "正在加载..."
 * until stopLoadMore(). Each only while enabled. The header and footer are not selectable rows.
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private static final String TEXT_PULL = "下拉刷新";
	private static final String TEXT_RELEASE = "松开刷新数据";
	private static final String TEXT_REFRESHING = "正在刷新...";
	private static final String TEXT_RELEASE_MORE = "松开载入更多";
	private static final String TEXT_LOADING = "正在加载...";

	private IXListViewListener listener;
	private final LinearLayout headerContent;
	private final TextView headerText;
	private final TextView footerText;
	/**
	 * 60 dp in pixels (180 px at density 3). It is the release threshold, the header height while
	 * refreshing and the footer height.
	 */
	private final int refreshHeight;
	private String footText = "查看更多";
	private boolean pullRefreshEnabled = true;
	private boolean pullLoadEnabled = false;
	private boolean refreshing, loading;
	private float lastY = -1;
	private float footerPull;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		refreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);

		LinearLayout header = new LinearLayout(context);
		headerContent = new LinearLayout(context);
		headerContent.setGravity(Gravity.CENTER);
		headerText = label(context, TEXT_PULL);
		headerContent.addView(headerText);
		// The content starts at height 0, so the header takes no space until pulled.
		header.addView(headerContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		// The false flag keeps the header from being a selectable row.
		addHeaderView(header, null, false);

		LinearLayout footer = new LinearLayout(context);
		footerText = label(context, footText);
		footerText.setVisibility(View.GONE);
		// A tap goes through startLoadMore, so it obeys the same enabled and busy checks as a
		// pull.
		footerText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		footer.addView(footerText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, refreshHeight));
		addFooterView(footer, null, false);
	}

	private static TextView label(Context context, String text) {
		TextView label = new TextView(context);
		label.setText(text);
		label.setTextColor(Color.GRAY);
		label.setGravity(Gravity.CENTER);
		return label;
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnabled = enable;
		// A header showing a refresh stays until stopRefresh collapses it.
		if (!enable && !refreshing) {
			setHeaderHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnabled = enable;
		footerText.setVisibility(enable ? View.VISIBLE : View.GONE);
		// While loading, the footer keeps its loading text.
		if (enable && !loading) {
			footerText.setText(footText);
		}
	}

	public void setListFootText(String text) {
		footText = text;
		if (!loading) {
			footerText.setText(text);
		}
	}

	public void stopRefresh() {
		refreshing = false;
		headerText.setText(TEXT_PULL);
		// Collapses at once, with no animation.
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		loading = false;
		footerText.setText(footText);
	}

	private void startRefresh() {
		refreshing = true;
		headerText.setText(TEXT_REFRESHING);
		setHeaderHeight(refreshHeight);
		if (listener != null) {
			listener.onRefresh();
		}
	}

	private void startLoadMore() {
		// Blocks loads while disabled and a second load while one is running.
		if (!pullLoadEnabled || loading) {
			return;
		}
		loading = true;
		footerText.setText(TEXT_LOADING);
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	private int getHeaderHeight() {
		return headerContent.getLayoutParams().height;
	}

	private void setHeaderHeight(float height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerContent.getLayoutParams();
		// Negative heights clamp to 0: header 20, dy -60 gives 20 - 33.3, so -13, so 0.
		lp.height = Math.max(0, (int) height);
		headerContent.setLayoutParams(lp);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			// -1 marks no previous point, so a MOVE before any DOWN gives dy 0.
			lastY = -1;
			footerPull = 0;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Raw screen coordinates are not shifted when the list or its header moves inside its
			// own layout.
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float y = ev.getRawY();
			float dy = lastY == -1 ? 0 : y - lastY;
			lastY = y;
			// At density 3, dragging 360 px down from the top gives 360/1.8 = 200 px of header,
			// over the 180 threshold, so the label reads release.
			if (pullRefreshEnabled && !refreshing && (getHeaderHeight() > 0 || dy > 0 && !canScrollVertically(-1))) {
				// The header follows the finger at a little over half its speed.
				setHeaderHeight(getHeaderHeight() + dy / 1.8f);
				headerText.setText(getHeaderHeight() > refreshHeight ? TEXT_RELEASE : TEXT_PULL);
				if (getHeaderHeight() > 0) {
					// Keeps the header row in view, and returning true stops the ListView from
					// scrolling on the same move.
					setSelection(0);
					return true;
				}
			} else if (pullLoadEnabled && !loading && dy < 0 && !canScrollVertically(1)) {
				// dy is negative when dragging up, so footerPull grows.
				footerPull -= dy;
				// The load threshold is half of refreshHeight: 90 px at density 3.
				footerText.setText(footerPull > refreshHeight / 2 ? TEXT_RELEASE_MORE : footText);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastY = -1;
			if (pullRefreshEnabled && !refreshing && getHeaderHeight() > refreshHeight) {
				startRefresh();
			} else if (!refreshing) {
				setHeaderHeight(0);
			}
			if (pullLoadEnabled && !loading && footerPull > refreshHeight / 2) {
				startLoadMore();
			} else if (!loading) {
				footerText.setText(footText);
			}
			// Cleared each release so the next upward drag starts counting from zero.
			footerPull = 0;
			break;
		}
		return super.onTouchEvent(ev);
	}
}
