/*
 * Order tab for status code 2, used by the base fragment.
 */
package com.talretix.onehourteacher.fragments;

public class PinKeTab03Fragment extends OrderTabBaseFragment {

	@Override
	protected int getOrderStatus() {
		return 2;
	}

}
