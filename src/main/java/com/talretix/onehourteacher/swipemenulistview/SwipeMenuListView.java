/*
 * setAdapter wraps the caller's adapter so each item view sits in a MenuRow, with its menu past
 * the right edge; opening a row is a horizontal scroll of that MenuRow. Each gesture starts in
 * dispatchTouchEvent, which finds the touched row and closes any other open one.
 * onInterceptTouchEvent takes the gesture from the children once it turns into a horizontal swipe,
 * and onTouchEvent drags the row and snaps it open or shut on release. touchedRow, openRow and
 * swiping carry state between these calls.
 */
package com.talretix.onehourteacher.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

/**
 * ListView whose rows slide left to show the buttons that the menu creator put in their menu.
 * A row opens when it is released more than half way, one row is open at a time, and a tap on a
 * button reports the row's position and the button's index. The row closes afterwards unless the
 * listener returns true.
 */
public class SwipeMenuListView extends ListView {

	public interface OnMenuItemClickListener {
		boolean onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	private SwipeMenuCreator menuCreator;
	private OnMenuItemClickListener menuItemClickListener;
	/**
	 * Minimum finger travel in px before a move counts as a swipe.
	 */
	private final int touchSlop;
	private float downX, downY;
	/**
	 * The touched row's scroll at touch-down, so a drag can start from a row that is already open.
	 */
	private int startOffset;
	private MenuRow touchedRow;
	private MenuRow openRow;
	private boolean swiping;
	/**
	 * Makes the list's own cancel happen once per gesture.
	 */
	private boolean listTouchCancelled;

	public SwipeMenuListView(Context context) {
		this(context, null);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		this.menuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		this.menuItemClickListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// A null adapter is passed on unwrapped.
		super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
			swiping = false;
			listTouchCancelled = false;
			touchedRow = rowAt(downX, downY);
			// Touching anywhere other than the open row, including outside every row, closes it
			// first.
			if (openRow != null && openRow != touchedRow) {
				closeRow(openRow);
			}
			// E.g. 200 for a row open on a 200 px menu, 0 for a closed row.
			startOffset = touchedRow == null ? 0 : touchedRow.getScrollX();
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning true sends the rest of the gesture to this list's onTouchEvent and a cancel to
		// the child that had it.
		if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && startSwipe(ev)) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_MOVE) {
			// Also checked here because moves can reach onTouchEvent directly when no child took
			// the down event.
			startSwipe(ev);
		}
		if (!swiping) {
			return super.onTouchEvent(ev);
		}
		if (!listTouchCancelled) {
			// The list drops its own press and scroll handling of this gesture.
			listTouchCancelled = true;
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(cancel);
			cancel.recycle();
		}
		if (action == MotionEvent.ACTION_MOVE) {
			// Moving the finger left raises the offset: from startOffset 0, a move from x 300 to
			// 180 gives 120, and setOffset keeps it between 0 and the menu width.
			touchedRow.setOffset(startOffset + (int) (downX - ev.getX()));
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			swiping = false;
			// Opens only past half the menu: with a 180 px menu, a scroll of 91 opens it fully and
			// 90 closes it.
			if (touchedRow.getScrollX() > touchedRow.getMenuWidth() / 2) {
				touchedRow.setOffset(touchedRow.getMenuWidth());
				openRow = touchedRow;
			} else {
				closeRow(touchedRow);
			}
		}
		// While swiping every event is consumed, so the list neither scrolls nor clicks.
		return true;
	}

	private boolean startSwipe(MotionEvent ev) {
		if (!swiping && touchedRow != null && touchedRow.getMenuWidth() > 0) {
			float dx = Math.abs(ev.getX() - downX);
			// Needs horizontal travel past the slop and larger than the vertical travel; rows with
			// an empty menu never swipe.
			if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
				swiping = true;
				if (getParent() != null) {
					// Keeps parent containers from taking the gesture back once the swipe has
					// begun.
					getParent().requestDisallowInterceptTouchEvent(true);
				}
			}
		}
		return swiping;
	}

	private MenuRow rowAt(float x, float y) {
		int position = pointToPosition((int) x, (int) y);
		if (position == INVALID_POSITION) {
			return null;
		}
		// pointToPosition gives an adapter position, and subtracting the first visible position
		// turns it into a child index; views not wrapped by MenuAdapter give null.
		View child = getChildAt(position - getFirstVisiblePosition());
		return child instanceof MenuRow ? (MenuRow) child : null;
	}

	private void closeRow(MenuRow row) {
		row.setOffset(0);
		// openRow is cleared only when it is this row, so closing a different row leaves the open
		// one recorded.
		if (openRow == row) {
			openRow = null;
		}
	}

	final void onMenuButtonClick(MenuRow row, int index) {
		// Without a listener the row always closes.
		boolean keepOpen = menuItemClickListener != null
				&& menuItemClickListener.onMenuItemClick(row.position, row.menu, index);
		if (!keepOpen) {
			closeRow(row);
		}
	}

	/**
	 * A row: the adapter's view, with the menu laid out just right of it; scrolling the row
	 * slides the menu in.
	 */
	final class MenuRow extends ViewGroup {
		View content;
		LinearLayout menuView;
		SwipeMenu menu;
		/**
		 * Updated on every bind so a click reports the row's current adapter position.
		 */
		int position;
		private int menuWidth;

		MenuRow(Context context) {
			super(context);
		}

		void setContent(View view) {
			if (content == view) {
				return;
			}
			if (content != null) {
				removeView(content);
			}
			// A view still held by another parent cannot be added here, so it is detached first.
			if (view.getParent() instanceof ViewGroup) {
				((ViewGroup) view.getParent()).removeView(view);
			}
			content = view;
			// Index 0 keeps the content ahead of menuView in child order.
			addView(view, 0);
		}

		/**
		 * Builds and adds a new menuView on each call; MenuAdapter calls it only once per row.
		 */
		void setMenu(SwipeMenu menu) {
			this.menu = menu;
			Context context = getContext();
			menuView = new LinearLayout(context);
			menuView.setOrientation(LinearLayout.HORIZONTAL);
			menuWidth = 0;
			int index = 0;
			for (SwipeMenuItem item : menu.getMenuItems()) {
				menuView.addView(buttonFor(context, item, index++),
						new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
				// Two items of 120 and 90 px give a 210 px menu.
				menuWidth += item.getWidth();
			}
			addView(menuView);
		}

		private View buttonFor(Context context, SwipeMenuItem item, final int index) {
			LinearLayout button = new LinearLayout(context);
			button.setOrientation(LinearLayout.VERTICAL);
			button.setGravity(Gravity.CENTER);
			if (item.getBackground() != null) {
				button.setBackgroundDrawable(item.getBackground());
			}
			if (item.getIcon() != null) {
				ImageView icon = new ImageView(context);
				icon.setImageDrawable(item.getIcon());
				button.addView(icon);
			}
			if (item.getTitle() != null) {
				TextView title = new TextView(context);
				title.setText(item.getTitle());
				title.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
				title.setTextColor(item.getTitleColor());
				title.setGravity(Gravity.CENTER);
				button.addView(title);
			}
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onMenuButtonClick(MenuRow.this, index);
				}
			});
			return button;
		}

		int getMenuWidth() {
			return menuWidth;
		}

		void setOffset(int x) {
			// Clamped to the menu: -30 gives 0, and 250 with a 210 px menu gives 210.
			scrollTo(Math.max(0, Math.min(menuWidth, x)), 0);
		}

		@Override
		protected LayoutParams generateDefaultLayoutParams() {
			return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			LayoutParams lp = content.getLayoutParams();
			// A fixed height from the content's layout params is applied exactly; match or wrap
			// content leaves the height unspecified so the content picks its own.
			int heightSpec = lp != null && lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
			int height = content.getMeasuredHeight();
			if (menuView != null) {
				// The menu takes the content's measured height, so its buttons span the full row.
				menuView.measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
			}
			setMeasuredDimension(width, height);
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			int width = r - l, height = b - t;
			content.layout(0, 0, width, height);
			if (menuView != null) {
				// With a 1080 px row and a 210 px menu this spans x 1080 to 1290.
				menuView.layout(width, 0, width + menuWidth, height);
			}
		}
	}

	/**
	 * The caller's adapter, each of its views wrapped in a MenuRow.
	 */
	private final class MenuAdapter implements WrapperListAdapter {
		private final ListAdapter inner;

		MenuAdapter(ListAdapter inner) {
			this.inner = inner;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled MenuRow and hands its old content to the inner adapter as
			// convertView, so the inner adapter's own recycling still works.
			MenuRow row = convertView instanceof MenuRow ? (MenuRow) convertView : new MenuRow(getContext());
			row.setContent(inner.getView(position, row.content, parent));
			row.position = position;
			// A recycled row keeps its menu, so the creator runs once per MenuRow, not once per
			// position.
			if (row.menu == null && menuCreator != null) {
				SwipeMenu menu = new SwipeMenu(getContext());
				menuCreator.create(menu);
				row.setMenu(menu);
			}
			// A recycled row may still be scrolled open from another position, so each bind closes
			// it.
			closeRow(row);
			return row;
		}

		@Override
		public ListAdapter getWrappedAdapter() {
			return inner;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return inner.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return inner.isEnabled(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			inner.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			inner.unregisterDataSetObserver(observer);
		}

		@Override
		public int getCount() {
			return inner.getCount();
		}

		@Override
		public Object getItem(int position) {
			return inner.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return inner.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return inner.hasStableIds();
		}

		@Override
		public int getItemViewType(int position) {
			// ListView recycles by this type, so the content handed back to the inner adapter was
			// made for the same view type.
			return inner.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return inner.getViewTypeCount();
		}

		@Override
		public boolean isEmpty() {
			return inner.isEmpty();
		}
	}
}
