/*
 * Parses the month schedule response into MontDate, refills owner.dateList and hands it to the
 * calendar view. When the page is visible past its first load and shows the current month, it also
 * selects today and reports it through onDayLongClick.
 */
package com.talretix.onehourteacher.fragments;

import com.talretix.onehourteacher.bean.MontDate;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.GsonUtils;

import org.json.JSONObject;

class MonthFragment$2 implements CommLinUtils.HttpCallBack {

    final MonthFragment owner;

    MonthFragment$2(MonthFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onSuccess(JSONObject object) {
        MontDate date = GsonUtils.fromJson(object.toString(), MontDate.class);
        // The list is cleared first, so a code other than "1" shows an empty month instead of
        // stale entries.
        owner.dateList.clear();
        if (date.getCode().equals("1")) {
            owner.dateList.addAll(date.getList());
        }

        owner.monthRiliView.setList(owner.dateList);
        if (!owner.firstLoad && owner.userVisible && owner.shownYear == owner.currentYear && owner.shownMonth == owner.currentMonth) {
            owner.getClickListener().onDayLongClick(owner.todayDate);
            if (owner.monthRiliView != null) {
                owner.monthRiliView.setselectedDay(owner.todayDate);
            }
        }

    }

    @Override
    public void onFailure() {
    }
}
