/*
 * Binds trade records to list rows, inflating item_my_wallet once per row view and keeping its
 * sub-views in a holder stored as the view's tag. Records are grouped by year-month. A row shows
 * the month header and divider only when its month differs from the previous record's, which
 * assumes the list is already ordered by date.
 */
package com.talretix.onehourteacher.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.adapter.ListItemAdapter;
import com.talretix.onehourteacher.bean.TradeJiLuBean;
import com.talretix.onehourteacher.utils.StringLinUtils;

class TradeJiluActivity$MyAdapter extends ListItemAdapter<TradeJiLuBean> {

	final TradeJiluActivity activity;

	public TradeJiluActivity$MyAdapter(TradeJiluActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TradeJiluActivity$MyAdapter$Holder holder;
		if (convertView == null) {
			// This branch runs only for fresh rows, because a non-null convertView is reused with
			// its tagged holder.
			convertView = LayoutInflater.from(activity.base).inflate(R.layout.item_my_wallet, null);
			holder = new TradeJiluActivity$MyAdapter$Holder(this);
			holder.divider = convertView.findViewById(R.id.divider);
			holder.dateView = (TextView) convertView.findViewById(R.id.txt_date);
			holder.typeView = (TextView) convertView.findViewById(R.id.txt_type);
			holder.moneyView = (TextView) convertView.findViewById(R.id.txt_money);
			holder.remarkView = (TextView) convertView.findViewById(R.id.txt_remark);
			holder.timeView = (TextView) convertView.findViewById(R.id.txt_time);

			convertView.setTag(holder);
		} else {
			holder = (TradeJiluActivity$MyAdapter$Holder) convertView.getTag();
		}
		TradeJiLuBean item = list.get(position);

		// the month header is shown only where the month changes
		if (position == 0) {
			holder.dateView.setVisibility(View.VISIBLE);
			holder.divider.setVisibility(View.VISIBLE);
			holder.dateView.setText(StringLinUtils.getYearMonth(item.getCaoZuoRiQiStr()));
		} else {
			String currentTime = StringLinUtils.getYearMonth(item.getCaoZuoRiQiStr());
			String preTime = StringLinUtils.getYearMonth(list.get(position - 1).getCaoZuoRiQiStr());
			if (currentTime.equals(preTime)) {
				holder.dateView.setVisibility(View.GONE);
				holder.divider.setVisibility(View.GONE);
			} else {
                     holder.dateView.setVisibility(View.VISIBLE);
                    holder.divider.setVisibility(View.VISIBLE);
				holder.dateView.setText(StringLinUtils.getYearMonth(item.getCaoZuoRiQiStr()));
			}
		}
		holder.typeView.setText(item.getCaoZuoLeiXingStr());
		// The amount gets the yuan sign prefix. The time column shows month, day and time from the
		// same date string used for grouping.
		holder.moneyView.setText("￥" + item.getJinQian());
		holder.remarkView.setText(item.getShuoMing());
		holder.timeView.setText(StringLinUtils.getMonthDayTime(item.getCaoZuoRiQiStr()));
		return convertView;
	}

}
