/*
 * Adapter for the search result popup that shows each PoiInfo's name and address, and a row tap
 * selects that POI. Rows are inflated once and reused through the Holder tag. The click listener
 * is replaced on each bind, so it points at the position currently shown.
 */
package com.talretix.onehourteacher.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.talretix.onehourteacher.adapter.ListItemAdapter;

class BaiduMapSelectActivity$PopupListAddressAdapter extends ListItemAdapter<PoiInfo> {
    final BaiduMapSelectActivity activity;

    public BaiduMapSelectActivity$PopupListAddressAdapter(final BaiduMapSelectActivity activity, final Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        BaiduMapSelectActivity$Holder holder;
        if (convertView == null) {
            holder = new BaiduMapSelectActivity$Holder(this.activity);
            convertView = View.inflate(this.context, 2130903407, null);
            holder.nameView = (TextView)convertView.findViewById(2131493018);
            holder.addressView = (TextView)convertView.findViewById(2131494520);
            convertView.setTag(holder);
        }
        else {
            holder = (BaiduMapSelectActivity$Holder)convertView.getTag();
        }
        // list is inherited from ListItemAdapter and indexed by the same position the list view
        // asks for.
        holder.nameView.setText(this.list.get(position).name);
        holder.addressView.setText(this.list.get(position).address);
        // A new listener is needed on each bind, because a recycled view would otherwise keep the
        // position it was first bound to.
        convertView.setOnClickListener(new BaiduMapSelectActivity$PopupListAddressAdapter$1(this, position));
        return convertView;
    }
}
