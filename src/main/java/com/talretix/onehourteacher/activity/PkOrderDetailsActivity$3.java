/*
 * PkOrderDetailsActivity$4 posts delayed messages to this Handler 1.5 seconds after a pull, so the
 * list's loading header or footer closes after that delay.
 */
package com.talretix.onehourteacher.activity;

import android.os.Handler;
import android.os.Message;

class PkOrderDetailsActivity$3 extends Handler{
   final PkOrderDetailsActivity activity;
 PkOrderDetailsActivity$3 ( PkOrderDetailsActivity activity) {
this.activity = activity;   
 }
  @Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 1：结束刷新，2：结束加载更多
			if (msg.what == 1) {
				activity.listView.stopRefresh();
			} else if (msg.what == 2) {
				activity.listView.stopLoadMore();
			}
		}

	}
