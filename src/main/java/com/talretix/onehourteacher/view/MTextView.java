/*
 * A TextView that always reports itself focused, so focus-dependent behavior such as marquee
 * scrolling runs as if it had focus.
 */
package com.talretix.onehourteacher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MTextView extends TextView {

	public MTextView(Context context) {
		super(context);
	}

	public MTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean isFocused() {
		return true;
	}

}
