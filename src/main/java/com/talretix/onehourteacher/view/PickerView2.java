/*
 * Wraps the onSelectListener2 given by the caller in the superclass's onSelectListener, so each
 * selected text reaches it unchanged. Passing null hands null to setOnSelectListener.
 */
package com.talretix.onehourteacher.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The wheel of KeCiTimePickerView, reporting each settled selection to an onSelectListener2.
 */
public class PickerView2 extends KeCiTimePickerView {

	public PickerView2(Context context) {
		super(context);
	}

	public PickerView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public interface onSelectListener2 {
		void onSelect(String text);
	}

	public void setOnSelectListener2(final onSelectListener2 listener) {
		setOnSelectListener(listener == null ? null : new onSelectListener() {
			@Override
			public void onSelect(String text) {
				listener.onSelect(text);
			}
		});
	}
}
