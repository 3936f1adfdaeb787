package com.talretix.onehourteacher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * ExpandableListView that does not scroll: it measures every row and takes their full height, for use
 * inside a ScrollView or a popup.
 */
public class ExpandableListViewLin extends ExpandableListView {

	public ExpandableListViewLin(Context context) {
		super(context);
	}

	public ExpandableListViewLin(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
