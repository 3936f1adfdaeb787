package com.talretix.onehourteacher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Gallery cell image; its picture is loaded by the image loader like any ImageView.
 */
public class SmartImageView extends ImageView {

	public SmartImageView(Context context) {
		super(context);
	}

	public SmartImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
