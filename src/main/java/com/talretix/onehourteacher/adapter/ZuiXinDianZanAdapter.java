/*
 * Binds recent-like records to list rows. Each row shows an avatar, a display name and a time,
 * plus a picture or a title for the liked item. getView reuses a ViewHolder kept in the row tag
 * and chooses picture or title based on which strings are empty.
 */
package com.talretix.onehourteacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.bean.ZuiXinDianZanBean;
import com.talretix.onehourteacher.utils.ImageTools;
import com.talretix.onehourteacher.utils.StringUtils;
import com.talretix.onehourteacher.view.CircleImageView;

/**
 * 最近点赞
 *
 */
public class ZuiXinDianZanAdapter extends ListItemAdapter<ZuiXinDianZanBean.ListBean>{

	/**
	 * Stored here and also passed to the superclass; getView inflates new rows with it.
	 */
	Context context;
	
	public ZuiXinDianZanAdapter(Context context) {
		super(context);
		this.context=context;
	}

	/**
	 * Visibility is set in every branch because recycled rows may still carry another item's
	 * state.
	 */
	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		
		ViewHolder viewHolder=null;
		if (convertView==null) {
			convertView=View.inflate(context, R.layout.class_circle_zuixin_dianzan_item, null);
			viewHolder=new ViewHolder();
			viewHolder.avatar=(CircleImageView) convertView.findViewById(R.id.iv_class_circle_zuixin_dianzan_item_touxiang);
			viewHolder.nameText=(TextView) convertView.findViewById(R.id.tv_class_circle_zuixin_dianzan_item_name);
			viewHolder.timeText=(TextView) convertView.findViewById(R.id.tv_class_circle_zuixin_dianzan_item_time);
			viewHolder.titleText=(TextView) convertView.findViewById(R.id.tv_class_circle_zuixin_dianzan_item_title);
			viewHolder.imageView=(ImageView) convertView.findViewById(R.id.iv_class_circle_zuixin_dianzan_item_tupian);
			convertView.setTag(viewHolder);
		} else {
			viewHolder=(ViewHolder) convertView.getTag();
		}
		
		ZuiXinDianZanBean.ListBean bean=list.get(i);
		
		ImageTools.getImageLoader().displayImage(bean.getTouXiangUrl(), viewHolder.avatar, ImageTools.getCircleOptionsDefault());
		viewHolder.nameText.setText(bean.getXianShiMing());
		viewHolder.timeText.setText(bean.getXianShiDateTime());
		//图片为空，和标题都为空
		if (StringUtils.isEmpty(bean.getBiaoTi())&&StringUtils.isEmpty(bean.getTuPianUrl())) {
			// Neither title nor picture: both views are hidden.
			viewHolder.imageView.setVisibility(View.GONE);
			viewHolder.titleText.setVisibility(View.GONE);
		}else if (StringUtils.isEmpty(bean.getTuPianUrl())) {
			// No picture but a title: only the title text is shown.
			viewHolder.imageView.setVisibility(View.GONE);
			viewHolder.titleText.setVisibility(View.VISIBLE);
			viewHolder.titleText.setText(bean.getBiaoTi());
		} else {
			// A picture wins whenever one is present, and the title stays hidden even if it has
			// text; for example, a title and a picture URL give only the image.
			viewHolder.imageView.setVisibility(View.VISIBLE);
			viewHolder.titleText.setVisibility(View.GONE);
			ImageTools.getImageLoader().displayImage(bean.getTuPianUrl(), viewHolder.imageView, ImageTools.getFadeOptionsDefault());
		}
		
		return convertView;
	}

	/**
	 * Holds the row's child views so a recycled row needs no lookups.
	 */
	class ViewHolder {
		CircleImageView avatar;
		TextView nameText;
		TextView timeText;
		TextView titleText;
		ImageView imageView;
	}

}
