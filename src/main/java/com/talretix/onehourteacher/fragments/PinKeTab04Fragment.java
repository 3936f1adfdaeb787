/*
 * Order tab for status code 3, used by the base fragment.
 */
package com.talretix.onehourteacher.fragments;

public class PinKeTab04Fragment extends OrderTabBaseFragment {

	@Override
	protected int getOrderStatus() {
		return 3;
	}

}
