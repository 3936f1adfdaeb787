/*
 * Passes a day tapped in the month calendar view on to the owner's getClickListener().onDayClick,
 * with the same date string.
 */
package com.talretix.onehourteacher.fragments;

import com.talretix.onehourteacher.view.MonthRiLiView;

class MonthFragment$1 implements MonthRiLiView.OnItemClickListener {

    final MonthFragment owner;

    MonthFragment$1(MonthFragment fragment) {
        owner = fragment;

    }

    @Override
    public void onItemClick(String date) {
        owner.getClickListener().onDayClick(date);
    }

}
