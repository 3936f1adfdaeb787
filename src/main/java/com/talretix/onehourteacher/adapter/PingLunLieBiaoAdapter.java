/*
 * Shows each comment message from the inherited list as avatar, nickname, time and text, with no
 * tap handling.
 */
package com.talretix.onehourteacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.bean.PingLunLieBiaoBean;
import com.talretix.onehourteacher.utils.ImageTools;
import com.talretix.onehourteacher.utils.StringLinUtils;

/**
 * 评论列表（评论消息）：评价人头像、昵称、时间和评论内容
 */
public class PingLunLieBiaoAdapter extends ListItemAdapter<PingLunLieBiaoBean.ListBean> {

	public PingLunLieBiaoAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only new rows are inflated; views are looked up by id on each bind, and every field is
		// overwritten so a reused row keeps nothing of the previous one.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_pinglun_listbiao, null);
		}
		PingLunLieBiaoBean.ListBean bean = list.get(position);
		ImageTools.getImageLoader().displayImage(bean.getPingJiaRenTouXiangUrl(),
				(ImageView) convertView.findViewById(R.id.iv_pinglun_avatar), ImageTools.getCircleOptionsDefault());
		((TextView) convertView.findViewById(R.id.tv_pinglun_name)).setText(bean.getPingJiaRenNiCheng());
		((TextView) convertView.findViewById(R.id.tv_pinglun_time)).setText(StringLinUtils.getDisplayTime(bean.getChuangJianShiJian()));
		((TextView) convertView.findViewById(R.id.tv_pinglun_content)).setText(bean.getNeiRong());
		return convertView;
	}
}
