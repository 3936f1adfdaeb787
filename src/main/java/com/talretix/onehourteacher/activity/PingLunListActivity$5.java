/*
 * Handles the reply to the clear request. The progress dialog is hidden on success or failure, and
 * the adapter is emptied and the list hidden only when code equals 1.
 */
package com.talretix.onehourteacher.activity;

import android.view.View;

import com.talretix.onehourteacher.utils.CommLinUtils;

import org.json.JSONObject;

class PingLunListActivity$5 implements CommLinUtils.HttpCallBack {
   final PingLunListActivity activity;
 PingLunListActivity$5 ( PingLunListActivity activity) {
this.activity = activity;   
 }
   @Override
			public void onSuccess(JSONObject jsonObject) {
				activity.dismissProgressDialog();
				if (jsonObject.optInt("code") == 1) {
					activity.listView.setVisibility(View.GONE);

					// notifyDataSetChanged follows clearList so the views are redrawn from the
					// emptied data.
					activity.adapter.clearList();
					activity.adapter.notifyDataSetChanged();
				}

			}

			@Override
			public void onFailure() {
				activity.dismissProgressDialog();

			}
		}
