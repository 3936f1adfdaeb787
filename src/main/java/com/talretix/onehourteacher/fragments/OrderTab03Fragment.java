/*
 * Order tab whose getOrderStatus returns 2 to OrderTabBaseFragment.
 */
package com.talretix.onehourteacher.fragments;

//已上课
public class OrderTab03Fragment extends OrderTabBaseFragment {


    @Override
    protected int getOrderStatus() {
        return 2;//已上课
    }
}
