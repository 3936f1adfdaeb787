/*
 * Handles the reply to the bound-classroom list request by parsing the JSON into the activity's
 * bean and then either handing its list to the adapter or showing its message as a toast.
 */
package com.talretix.onehourteacher.activity;

import com.talretix.onehourteacher.bean.KeTangBangDingBean;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.GsonUtils;

import org.json.JSONObject;

class KeTangBangDingLieBiaoActivity$1 implements CommLinUtils.HttpCallBack {
  final KeTangBangDingLieBiaoActivity activity;

  KeTangBangDingLieBiaoActivity$1(KeTangBangDingLieBiaoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(JSONObject t) {
    activity.bean = GsonUtils.fromJson(t.toString(), KeTangBangDingBean.class);
    // Code "1" is the success case; any other code shows the server's message and leaves the
    // adapter's current list in place.
    if (activity.bean.getCode().equals("1")) {
      activity.adapter.setList(activity.bean.getList());
    } else {
      activity.showToast(activity.bean.getMessage());
    }
  }

  @Override
  public void onFailure() {
  }
}
