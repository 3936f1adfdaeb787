/*
 * Handles the reply to getZuiXinList by parsing it into PingLunLieBiaoBean. When code is "1" and
 * the page has rows, it replaces the adapter's rows, turns on load-more and sets the footer hint.
 */
package com.talretix.onehourteacher.activity;

import com.talretix.onehourteacher.bean.PingLunLieBiaoBean;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.GsonUtils;

import org.json.JSONObject;

class PingLunListActivity$3 implements CommLinUtils.HttpCallBack {
   final PingLunListActivity activity;
 PingLunListActivity$3 ( PingLunListActivity activity) {
this.activity = activity;   
 }
   @Override
			public void onSuccess(JSONObject jsonObject) {

				PingLunLieBiaoBean bean = GsonUtils.fromJson(jsonObject.toString(), PingLunLieBiaoBean.class);

				// Any other code shows the server's message as a toast, and a network failure
				// leaves the screen unchanged.
				if (bean.getCode().equals("1")) {
					if (bean.getList().size() != 0) {
						activity.listView.setPullLoadEnable(true);
						activity.listView.setListFootText("查看更早消息···");
						activity.adapter.setList(bean.getList());
					}
				} else {
					activity.showToast(bean.getMessage());
				}
			}

			@Override
			public void onFailure() {

			}
		}
