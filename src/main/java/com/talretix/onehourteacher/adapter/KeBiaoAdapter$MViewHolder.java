/*
 * Looks up the views of one keci_item row once, at construction, so KeBiaoAdapter's
 * onBindViewHolder can set the index, time, status text and checkbox state without further
 * lookups. The fields are public and mutable, and the casts assume each layout id refers to a view
 * of the cast type.
 */
package com.talretix.onehourteacher.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talretix.onehourteacher.R;

public class KeBiaoAdapter$MViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout container;
    public TextView indexText;
    public TextView timeText;
    public TextView statusText;
    public ImageView iconView;
    public CheckBox checkBox;

    public KeBiaoAdapter$MViewHolder(View view) {
        super(view);
        container = (LinearLayout) view.findViewById(R.id.keci_item_container);
        indexText = (TextView) view.findViewById(R.id.keci_item_index);
        timeText = (TextView) view.findViewById(R.id.keci_item_time);
        statusText = (TextView) view.findViewById(R.id.keci_item_status);
        iconView = (ImageView) view.findViewById(R.id.keci_item_icon);
        checkBox = (CheckBox) view.findViewById(R.id.keci_item_checkbox);
    }
}
