/*
 * Grid adapter for traits typed on this screen, always showing one extra trailing cell for adding
 * a description. getView draws each trait with a delete icon and the last cell with an add icon
 * and label. Every cell's click goes to TeachingTraitActivity$TeachingTraitAdapter$1 with its
 * position. That listener removes a trait or opens the input dialog, and both paths call
 * updateSaveButton.
 */
package com.talretix.onehourteacher.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.adapter.ListItemAdapter;
import com.talretix.onehourteacher.utils.SysooLin;

class TeachingTraitActivity$TeachingTraitAdapter extends ListItemAdapter<String> {

    final TeachingTraitActivity activity;

    public TeachingTraitActivity$TeachingTraitAdapter(TeachingTraitActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    // 末尾多出一项用于“添加描述”
    @Override
    public int getCount() {
        // Emptiness is read through the activity's adapter field, which refers to this adapter. An
        // empty list gives 1 cell, and 3 traits give 4 cells.
        if (activity.teachingTraitAdapter.isListEmpty()) {
            return 1;
        }
        return super.getCount() + 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        TeachingTraitActivity$TeachingTraitAdapter$HolderView holderView;
        if (convertView == null) {
            holderView = new TeachingTraitActivity$TeachingTraitAdapter$HolderView(this);
            convertView = View.inflate(this.context, R.layout.view_shoukeqingkuang_grid_item, null);
            holderView.textView = (TextView) convertView.findViewById(R.id.textView);
            holderView.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            holderView.layout = (LinearLayout) convertView.findViewById(2131494567);
            // On screens narrower than 500 pixels the label uses size 10, which TextView treats as
            // sp.
            if (MyApp.getInstance().getScreenW() < 500) {
                holderView.textView.setTextSize(10);
            }
            convertView.setTag(holderView);
        } else {
            holderView = (TeachingTraitActivity$TeachingTraitAdapter$HolderView) convertView.getTag();
        }
        // The last cell never reads list, so it stays valid when the list is empty.
        if (position < getCount() - 1) {
            holderView.textView.setText(this.list.get(position));
            holderView.imageView.setImageResource(R.drawable.btn_delete_lin);
        } else {
            holderView.imageView.setImageResource(R.drawable.icon_add);
            holderView.textView.setText("添加描述");
        }
        // A new listener per bind keeps the captured position correct for recycled cells.
        holderView.layout.setOnClickListener(new TeachingTraitActivity$TeachingTraitAdapter$1(this, position));
        return convertView;
    }

    final void updateSaveButton() {
        SysooLin.logNumber(this.activity.traitList.size());
        SysooLin.logNumber(this.list.size());
        // It does nothing once hasChanged is set, or while the list size equals traitCount. For
        // example, the first add makes the size 1, which differs from 0 and sets the flag.
        if (this.activity.hasChanged || this.activity.traitCount == this.list.size()) {
            return;
        }
        this.activity.hasChanged = true;
        this.activity.showEvent(true);
        this.activity.setEventText("保存");
    }


}
