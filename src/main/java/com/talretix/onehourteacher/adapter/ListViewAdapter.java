/*
 * A base BaseAdapter holding a settable list, where setList refreshes the view and subclasses
 * supply getView. getCount reports 0 while the list is null, but getItem needs a non-null list.
 */
package com.talretix.onehourteacher.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 关于ListView的适配器
 */
public abstract class ListViewAdapter<T> extends BaseAdapter {

	protected Context context;
	protected List<T> list;

	public ListViewAdapter(Context context) {
		this.context = context;
	}

	public void setList(List<T> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public List<T> getList() {
		return list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position serves as its id.
		return position;
	}

}
