/*
 * View holder for one trade row: it caches the row's sub-views so getView looks them up once per
 * inflated view rather than on every bind.
 */
package com.talretix.onehourteacher.activity;

import android.view.View;
import android.widget.TextView;

class TradeJiluActivity$MyAdapter$Holder {

		View divider;
		TextView dateView;
		TextView typeView;
		TextView moneyView;
		TextView remarkView;
		TextView timeView;
		final TradeJiluActivity$MyAdapter adapter;

		TradeJiluActivity$MyAdapter$Holder(TradeJiluActivity$MyAdapter adapter) {
			this.adapter = adapter;
		}
	}
