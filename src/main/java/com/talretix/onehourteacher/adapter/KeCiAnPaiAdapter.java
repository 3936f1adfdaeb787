/*
 * Lists planned lesson times held in ListItemAdapter's list. Each row shows a 1-based index and a
 * line built from the bean's date, its weekday, the time and the length in hours. removeItem
 * deletes an entry and refreshes the list.
 */
package com.talretix.onehourteacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.bean.KeCiAnPaiTimeBean;
import com.talretix.onehourteacher.utils.StringLinUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class KeCiAnPaiAdapter extends ListItemAdapter<KeCiAnPaiTimeBean> {
    Context context2;
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Indexed by Calendar.DAY_OF_WEEK, which runs from 1 for Sunday to 7 for Saturday, so slot 0
     * is unused.
     */
    String[] weekNames = {"", "周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public KeCiAnPaiAdapter(Context context) {
        super(context);
        this.context2 = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        KeCiAnPaiAdapter$Holder holder;
        if (convertView == null) {
            convertView = View.inflate(context2, R.layout.kecianpai_item, null);
            holder = new KeCiAnPaiAdapter$Holder();
            holder.indexText = (TextView) convertView.findViewById(R.id.keciallot_index);
            holder.detailText = (TextView) convertView.findViewById(R.id.keciallot_detail_text);
            convertView.setTag(holder);
        } else {
            holder = (KeCiAnPaiAdapter$Holder) convertView.getTag();
        }


        KeCiAnPaiTimeBean bean = list.get(position);
        holder.indexText.setText((position + 1) + "");
        try {
            // A date string that cannot be parsed as yyyy-MM-dd throws ParseException, and the row
            // falls back to date and time without the weekday or length.
            Date date = dateFormat.parse(bean.getDate());
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            int index = cal.get(Calendar.DAY_OF_WEEK);
            holder.detailText.setText(bean.getDate() + " " + weekNames[index] + " " + bean.getTime() + " "
                    + StringLinUtils.formatNumberOneDecimal(bean.getKeCiShiChang() + "") + "小时");
        } catch (ParseException e) {
            e.printStackTrace();
            holder.detailText.setText(bean.getDate() + " " + bean.getTime());
        }
        return convertView;
    }

    public void removeItem(int pos) {
        // pos must be a valid index; later entries shift down by one, and their shown indices
        // renumber on refresh.
        list.remove(pos);
        notifyDataSetChanged();
    }
}
