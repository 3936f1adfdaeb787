/*
 * Order tab whose getOrderStatus returns 3 to OrderTabBaseFragment.
 */
package com.talretix.onehourteacher.fragments;

//已评价
public class OrderTab04Fragment extends OrderTabBaseFragment {


    @Override
    protected int getOrderStatus() {
        return 3;//已评价
    }
}
