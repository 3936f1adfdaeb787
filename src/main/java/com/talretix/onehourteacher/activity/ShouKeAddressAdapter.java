/*
 * Renders each common-address row as its address text plus a select icon, reusing rows through a
 * ShouKeAddressHolder stored as the view's tag; every bind attaches a new select listener tied to
 * that row's item.
 */
package com.talretix.onehourteacher.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.adapter.ListItemAdapter;
import com.talretix.onehourteacher.bean.TeacherLocationBean.TeacherLocationZ;

class ShouKeAddressAdapter extends ListItemAdapter<TeacherLocationZ> {

	final ShouKeAddressActivity activity;

	public ShouKeAddressAdapter(ShouKeAddressActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShouKeAddressHolder holder;
		// A new row is inflated only when there is no recycled view to reuse; otherwise the holder
		// comes back from the tag.
		if (convertView == null) {
			convertView = View.inflate(activity.base, R.layout.shouke_address_item, null);
			holder = new ShouKeAddressHolder(activity);
			holder.addressText = (TextView) convertView.findViewById(R.id.tv_address);
			holder.selectIcon = (ImageView) convertView.findViewById(R.id.iv_select_address);
			convertView.setTag(holder);
		} else {
			holder = (ShouKeAddressHolder) convertView.getTag();
		}

		TeacherLocationZ item = list.get(position);
		holder.addressText.setText(item.diZhi);

		// The icon's selected state mirrors is_select, which the list callback and the select
		// callback set.
		if (item.is_select) {
			holder.selectIcon.setSelected(true);
		} else {
			holder.selectIcon.setSelected(false);
		}

		// Recreated on every bind because a recycled row can now show a different item.
		holder.selectIcon.setOnClickListener(new ShouKeAddressSelectClickListener(this, item));

		return convertView;
	}

}
