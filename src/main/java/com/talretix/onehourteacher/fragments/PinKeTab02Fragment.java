/*
 * Order tab for status code 1, used by the base fragment.
 */
package com.talretix.onehourteacher.fragments;

public class PinKeTab02Fragment extends OrderTabBaseFragment {

	@Override
	protected int getOrderStatus() {
		return 1;
	}

}
