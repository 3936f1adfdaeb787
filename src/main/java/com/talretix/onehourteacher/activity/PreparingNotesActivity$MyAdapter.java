/*
 * Shows each BeiKeYaoDianZ entry from the inherited list as a pair of title and content text in an
 * item_text row.
 */
package com.talretix.onehourteacher.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.adapter.ListItemAdapter;
import com.talretix.onehourteacher.bean.BeiKeYaoDianBean;

class PreparingNotesActivity$MyAdapter extends ListItemAdapter<BeiKeYaoDianBean.BeiKeYaoDianZ>{
   final PreparingNotesActivity activity;
 public PreparingNotesActivity$MyAdapter ( PreparingNotesActivity activity, Context context) {
super(context);
this.activity = activity;   
 }
  @Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a new item_text view on every call instead of reusing convertView, then
			// fills both TextViews from the entry at this position.
			convertView=View.inflate(activity.base,R.layout.item_text, null);
			TextView textTitle= (TextView) convertView.findViewById(R.id.text_title);
			TextView textContent= (TextView) convertView.findViewById(R.id.text_content);
			BeiKeYaoDianBean.BeiKeYaoDianZ yaodian= list.get(position);
			textTitle.setText(yaodian.biaoTi);
			textContent.setText(yaodian.neiRong);
			return convertView;
		}
	}
