package com.talretix.onehourteacher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * Multi-line input that scrolls its own text when it sits inside a ScrollView: while its text can
 * scroll, the parent is asked not to take the drag.
 */
public class MyEditText extends EditText {

	public MyEditText(Context context) {
		super(context);
	}

	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getParent() != null && (canScrollVertically(1) || canScrollVertically(-1))) {
			boolean up = event.getActionMasked() == MotionEvent.ACTION_UP
					|| event.getActionMasked() == MotionEvent.ACTION_CANCEL;
			getParent().requestDisallowInterceptTouchEvent(!up);
		}
		return super.onTouchEvent(event);
	}
}
