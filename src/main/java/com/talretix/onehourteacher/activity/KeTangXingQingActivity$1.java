/*
 * Receives the classroom detail reply. On both success and failure it first closes the progress
 * dialog; on success it parses the JSON into detailBean and has the activity fill its views.
 */
package com.talretix.onehourteacher.activity;

import com.talretix.onehourteacher.bean.KeTangZhuYeBean;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.GsonUtils;
import com.lidroid.xutils.util.LogUtils;

import org.json.JSONObject;

class KeTangXingQingActivity$1 implements CommLinUtils.HttpCallBack {
  final KeTangXingQingActivity activity;

  KeTangXingQingActivity$1(KeTangXingQingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(JSONObject t) {
    activity.dismissProgressDialog();
    LogUtils.d("返回的课堂详情的数据:" + t.toString());
    activity.detailBean = GsonUtils.fromJson(t.toString(), KeTangZhuYeBean.class);
    // bindData reads detailBean, so it has to come after the assignment.
    activity.bindData();
  }

  @Override
  public void onFailure() {
    activity.dismissProgressDialog();
  }
}
