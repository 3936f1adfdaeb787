package com.talretix.onehourteacher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView that stretches: dragged past its top or bottom, the content follows the finger at
 * half speed and springs back when released.
 */
public class StretchScrollView extends ScrollView {
	private float lastY = -1;

	public StretchScrollView(Context context) {
		super(context);
	}

	public StretchScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		View content = getChildCount() > 0 ? getChildAt(0) : null;
		if (content == null) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float y = ev.getY();
			float dy = lastY < 0 ? 0 : y - lastY;
			lastY = y;
			float stretch = content.getTranslationY();
			boolean atTop = !canScrollVertically(-1);
			boolean atBottom = !canScrollVertically(1);
			if ((stretch > 0 || (atTop && dy > 0)) || (stretch < 0 || (atBottom && dy < 0))) {
				float next = stretch + dy / 2;
				// The stretch never crosses zero: past it the normal scroll takes over again.
				if (stretch > 0 && next < 0 || stretch < 0 && next > 0) {
					next = 0;
				}
				content.setTranslationY(next);
				if (next != 0) {
					return true;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastY = -1;
			if (content.getTranslationY() != 0) {
				content.animate().translationY(0).setDuration(200).start();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
