/*
 * Handles the server reply to an unlike request. It works like the like callback but holds the
 * separate widgets instead of a ViewHolder. Both outcomes clear cancelZanRequesting, so cancelZan
 * can run again. On code 1 it clears the bean's like flag, restores the unliked look, takes the
 * count and the likers list from the reply, and redraws the avatar strip. Otherwise it toasts the
 * server message. The read count is never touched here.
 */
package com.talretix.onehourteacher.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talretix.onehourteacher.bean.ClassNoteQuanBean;
import com.talretix.onehourteacher.utils.CommLinUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取消点赞请求回调
 */
class ClassNoteQuanAdapter2$8
  implements CommLinUtils.HttpCallBack
{
  final ClassNoteQuanAdapter2 adapter;
  final ImageView zanButton;
  final TextView zanCountText;
  final ClassNoteQuanBean bean;
  final LinearLayout dianZanLayout;
  final LinearLayout dianZanAvatars;

  ClassNoteQuanAdapter2$8(ClassNoteQuanAdapter2 adapter, ImageView zanButton, TextView zanCountText, ClassNoteQuanBean bean, LinearLayout dianZanLayout, LinearLayout dianZanAvatars)
  {
    this.adapter = adapter;
    this.zanButton = zanButton;
    this.zanCountText = zanCountText;
    this.bean = bean;
    this.dianZanLayout = dianZanLayout;
    this.dianZanAvatars = dianZanAvatars;
  }
  
  @Override
  public void onFailure()
  {
    this.adapter.cancelZanRequesting = false;
  }
  
  @Override
  public void onSuccess(JSONObject obj)
  {
    this.adapter.cancelZanRequesting = false;
    // optInt accepts both a numeric 1 and the string "1". It returns 0 when the key is absent, so
    // a reply without a code falls into the toast branch.
    int code = obj.optInt("code");
    String message = obj.optString("message");
    if (code == 1)
    {
      String count = obj.optString("count");
      this.zanButton.setBackground(this.adapter.context.getResources().getDrawable(2130838455));
      // The count color is the same resource that onBindViewHolder uses for a note the viewer has
      // not liked.
      this.zanCountText.setTextColor(this.adapter.context.getResources().getColor(2131427514));
      this.bean.setZanBiaoZhi(0);
      this.zanCountText.setText("赞" + count);
      // count must be a whole number. A missing key gives an empty string, which parseInt rejects.
      this.bean.setZanShu(Integer.parseInt(count));
      try
      {
        List<ClassNoteQuanBean.DianZanListEntity> dianZanList = new ArrayList<>();
        // When dianZanList is missing, JSONException skips the visibility change and the list
        // update, but the flag, the count and the button look have already changed.
        JSONArray jsonArray = obj.getJSONArray("dianZanList");
        // An empty likers list hides the whole likers row, and showDianZanAvatars also hides the
        // inner avatar container.
        if (jsonArray.length() == 0) {
          this.dianZanLayout.setVisibility(View.GONE);
        } else {
          this.dianZanLayout.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < jsonArray.length(); i++)
        {
          JSONObject item = jsonArray.getJSONObject(i);
          String dianZanShiJian = item.optString("dianZanShiJian");
          String zhenShiXingMing = item.optString("zhenShiXingMing");
          String niCheng = item.optString("niCheng");
          String zanYongHuId = item.optString("zanYongHuId");
          String ktbjzId = item.optString("ktbjzId");
          String touXiangUrl = item.optString("touXiangUrl");
          String keTangBiJiId = item.optString("keTangBiJiId");
          dianZanList.add(new ClassNoteQuanBean.DianZanListEntity(dianZanShiJian, zhenShiXingMing, niCheng, zanYongHuId, ktbjzId, touXiangUrl, keTangBiJiId));
        }
        this.bean.setDianZanList(dianZanList);
        // The container is cleared before it is refilled, so repeated replies never stack avatars.
        this.adapter.showDianZanAvatars(this.dianZanAvatars, this.bean.getDianZanList());
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
    }
    else
    {
      Toast.makeText(this.adapter.context, message, Toast.LENGTH_SHORT).show();
    }
  }
}
