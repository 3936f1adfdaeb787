/*
 * Adapter for the traits fetched from the server. It reuses rows through a holder stored in the
 * view tag and binds each row's text and a remove-on-click listener.
 */
package com.talretix.onehourteacher.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.adapter.ListItemAdapter;

class TeachingTraitActivity$TeDianAdapter extends ListItemAdapter<TeachingTraitActivity$Tedian>{
	
	final TeachingTraitActivity activity;
	
	public TeachingTraitActivity$TeDianAdapter(TeachingTraitActivity activity, Context context) {
		super(context);
		this.activity=activity;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		TeachingTraitActivity$Holder holder;
		// A recycled row already carries its holder in its tag, so the inflate and lookups run
		// only for new rows.
		if (convertView == null) {
			holder = new TeachingTraitActivity$Holder(activity);
			convertView = View.inflate(activity, R.layout.view_teaching_trait_item, null);
			holder.textView = (TextView) convertView.findViewById(R.id.tv_shoukedian);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.ll_bg);

			convertView.setTag(holder);
		} else {
			holder = (TeachingTraitActivity$Holder) convertView.getTag();
		}
		// list belongs to ListItemAdapter. The position is always below the count the base class
		// reports for it.
		TeachingTraitActivity$Tedian tedian = list.get(position);
		holder.textView.setText(tedian.getShouKeTeDian());

		// A new listener is attached on every bind so the captured position follows the recycled
		// row's current position.
		holder.layout.setOnClickListener(new TeachingTraitActivity$TeDianAdapter$1(this, position));
		return convertView;

	}
}
