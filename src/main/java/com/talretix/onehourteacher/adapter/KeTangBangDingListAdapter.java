/*
 * Shows each class binding as a row with the class name, an optional "课堂负责人：" leader line and a
 * phone icon that opens the dialer with the leader's number. The rows come from the list held by
 * ListItemAdapter. Views are reused through a Holder stored in each row's tag. The first row gets
 * larger top and bottom margins than the rest.
 */
package com.talretix.onehourteacher.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.bean.KeTangBangDingBean;

public class KeTangBangDingListAdapter extends ListItemAdapter<KeTangBangDingBean.ListBean> {


    /**
     * Holds the same context passed to the superclass, and is used for inflating rows and starting
     * the dialer.
     */
    Context context3;
    public KeTangBangDingListAdapter(Context context) {
        super(context);
        this.context3 = context;
    }

    class Holder {

        LinearLayout rowLayout;
        TextView nameText;
        TextView leaderText;
        ImageView phoneIcon;
        final KeTangBangDingListAdapter adapter;

        Holder(KeTangBangDingListAdapter adapter) {
            this.adapter = adapter;
        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A new row is inflated and its views looked up once. A recycled row gets its Holder back
        // from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context3).inflate(R.layout.item_keangbangdinglistadapter_layout, null);
            holder = new Holder(this);
            holder.rowLayout = (LinearLayout) convertView.findViewById(R.id.item_keangbangdinglistadapter_row_layout);
            holder.nameText = (TextView) convertView.findViewById(R.id.item_keangbangdinglistadapter_name_text);
            holder.leaderText = (TextView) convertView.findViewById(R.id.item_keangbangdinglistadapter_leader_text);
            holder.phoneIcon = (ImageView) convertView.findViewById(R.id.item_keangbangdinglistadapter_phone_icon);

            convertView.setTag(holder);

        } else {
            holder = (Holder) convertView.getTag();
        }
        // Margins are in pixels. Example: row 0 gets 20 on top and 15 below, and every later row
        // gets 0 on top and 10 below, so only the first row has space above it.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if(position==0){
            params.setMargins(20, 20, 20, 15);
        }else{
            params.setMargins(20, 0, 20, 10);
        }

        holder.rowLayout.setLayoutParams(params);

        // Needs setList or add to have been called first, since list is read without a null check.
        final KeTangBangDingBean.ListBean bean = list.get(position);

        holder.nameText.setText(bean.getKeTangMingCheng());

        if (TextUtils.isEmpty(bean.getFuZeRenXingMing())) {
            holder.leaderText.setText("");
        } else {
            holder.leaderText.setText("课堂负责人：" + bean.getFuZeRenXingMing());
        }

        // An empty number hides the icon and blanks its tag, so a recycled view never keeps an
        // earlier row's number.
        if (TextUtils.isEmpty(bean.getFuZeRenDianHua())) {
            holder.phoneIcon.setTag("");
            holder.phoneIcon.setVisibility(View.GONE);
        } else {

            holder.phoneIcon.setVisibility(View.VISIBLE);

            // The number lives in the icon's tag, and the listener reads it at tap time, so it
            // always dials the row the view currently shows.
            holder.phoneIcon.setTag(bean.getFuZeRenDianHua());
            holder.phoneIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String phone = (String) v.getTag();
                    if (!TextUtils.isEmpty(phone)) {
                        // ACTION_DIAL opens the dialer with the number filled in and does not
                        // place the call.
                        context3.startActivity(new Intent("android.intent.action.DIAL",
                                Uri.parse("tel:" + phone)));

                    }
                }
            });


        }


        return convertView;
    }


}
