/*
 * Handles each loadMoreComments reply: it appends the parsed rows to the adapter and uses the page
 * size to decide whether more pages can be pulled.
 */
package com.talretix.onehourteacher.activity;

import com.talretix.onehourteacher.bean.PingLunLieBiaoBean;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.GsonUtils;

import org.json.JSONObject;

class PingLunListActivity$4 implements CommLinUtils.HttpCallBack {
   final PingLunListActivity activity;
 PingLunListActivity$4 ( PingLunListActivity activity) {
this.activity = activity;   
 }
   @Override
			public void onSuccess(JSONObject jsonObject) {
				activity.listView.setListFootText("上拉查看更多");

				PingLunLieBiaoBean bean = GsonUtils.fromJson(jsonObject.toString(), PingLunLieBiaoBean.class);

				if (bean.getCode().equals("1")) {
					// A page shorter than the 20 rows requested through meiYeShuLiang counts as
					// the last one. For example, 13 rows turns load-more off and 20 rows keeps it
					// on.
					if (bean.getList().size() < 20) {
						activity.listView.setPullLoadEnable(false);
					} else {
						activity.listView.setPullLoadEnable(true);
					}
					if (bean.getList().size() != 0) {
						activity.adapter.addAll(bean.getList());
					}
				} else {
					activity.showToast(bean.getMessage());
				}
				// The success path and the failure path both call this, so the footer's loading
				// state ends either way.
				activity.listView.stopLoadMore();
			}

			@Override
			public void onFailure() {
				activity.listView.stopLoadMore();
			}
		}
