/*
 * Adapter that shows each date and time pair in its own list row. Each row has an icon that hands
 * the row's position to remove when tapped. Rows come from the inherited list, and each recycled
 * row view keeps its holder in its tag.
 */
package com.talretix.onehourteacher.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.adapter.ListItemAdapter;

/**
 * 适配器
 * */
class QueRenJieDanActivity$TimeAdapter extends ListItemAdapter<QueRenJieDanActivity$DateTime> {
	final QueRenJieDanActivity activity;

	public QueRenJieDanActivity$TimeAdapter(QueRenJieDanActivity queRenJieDanActivity,
			Context context) {
		super(context);
		activity = queRenJieDanActivity;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		QueRenJieDanActivity$TimeAdapter$HolderView holder = null;
		// A new row view is inflated and its child views are cached in a holder stored as the tag.
		// A recycled row reuses that holder instead.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.list_ke_cheng, null);
			holder = new QueRenJieDanActivity$TimeAdapter$HolderView(this);
			holder.dateText = (TextView) convertView.findViewById(R.id.date_text);
			holder.timeText = (TextView) convertView.findViewById(R.id.time_text);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			convertView.setTag(holder);
		} else {
			holder = (QueRenJieDanActivity$TimeAdapter$HolderView) convertView.getTag();
		}
		QueRenJieDanActivity$DateTime dateTime = list.get(position);
		holder.dateText.setText(dateTime.date);
		holder.timeText.setText(dateTime.time);
		// A new listener is set on every bind, so a recycled row's icon carries the position the
		// row shows now, not the one it showed before.
		holder.icon.setOnClickListener(new QueRenJieDanActivity$TimeAdapter$1(this, position));
		return convertView;
	}
}
