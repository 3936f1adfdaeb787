/*
 * Order tab whose getOrderStatus returns 1 to OrderTabBaseFragment.
 */
package com.talretix.onehourteacher.fragments;

//待接单
public class OrderTab02Fragment extends OrderTabBaseFragment {

    @Override
    protected int getOrderStatus() {
        return 1;//待接单
    }
}
