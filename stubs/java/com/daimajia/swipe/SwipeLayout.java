// Stand-in for the daimajia SwipeLayout library (not served): a row whose top child (the surface)
// slides left under a finger to reveal the child registered with addDrag(Right, child), which lies
// under it at the right edge. Let go past half its width and the row stays open, else it closes.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {
	public enum DragEdge {
		Right
	}

	private final int touchSlop;
	private View dragView;
	private float downX, downY, startOffset;
	private boolean dragging;

	public SwipeLayout(Context context) {
		this(context, null);
	}

	public SwipeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setChildrenDrawingOrderEnabled(true);
	}

	/** Registers the child that a drag from the given edge reveals; calling it again is harmless. */
	public void addDrag(DragEdge edge, View child) {
		if (dragView != child) {
			dragView = child;
			requestLayout();
		}
	}

	private View surface() {
		for (int i = getChildCount() - 1; i >= 0; i--) {
			if (getChildAt(i) != dragView) {
				return getChildAt(i);
			}
		}
		return null;
	}

	@Override
	protected int getChildDrawingOrder(int childCount, int i) {
		// The revealed child is drawn (and touched) below the others.
		int d = dragView == null ? -1 : indexOfChild(dragView);
		if (d < 0) {
			return i;
		}
		if (i == 0) {
			return d;
		}
		return i <= d ? i - 1 : i;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (dragView != null && dragView.getParent() == this) {
			int w = dragView.getMeasuredWidth();
			int width = right - left - getPaddingRight();
			dragView.layout(width - w, dragView.getTop(), width, dragView.getBottom());
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			View s = surface();
			startOffset = s == null ? 0 : s.getTranslationX();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			if (dragView != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
				dragging = true;
				if (getParent() != null) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
			}
			break;
		default:
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		View s = surface();
		if (s == null || dragView == null) {
			return super.onTouchEvent(ev);
		}
		int max = dragView.getWidth();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			startOffset = s.getTranslationX();
			return true;
		case MotionEvent.ACTION_MOVE:
			s.setTranslationX(Math.max(-max, Math.min(0, startOffset + ev.getX() - downX)));
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			s.setTranslationX(s.getTranslationX() < -max / 2f ? -max : 0);
			return true;
		default:
			return true;
		}
	}
}
