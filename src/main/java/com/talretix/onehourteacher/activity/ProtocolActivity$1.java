/*
 * Handles the list reply from ProtocolActivity.getData: it shows the neiRong string of the first
 * array element in contentView, and dismisses the progress dialog on success or failure.
 */
package com.talretix.onehourteacher.activity;

import com.talretix.onehourteacher.utils.CommLinUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class ProtocolActivity$1 implements CommLinUtils.HttpListCallBack{
   final ProtocolActivity activity;
 ProtocolActivity$1 ( ProtocolActivity activity) {
this.activity = activity;   
 }
   @Override
					public void onSuccess(JSONArray joArray) {

						JSONObject joObject = joArray.optJSONObject(0);
						activity.contentView.setText(joObject.optString("neiRong"));
						
						activity.dismissProgressDialog();

					}

					@Override
					public void onFailure() {
						
						activity.dismissProgressDialog();
					}
				}
