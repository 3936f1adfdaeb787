/*
 * Order tab for status code 0, used by the base fragment.
 */
package com.talretix.onehourteacher.fragments;

public class PinKeTab01Fragment extends OrderTabBaseFragment {

	@Override
	protected int getOrderStatus() {
		return 0;
	}

}
