/*
 * Wraps the caller's adapter in WrapAdapter, which puts the refresh header and the added headers
 * before the caller's items and a footer after them. Each list position maps back to the caller's
 * position by subtracting the header count. Touch moves resize the refresh header's inner layout,
 * and a release beyond refreshHeight starts onRefresh. Coming to rest with the last row visible
 * starts onLoadMore. The flags refreshing, loadingMore and noMore are shared by the touch, scroll
 * and completion paths: while set, refreshing blocks both callbacks, and loadingMore or noMore
 * blocks onLoadMore.
 */
package com.talretix.onehourteacher.xrecyclerview;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView with added header views, pull-to-refresh and load-more. The caller's adapter is
 * shown between the headers and a footer. Scrolled to its end and left there, the list calls
 * onLoadMore until loadMoreComplete(), unless setNoMore(true). Pulled down at its top past the
 * refresh header's height, while that is enabled, it calls onRefresh until refreshComplete().
 */
public class XRecyclerView extends RecyclerView {

	public interface LoadingListener {
		void onRefresh();

		void onLoadMore();
	}

	/**
	 * Fixed rows use these negative view types; onCreateViewHolder recognises them and hands every
	 * other type to the caller's adapter.
	 */
	private static final int TYPE_REFRESH = -100001;
	private static final int TYPE_FOOTER = -100002;
	/** Header i has the type TYPE_HEADER - i. */
	private static final int TYPE_HEADER = -200000;

	/**
	 * Added header views, shown in the order they were added, after the refresh header.
	 */
	private final List<View> headers = new ArrayList<View>();
	/**
	 * Outer row that stays in the list; only its child refreshContent changes height, so the
	 * header takes no space until pulled.
	 */
	private final LinearLayout refreshHeader;
	private final LinearLayout refreshContent;
	private final ImageView arrow;
	private final TextView refreshText;
	private final TextView footer;
	/**
	 * 60 dp in pixels, for example 180 px at density 3. It is the pull that triggers a refresh,
	 * the height kept while refreshing and the footer's minimum height.
	 */
	private final int refreshHeight;
	private WrapAdapter wrapAdapter;
	private LoadingListener listener;
	private boolean pullRefreshEnabled = true;
	private boolean refreshing, loadingMore, noMore;
	/**
	 * Raw Y of the last touch event, or -1 when no gesture is tracked.
	 */
	private float lastY = -1;

	public XRecyclerView(Context context) {
		this(context, null);
	}

	public XRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		refreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);

		refreshHeader = new LinearLayout(context);
		refreshContent = new LinearLayout(context);
		refreshContent.setGravity(Gravity.CENTER);
		arrow = new ImageView(context);
		refreshText = label(context, "下拉刷新");
		refreshContent.addView(arrow);
		refreshContent.addView(refreshText);
		// Height 0 keeps the header collapsed; setRefreshHeight changes only this height.
		refreshHeader.addView(refreshContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));

		footer = label(context, "上拉加载更多");
		footer.setMinHeight(refreshHeight);
	}

	private static TextView label(Context context, String text) {
		TextView label = new TextView(context);
		label.setText(text);
		label.setTextColor(Color.GRAY);
		label.setGravity(Gravity.CENTER);
		return label;
	}

	public void setLoadingListener(LoadingListener listener) {
		this.listener = listener;
	}

	/**
	 * Adding a header shifts every later position, so the whole list is redrawn.
	 */
	public void addHeaderView(View view) {
		headers.add(view);
		if (wrapAdapter != null) {
			wrapAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Toggling changes headerCount and the type of position 0, so the whole list is redrawn.
	 */
	public void setPullRefreshEnabled(boolean enabled) {
		pullRefreshEnabled = enabled;
		if (wrapAdapter != null) {
			wrapAdapter.notifyDataSetChanged();
		}
	}

	/** The arrow shown in the refresh header while pulling. */
	public void setArrowImageView(int resId) {
		arrow.setImageResource(resId);
	}

	/** The progress indicators here are texts, so there is no style to choose. */
	public void setRefreshProgressStyle(int style) {
	}

	/** The progress indicators here are texts, so there is no style to choose. */
	public void setLoadingMoreProgressStyle(int style) {
	}

	/**
	 * Clearing loadingMore lets a later idle scroll call onLoadMore again once noMore is false.
	 */
	public void setNoMore(boolean noMore) {
		this.noMore = noMore;
		loadingMore = false;
		footer.setText(noMore ? "没有更多了" : "上拉加载更多");
	}

	public void loadMoreComplete() {
		loadingMore = false;
		footer.setText(noMore ? "没有更多了" : "上拉加载更多");
	}

	/**
	 * Collapses the header and brings back the arrow that was hidden when the refresh started.
	 */
	public void refreshComplete() {
		refreshing = false;
		refreshText.setText("下拉刷新");
		arrow.setVisibility(View.VISIBLE);
		setRefreshHeight(0);
	}

	@Override
	public void setAdapter(Adapter adapter) {
		// Detaches the old wrapper's observer so the previous caller adapter no longer drives a
		// wrapper that is no longer shown.
		if (wrapAdapter != null) {
			wrapAdapter.inner.unregisterAdapterDataObserver(wrapAdapter.observer);
		}
		wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
		super.setAdapter(wrapAdapter);
	}

	@Override
	public void onScrollStateChanged(int state) {
		super.onScrollStateChanged(state);
		// Only a rest state counts, and only with a LinearLayoutManager, whose last visible
		// position is read below.
		if (state != SCROLL_STATE_IDLE || listener == null || wrapAdapter == null || loadingMore || noMore
				|| refreshing || !(getLayoutManager() instanceof LinearLayoutManager)) {
			return;
		}
		int last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
		// The last position is the footer, so this holds once the footer is on screen. With
		// refresh on, 2 headers and 10 items there are 14 positions, and it fires when position 13
		// is visible.
		if (last >= wrapAdapter.getItemCount() - 1) {
			loadingMore = true;
			footer.setText("正在加载...");
			listener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float y = ev.getRawY();
			// Without a DOWN seen first (lastY -1), the first move counts as no movement.
			float dy = lastY == -1 ? 0 : y - lastY;
			lastY = y;
			int height = refreshContent.getLayoutParams().height;
			// Acts only at the top of the list and while the header is open or the finger moves
			// down, so an open header can also be pushed shut.
			if (pullRefreshEnabled && !refreshing && !canScrollVertically(-1) && (height > 0 || dy > 0)) {
				// Growth is damped: 90 px of finger travel adds 50 px, so passing a 180 px
				// refreshHeight takes more than 324 px of pulling.
				setRefreshHeight(height + dy / 1.8f);
				boolean past = refreshContent.getLayoutParams().height > refreshHeight;
				refreshText.setText(past ? "松开刷新数据" : "下拉刷新");
				arrow.setRotation(past ? 180 : 0);
				// Consumes the move while the header is open, so the list does not scroll at the
				// same time.
				if (refreshContent.getLayoutParams().height > 0) {
					return true;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastY = -1;
			// A release past refreshHeight starts a refresh and holds the header at refreshHeight.
			// Otherwise an idle header springs shut, while one already refreshing stays open.
			if (pullRefreshEnabled && !refreshing && refreshContent.getLayoutParams().height > refreshHeight) {
				refreshing = true;
				setRefreshHeight(refreshHeight);
				refreshText.setText("正在刷新...");
				arrow.setVisibility(View.GONE);
				if (listener != null) {
					listener.onRefresh();
				}
			} else if (!refreshing) {
				setRefreshHeight(0);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void setRefreshHeight(float height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) refreshContent.getLayoutParams();
		// Negative heights from pushing up are clamped to 0; the float is truncated.
		lp.height = Math.max(0, (int) height);
		refreshContent.setLayoutParams(lp);
	}

	/**
	 * Holder for the views XRecyclerView owns; onBindViewHolder never binds them.
	 */
	private static class FixedHolder extends ViewHolder {
		FixedHolder(View itemView) {
			super(itemView);
		}
	}

	/**
	 * The refresh header (when enabled), the added headers, the caller's items and the footer.
	 * Any change of the caller's data redraws the whole list.
	 */
	private final class WrapAdapter extends Adapter<ViewHolder> {
		private final Adapter inner;
		private final AdapterDataObserver observer;

		WrapAdapter(Adapter inner) {
			this.inner = inner;
			observer = new AdapterDataObserver() {
				@Override
				public void onChanged() {
					notifyDataSetChanged();
				}

				@Override
				public void onItemRangeChanged(int positionStart, int itemCount) {
					notifyDataSetChanged();
				}

				@Override
				public void onItemRangeInserted(int positionStart, int itemCount) {
					notifyDataSetChanged();
				}

				@Override
				public void onItemRangeRemoved(int positionStart, int itemCount) {
					notifyDataSetChanged();
				}

				@Override
				public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
					notifyDataSetChanged();
				}
			};
			// Registered here and unregistered in setAdapter when the wrapper is replaced.
			inner.registerAdapterDataObserver(observer);
		}

		private int headerCount() {
			return (pullRefreshEnabled ? 1 : 0) + headers.size();
		}

		@Override
		public int getItemCount() {
			// The +1 is the footer, present even with no items: an empty adapter with refresh on
			// and no headers gives 2 rows.
			return headerCount() + inner.getItemCount() + 1;
		}

		@Override
		public int getItemViewType(int position) {
			// With refresh on and 2 headers, position 0 is TYPE_REFRESH, 1 is TYPE_HEADER, 2 is
			// TYPE_HEADER - 1, 3 is the caller's item 0, and the row after the last item is the
			// footer.
			if (pullRefreshEnabled && position == 0) {
				return TYPE_REFRESH;
			}
			int header = position - (pullRefreshEnabled ? 1 : 0);
			if (header < headers.size()) {
				return TYPE_HEADER - header;
			}
			int item = position - headerCount();
			return item < inner.getItemCount() ? inner.getItemViewType(item) : TYPE_FOOTER;
		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view;
			if (viewType == TYPE_REFRESH) {
				view = refreshHeader;
			} else if (viewType == TYPE_FOOTER) {
				view = footer;
			} else if (viewType <= TYPE_HEADER && viewType > TYPE_HEADER - headers.size()) {
				view = headers.get(TYPE_HEADER - viewType);
			} else {
				return inner.onCreateViewHolder(parent, viewType);
			}
			// The same view instance serves every holder of its type, and a view can have only one
			// parent, so it is detached from any earlier one first.
			if (view.getParent() instanceof ViewGroup) {
				((ViewGroup) view.getParent()).removeView(view);
			}
			// RecyclerView requires its own LayoutParams on an item view: full width, height of
			// the content.
			view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			return new FixedHolder(view);
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onBindViewHolder(ViewHolder holder, int position) {
			int item = position - headerCount();
			// Only caller rows are bound, at positions shifted by the header count; fixed rows
			// keep their own content.
			if (item >= 0 && item < inner.getItemCount()) {
				inner.onBindViewHolder(holder, item);
			}
		}
	}
}
