/*
 * Renders the rows of the past-experience list. The title is the start and end joined by "~", and
 * the description sits beneath it. Holders are attached as view tags so recycled rows skip the
 * findViewById lookups.
 */
package com.talretix.onehourteacher.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.adapter.ListItemAdapter;

class ComeUndergoActivity$UndergoAdapter extends ListItemAdapter<ComeUndergoActivity$Undergo> {

    public ComeUndergoActivity$UndergoAdapter(ComeUndergoActivity activity, Context context){
        super(context);
        this.activity = activity;
    }

    final ComeUndergoActivity activity;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ComeUndergoActivity$HolderView holder;
        // Only a freshly inflated row gets a new holder stored as its tag. Recycled rows already
        // carry one, so the cast in the else branch relies on every row being created here.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_undergo, null);
            holder = new ComeUndergoActivity$HolderView(activity);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.descriptionView = (TextView) convertView.findViewById(R.id.description);
            convertView.setTag(holder);
        } else {
            holder = (ComeUndergoActivity$HolderView) convertView.getTag();
        }
        // For example, startTime "A" and endTime "B" show as "A~B", and two empty fields show as
        // just "~".
        holder.titleView.setText((list.get(position)).startTime + "~" + (list.get(position)).endTime);
        holder.descriptionView.setText((list.get(position)).description);
        return convertView;
    }
}
