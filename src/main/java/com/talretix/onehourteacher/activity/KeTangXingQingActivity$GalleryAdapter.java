/*
 * Adapter for the classroom photo strip. Each item is one picture loaded through the image loader,
 * and pictures that have a URL open the full-screen pager when tapped. Row views are reused, and
 * the image view is kept in the row's tag.
 */
package com.talretix.onehourteacher.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.adapter.ListViewAdapter;
import com.talretix.onehourteacher.bean.KeTangZhuYeBean;
import com.talretix.onehourteacher.utils.ImageTools;
import com.talretix.onehourteacher.view.SmartImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 课堂相册
 */
class KeTangXingQingActivity$GalleryAdapter extends ListViewAdapter<KeTangZhuYeBean.keTangXiangCeBean> {
  final KeTangXingQingActivity activity;

  public KeTangXingQingActivity$GalleryAdapter(KeTangXingQingActivity activity, Context context) {
    super(context);
    this.activity = activity;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    SmartImageView imageView;
    // A new row is inflated only when there is none to reuse. Its image view is stored as the tag
    // so that later reuse skips findViewById.
    if (convertView == null) {
      convertView = View.inflate(context, R.layout.galler_item, null);
      imageView = (SmartImageView) convertView.findViewById(R.id.siv_item);
      convertView.setTag(imageView);
    } else {
      imageView = (SmartImageView) convertView.getTag();
    }
    if (list.get(position).tuPianUrl != null) {
      ImageLoader.getInstance().displayImage(list.get(position).tuPianUrl, imageView, ImageTools.getFadeOptionsDefault());
      imageView.setOnClickListener(new KeTangXingQingActivity$GalleryAdapter$1(this, position));
    } else {
      ImageLoader.getInstance().cancelDisplayTask(imageView);
      imageView.setImageDrawable(null);
      imageView.setOnClickListener(null);
    }
    return convertView;
  }
}
