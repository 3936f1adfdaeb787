/*
 * Opens a detail screen for the tapped row, passing that row's laoShiPingJiaId and using request
 * code 2, which PingLunListActivity.onActivityResult checks before passing RESULT_OK back to its
 * own caller.
 */
package com.talretix.onehourteacher.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talretix.onehourteacher.bean.PingLunLieBiaoBean;

class PingLunListActivity$1 implements AdapterView.OnItemClickListener {
   final PingLunListActivity activity;
 PingLunListActivity$1 ( PingLunListActivity activity) {
this.activity = activity;   
 }
  @Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			PingLunLieBiaoBean.ListBean bean = (PingLunLieBiaoBean.ListBean) parent.getAdapter().getItem(position);

			Intent intent = new Intent(activity.base, PingLunDetailsActivity.class);
			intent.putExtra("laoShiPingJiaId", bean.getLaoShiPingJiaId());
			activity.startActivityForResult(intent, 2);
		}
		}
