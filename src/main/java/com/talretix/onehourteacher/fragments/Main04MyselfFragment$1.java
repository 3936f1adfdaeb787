/*
 * Receives the statistics response requested by the owning fragment's loadStats and writes it
 * straight into the owner's package-private count views. The certified count is always set. Each
 * of the other three counts is hidden when its value is empty or "0", and otherwise shown with its
 * text. onFailure leaves every view as it was.
 */
package com.talretix.onehourteacher.fragments;

import android.view.View;

import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.StringUtils;

import org.json.JSONObject;

class Main04MyselfFragment$1 implements CommLinUtils.HttpListCallBackItem {
    final Main04MyselfFragment owner;

    Main04MyselfFragment$1(Main04MyselfFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onSuccess(JSONObject JSONObject) {
        JSONObject.optString("leiJiKeShi");
        JSONObject.optString("liuLanLiang");
        JSONObject.optString("ziLiaoWanShanDu");
        String renZhengShu = JSONObject.optString("renZhengShu");
        String daiShouKeShu = JSONObject.optString("daiShouKeShu");
        String daiJieDanShu = JSONObject.optString("daiJieDanShu");
        String pingJiaShu = JSONObject.optString("pingJiaShu");

        owner.certifiedCountView.setText(renZhengShu);

        // optString returns "" for a missing key, so a missing value hides the badge just as "0"
        // does. For example, daiShouKeShu "3" shows "3", while "" or "0" sets GONE; the next two
        // blocks follow the same rule.
        if (StringUtils.isEmpty(daiShouKeShu) || daiShouKeShu.equals("0")) {
            owner.pendingLessonCountView.setVisibility(View.GONE);
        } else {
            owner.pendingLessonCountView.setVisibility(View.VISIBLE);
            owner.pendingLessonCountView.setText(daiShouKeShu);
        }

        if (StringUtils.isEmpty(daiJieDanShu) || daiJieDanShu.equals("0")) {
            owner.pendingOrderCountView.setVisibility(View.GONE);
        } else {
            owner.pendingOrderCountView.setVisibility(View.VISIBLE);
            owner.pendingOrderCountView.setText(daiJieDanShu);
        }

        if (StringUtils.isEmpty(pingJiaShu) || pingJiaShu.equals("0")) {
            owner.reviewCountView.setVisibility(View.GONE);
        } else {
            owner.reviewCountView.setVisibility(View.VISIBLE);

            owner.reviewCountView.setText(pingJiaShu);
        }

        owner.certifiedCountView.setText(renZhengShu);

    }

    @Override
    public void onFailure() {

    }
}
