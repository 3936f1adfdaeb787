/*
 * Renders teaching-feature tags into grid cells, taking each cell's text from the owning
 * fragment's features list by position.
 */
package com.talretix.onehourteacher.fragments;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.adapter.ListItemAdapter;

class DetailDataFragment02$TeDianAdapter extends ListItemAdapter<String>
{
  final DetailDataFragment02 fragment;
  
  public DetailDataFragment02$TeDianAdapter(DetailDataFragment02 fragment, Context context)
  {
    super(context);
    this.fragment = fragment;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    TextView tagText;
    if (convertView == null)
    {
      convertView = View.inflate(this.context, 2130903437, null);
      tagText = (TextView)convertView.findViewById(2131493018);
      // On screens whose MyApp.getScreenW is below 500, the tag text is set to 10sp. This happens
      // only on inflation, so recycled cells keep the smaller size.
      if (MyApp.getInstance().getScreenW() < 500) {
    	  tagText.setTextSize(10.0F);
      }

      convertView.setTag(tagText);
    }
    else
    {
    	  tagText = (TextView)convertView.getTag();
    }
    
    // The text comes from fragment.features, not from the adapter's own list, so both must be the
    // same list object.
    tagText.setText((CharSequence)fragment.features.get(position));
    return convertView;
  }
}
