/*
 * Order tab whose getOrderStatus returns 0 to OrderTabBaseFragment.
 */
package com.talretix.onehourteacher.fragments;

public class OrderTab01Fragment extends OrderTabBaseFragment {

    @Override
    protected int getOrderStatus() {
        return 0;//待约课
    }
}
