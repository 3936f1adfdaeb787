/*
 * Binds each order row from the inherited list through a Holder cached in the view tag: avatar,
 * name, status label, grade and subject, place and total fee. A tap starts OrderDetailActivity
 * with the order id, this adapter's tab status and the row position.
 */
package com.talretix.onehourteacher.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.activity.OrderDetailActivity;
import com.talretix.onehourteacher.bean.OrderItem;
import com.talretix.onehourteacher.utils.ImageTools;
import com.talretix.onehourteacher.utils.NianJiXueKeUtil;
import com.talretix.onehourteacher.utils.StringUtils;
import com.talretix.onehourteacher.view.CircleImageView;

/**
 * 我的订单 rows of one order tab. A row opens the order detail with the tab's status and the row
 * position, so the detail's OrderRefresh reaches this tab (reload, or remove the deleted row).
 */
public class OrderAdapter extends ListItemAdapter<OrderItem> {

	Activity activity;
	/**
	 * Status of the tab this adapter serves, passed unchanged to the detail screen as
	 * dingDanZhuangTai.
	 */
	int orderStatus;

	public OrderAdapter(Activity activity, int orderStatus) {
		super(activity);
		this.activity = activity;
		this.orderStatus = orderStatus;
	}

	class Holder {
		CircleImageView avatar;
		TextView nameText;
		TextView statusText;
		TextView subjectText;
		TextView addressText;
		TextView priceText;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		// The holder is built once per inflated row and kept as its tag, so reused rows skip the
		// lookups.
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.view_order_item, null);
			holder = new Holder();
			holder.avatar = (CircleImageView) convertView.findViewById(R.id.order_item_avatar);
			holder.nameText = (TextView) convertView.findViewById(R.id.order_item_name);
			holder.statusText = (TextView) convertView.findViewById(R.id.order_item_status);
			holder.subjectText = (TextView) convertView.findViewById(R.id.order_item_subject);
			holder.addressText = (TextView) convertView.findViewById(R.id.order_item_address);
			holder.priceText = (TextView) convertView.findViewById(R.id.order_item_price);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final OrderItem item = list.get(position);
		// Uses the child's avatar when it has one and the parent's otherwise; the name below falls
		// back from the child's name to the nickname the same way.
		String avatarUrl = StringUtils.isEmpty(item.getHaiZiTouXiangUrl()) ? item.getJiaZhangTouXiangUrl() : item.getHaiZiTouXiangUrl();
		ImageTools.getImageLoader().displayImage(avatarUrl, holder.avatar, ImageTools.getCircleOptionsDefault());
		holder.nameText.setText(StringUtils.isEmpty(item.getHaiZiXingMing()) ? item.getNiCheng() : item.getHaiZiXingMing());
		holder.statusText.setText(item.getDingDanZhuangTaiBiaoQian());
		// Grade name and subject name, separated by a full-width space.
		holder.subjectText.setText(NianJiXueKeUtil.getNianJiName(item.getNianJi()) + "　" + NianJiXueKeUtil.getXueKeName(item.getXueKe()));
		holder.addressText.setText(item.getShangKeDiDian());
		// The fee is shown as given, after "¥" and a space.
		holder.priceText.setText("¥ " + item.getLaoShiZongFeiYong());
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, OrderDetailActivity.class);
				intent.putExtra("orderId", item.getDingDanId());
				intent.putExtra("dingDanZhuangTai", orderStatus);
				// The bind-time position is sent as delPosition so the detail screen can tell this
				// tab which row to drop.
				intent.putExtra("delPosition", position);
				activity.startActivity(intent);
			}
		});
		return convertView;
	}
}
