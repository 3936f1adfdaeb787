/*
 * Click handler for a row's icon. It passes the adapter the position that was captured when that
 * row was last bound, so the adapter can remove that row.
 */
package com.talretix.onehourteacher.activity;

import android.view.View;

class QueRenJieDanActivity$TimeAdapter$1 implements View.OnClickListener {

	final QueRenJieDanActivity$TimeAdapter adapter;
	final int position;

	@Override
	public void onClick(View v) {
		adapter.remove(position);
	}

	QueRenJieDanActivity$TimeAdapter$1(QueRenJieDanActivity$TimeAdapter timeAdapter, int i) {
		adapter = timeAdapter;
		position = i;
	}
}
