/*
 * List adapter for the order detail screen. For each of a fixed six positions it returns a row
 * view built from item_olddetailed, and it finds each new row's child views into a
 * PkOrderDetailsActivity$Holder.
 */
package com.talretix.onehourteacher.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.adapter.ListItemAdapter;
import com.talretix.onehourteacher.bean.OrderDetailBean;
import com.talretix.onehourteacher.view.CircleImageView;

class PkOrderDetailsActivity$PinkeOrderDetailAdapter extends ListItemAdapter<OrderDetailBean> {
	final PkOrderDetailsActivity activity;
	public PkOrderDetailsActivity$PinkeOrderDetailAdapter ( PkOrderDetailsActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

		@Override
		public int getCount() {
			// The count does not depend on any list given to the base ListItemAdapter, so the
			// screen always shows six rows.
			return 6;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			PkOrderDetailsActivity$Holder holder = null;
			// With no recycled view, a row is inflated and its children are found into a new
			// holder. A recycled convertView is returned as it is, and its holder is read from the
			// view's tag.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.item_olddetailed, null);
				// The holder is created with the outer activity as the instance it keeps.
				holder = new PkOrderDetailsActivity$Holder(activity);
				
				holder.avatarView = (CircleImageView) convertView.findViewById(R.id.avatar);
				holder.nameText = (TextView) convertView.findViewById(R.id.name);
				holder.contentText = (TextView) convertView.findViewById(R.id.description);
				holder.priceText = (TextView) convertView.findViewById(R.id.amount);
				holder.statusText = (TextView) convertView.findViewById(R.id.state);
				holder.dateText = (TextView) convertView.findViewById(R.id.date);
				holder.countText = (TextView) convertView.findViewById(R.id.lessonHours);
				holder.statusIcon = (ImageView) convertView.findViewById(R.id.stateImg);
				holder.arrowIcon = (ImageView) convertView.findViewById(R.id.arrowup);
			} else {
				holder = (PkOrderDetailsActivity$Holder) convertView.getTag();
			}
			
			return convertView;

		}

	}
