/*
 * Feeds one reply's TuPian list into that reply's horizontal gallery, one image cell per TuPian.
 * Each cell loads the item's getTuPianUrl with the fade display options. Cells are recycled
 * through their ImageView tag.
 */
package com.talretix.onehourteacher.fragments;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talretix.onehourteacher.adapter.ListItemAdapter;
import com.talretix.onehourteacher.model.TuPian;
import com.talretix.onehourteacher.utils.ImageTools;
import com.nostra13.universalimageloader.core.ImageLoader;

class DetailDataFragment01$HuiFuAdapter$TuPianAdapter extends ListItemAdapter<TuPian>
{
  final DetailDataFragment01$HuiFuAdapter adapter;
  
  public DetailDataFragment01$HuiFuAdapter$TuPianAdapter(DetailDataFragment01$HuiFuAdapter adapter, Context context)
  {
    super(context);
    this.adapter = adapter;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    ImageView iconImage;
    // The ImageView is found once when the cell is inflated and stored as its tag; recycled cells
    // read it back from the tag instead.
    if (convertView == null)
    {
      convertView = View.inflate(this.context, 2130903441, null);
      iconImage = (ImageView)convertView.findViewById(2131493053);
      convertView.setTag(iconImage);
    }
    else
    {
      iconImage = (ImageView)convertView.getTag();
    }
    // Unlike the profile gallery, this uses ImageLoader.getInstance() directly and the fade
    // options rather than the default ones.
    ImageLoader.getInstance().displayImage(((TuPian)this.list.get(position)).getTuPianUrl(), iconImage, ImageTools.getFadeOptionsDefault());
    return convertView;
  }
}
