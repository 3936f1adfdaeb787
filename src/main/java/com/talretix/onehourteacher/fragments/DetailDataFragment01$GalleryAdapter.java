/*
 * Adapts a list of image URL strings to the photo gallery, one image cell per URL. Cells are
 * recycled by keeping each cell's ImageView as its tag.
 */
package com.talretix.onehourteacher.fragments;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talretix.onehourteacher.adapter.ListItemAdapter;
import com.talretix.onehourteacher.utils.ImageTools;

class DetailDataFragment01$GalleryAdapter extends ListItemAdapter<String>
{
  final DetailDataFragment01 fragment;
  
  public DetailDataFragment01$GalleryAdapter(DetailDataFragment01 fragment, Context context)
  {
    super(context);
    this.fragment = fragment;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    ImageView iconImage;
    // Only a newly inflated cell pays for findViewById; its ImageView is stored as the tag so a
    // recycled cell gets it back in the else branch.
    if (convertView == null)
    {
      convertView = View.inflate(this.context, 2130903422, null);
      iconImage = (ImageView)convertView.findViewById(2131493053);
      convertView.setTag(iconImage);
    }
    else
    {
      iconImage = (ImageView)convertView.getTag();
    }
    // The URL at this position is loaded through the shared image loader with the default options,
    // which replaces whatever image a recycled cell last showed.
    ImageTools.getImageLoader().displayImage((String)this.list.get(position), iconImage, ImageTools.getDefaultOptions());
    return convertView;
  }
}
