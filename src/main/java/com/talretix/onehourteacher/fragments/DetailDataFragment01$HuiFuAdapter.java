/*
 * Renders the replies under a review. Each HuiFu row shows its getHuiFuLeiXing and getNeiRong
 * joined by a full-width colon. When the reply carries images, the row also gets a horizontal
 * gallery backed by a fresh TuPianAdapter. Row views are recycled through a HolderView kept as the
 * view tag.
 */
package com.talretix.onehourteacher.fragments;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talretix.onehourteacher.adapter.ListItemAdapter;
import com.talretix.onehourteacher.model.HuiFu;
import com.talretix.onehourteacher.view.MyHorizontalScrollView;

class DetailDataFragment01$HuiFuAdapter extends ListItemAdapter<HuiFu>
{
  final DetailDataFragment01 fragment;
  
  public DetailDataFragment01$HuiFuAdapter(DetailDataFragment01 fragment, Context context)
  {
    super(context);
    this.fragment = fragment;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    DetailDataFragment01$HuiFuAdapter$HolderView holder = null;
    if (convertView == null)
    {
      convertView = View.inflate(this.context, 2130903419, null);
      holder = new DetailDataFragment01$HuiFuAdapter$HolderView(this);
      holder.contentText = ((TextView)convertView.findViewById(2131494534));
      holder.galleryView = ((MyHorizontalScrollView)convertView.findViewById(2131493437));
      convertView.setTag(holder);
    }
    else
    {
      holder = (DetailDataFragment01$HuiFuAdapter$HolderView)convertView.getTag();
    }
    // Fields of a recycled row are overwritten here, so every bind must set both the text and the
    // gallery visibility.
    HuiFu reply = list.get(position);
    holder.contentText.setText(reply.getHuiFuLeiXing() + "：" + reply.getNeiRong());
    // A new sub-adapter is built on each bind because a recycled row may still hold the previous
    // reply's images. Replies without images set the gallery to GONE, so it takes no space.
    if (reply.getLaoShiPingJiaHuiFuTuPianList().size() != 0)
    {
      DetailDataFragment01$HuiFuAdapter$TuPianAdapter subAdapter = new DetailDataFragment01$HuiFuAdapter$TuPianAdapter(this, fragment.getActivity());
      subAdapter.setList(reply.getLaoShiPingJiaHuiFuTuPianList());
      holder.galleryView.setAdapter(subAdapter);
      holder.galleryView.setVisibility(View.VISIBLE);
    }
    else
    {
      holder.galleryView.setVisibility(View.GONE);
    }
    return convertView;
  }
}
