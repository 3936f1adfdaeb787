/*
 * Adapter for the pictures attached to one reply, shown in that reply's horizontal strip. Each
 * item loads its URL into an image view, and reused rows keep their image view in the tag. The
 * same drawable is passed for all three display-option slots, so each of those states shows that
 * one picture.
 */
package com.talretix.onehourteacher.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.adapter.ListViewAdapter;
import com.talretix.onehourteacher.bean.KeTangZhuYeBean;
import com.talretix.onehourteacher.utils.ImageTools;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 回复图片
 */
class KeTangXingQingActivity$HuiFuAdapter$TuPianAdapter extends ListViewAdapter<KeTangZhuYeBean.keTangPingJiaHuiFuTuPianBean> {
  final KeTangXingQingActivity$HuiFuAdapter adapter;

  public KeTangXingQingActivity$HuiFuAdapter$TuPianAdapter(KeTangXingQingActivity$HuiFuAdapter adapter, Context context) {
    super(context);
    this.adapter = adapter;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ImageView imageView;
    // A new row is inflated only when there is none to reuse; otherwise the image view is read
    // back from the tag set here.
    if (convertView == null) {
      convertView = View.inflate(context, R.layout.reply_picture_item, null);
      imageView = (ImageView) convertView.findViewById(R.id.siv_item);
      convertView.setTag(imageView);
    } else {
      imageView = (ImageView) convertView.getTag();
    }
    // No click listener is set, so reply pictures do not open the pager the way gallery pictures
    // do.
    ImageLoader.getInstance().displayImage(this.list.get(position).tuPianUrl, imageView, ImageTools.getOptions(R.drawable.course_info_two, R.drawable.course_info_two, R.drawable.course_info_two));
    return convertView;
  }
}
