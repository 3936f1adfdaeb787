/*
 * Records the horizontal direction of the current drag for callers of isMovingRight and
 * isMovingLeft, leaving paging itself to ViewPager.
 */
package com.talretix.onehourteacher.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyMonthRiLiViewPager extends ViewPager {

	/** 是否向右滑动 */
	private boolean movingRight = false;
	/** 是否向左滑动 */
	private boolean movingLeft = false;

	private float downX, downY;
	private boolean isTouchDown = false;

	public MyMonthRiLiViewPager(Context context) {
		super(context);

	}

	public MyMonthRiLiViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	@Override
	public boolean onTouchEvent(MotionEvent motionEvent) {
		float touchX = motionEvent.getX();
		float touchY = motionEvent.getY();
		boolean result=true;

		switch (motionEvent.getAction()) {

			case MotionEvent.ACTION_MOVE:
				// The anchor is the first move event rather than ACTION_DOWN, and ACTION_UP clears
				// isTouchDown so each gesture gets its own anchor. An x equal to the anchor leaves
				// both flags as they were, and the flags keep their values after the finger lifts.
				if (!isTouchDown) {
					downX = touchX;
					downY = touchY;
					isTouchDown = true;

				}
				// 向左滑动
				if (touchX - downX < 0) {
					movingRight = false;
					movingLeft = true;
				}
				// 向右滑动
				else if (touchX - downX > 0) {
					movingRight = true;
					movingLeft = false;
				}
				result = super.onTouchEvent(motionEvent);
				break;
			case MotionEvent.ACTION_UP:
				isTouchDown = false;
				result = super.onTouchEvent(motionEvent);
				break;


			default:
				result = super.onTouchEvent(motionEvent);
		}
		return result;
	}

	/**
	 * 向右滑动
	 * 
	 * @return
	 */
	public boolean isMovingRight() {
		return movingRight;
	}

	/**
	 * 向左移动
	 * 
	 * @return
	 */
	public boolean isMovingLeft() {
		return movingLeft;
	}
}
