/*
 * Holds one horizontal LinearLayout as the scroll view's single child and fills it with every view
 * the adapter gives. fillRow rebuilds the row from scratch on setAdapter and each time the
 * observer hears a change. bindClick gives each cell a click handler that captures its position.
 * setOnItemClickListener rebinds the cells that already exist.
 */
package com.talretix.onehourteacher.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * Horizontal gallery: shows every view of its adapter in one scrolling row, rebuilds the row when
 * the adapter's data change, and reports a tapped cell with its position.
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

	public interface OnItemClickListener {
		void onClick(View view, int pos);
	}

	/**
	 * The single child that HorizontalScrollView allows; every cell is added to it.
	 */
	private final LinearLayout row;
	private Adapter adapter;
	private OnItemClickListener itemClickListener;
	/**
	 * Only ever registered with the current adapter, so only that adapter's changes rebuild the
	 * row.
	 */
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fillRow();
		}

		@Override
		public void onInvalidated() {
			fillRow();
		}
	};

	public MyHorizontalScrollView(Context context) {
		this(context, null);
	}

	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		addView(row);
	}

	public void setAdapter(Adapter adapter) {
		// The old adapter is unregistered first, otherwise its later changes would still rebuild
		// this row.
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		fillRow();
	}

	/**
	 * The cells keep their own click handling until a listener is set.
	 */
	public void setOnItemClickListener(OnItemClickListener listener) {
		itemClickListener = listener;
		for (int i = 0; i < row.getChildCount(); i++) {
			// Cells built before a listener existed get one now; setting null leaves the old
			// handlers in place, and they do nothing because they check the field at click time.
			bindClick(row.getChildAt(i), i);
		}
	}

	private void fillRow() {
		row.removeAllViews();
		if (adapter == null) {
			return;
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			// A null convertView means a new view for every item on every rebuild; 20 items build
			// 20 views on each change.
			View cell = adapter.getView(i, null, row);
			row.addView(cell);
			bindClick(cell, i);
		}
	}

	private void bindClick(View cell, final int position) {
		// With no listener the cell is left alone, so any click handler the adapter set on it
		// stays.
		if (itemClickListener == null) {
			return;
		}
		cell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemClickListener != null) {
					itemClickListener.onClick(v, position);
				}
			}
		});
	}
}
