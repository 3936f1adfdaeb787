/*
 * Handles the past-experience list response by rebuilding undergoList from the JSON array. It then
 * toggles the empty view, hands the list to the adapter, and relabels the add button depending on
 * whether any rows came back.
 */
package com.talretix.onehourteacher.activity;

import android.view.View;

import com.talretix.onehourteacher.utils.CommLinUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class ComeUndergoActivity$3
        implements CommLinUtils.HttpListCallBack {

    ComeUndergoActivity$3(ComeUndergoActivity activity) {
        this.activity = activity;
    }

    final ComeUndergoActivity activity;

    @Override
    public void onSuccess(JSONArray list) {
        // The list is cleared first, so each reload from onResume or after a delete replaces the
        // rows instead of appending to them.
        activity.undergoList.clear();
        for (int i = 0; i < list.length(); i++) {
            JSONObject json = list.optJSONObject(i);
            // optString gives an empty string for a missing key, so an absent field shows as empty
            // text instead of failing.
            String startTime = json.optString("kaiShiShiJian");
            String endTime = json.optString("jieZhiShiJian");
            String description = json.optString("miaoShu");
            String undergoId = json.optString("guoWangJingLiId");
            activity.undergoList.add(new ComeUndergoActivity$Undergo(activity, startTime, endTime, description, undergoId));
        }
        if (activity.undergoList.size() != 0) {
            activity.emptyView.setVisibility(View.GONE);
        } else {
            activity.emptyView.setVisibility(View.VISIBLE);
        }
        activity.adapter.setList(activity.undergoList);
        // An empty response shows the empty view and the plain "添加" label, while one or more rows
        // switch the label to "继续添加".
        if (activity.undergoList != null && activity.undergoList.size() > 0) {
            activity.addButton.setText("继续添加");
        } else {
            activity.addButton.setText("添加");
        }
    }

    /**
     * On failure the previous rows and views stay as they were.
     */
    @Override
    public void onFailure() {

    }
}
