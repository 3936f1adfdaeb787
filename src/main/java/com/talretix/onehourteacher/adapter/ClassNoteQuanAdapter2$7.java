/*
 * Handles the server reply to a like request. Both outcomes clear the adapter's zanRequesting
 * flag, so requestZan accepts the next tap. On code "1" it updates the bean and the row's widgets
 * in place: it sets the like flag, takes the like count and the likers list from the reply,
 * rebuilds the avatar strip, and raises the shown read count once if the viewer had not read the
 * note. Any other code shows the server message as a toast.
 */
package com.talretix.onehourteacher.adapter;

import android.view.View;
import android.widget.Toast;

import com.talretix.onehourteacher.bean.ClassNoteQuanBean;
import com.talretix.onehourteacher.utils.CommLinUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点赞请求回调
 */
class ClassNoteQuanAdapter2$7
  implements CommLinUtils.HttpCallBack
{
  final ClassNoteQuanAdapter2 adapter;
  final ClassNoteQuanAdapter2$ViewHolder holder;
  final ClassNoteQuanBean bean;

  ClassNoteQuanAdapter2$7(ClassNoteQuanAdapter2 adapter, ClassNoteQuanAdapter2$ViewHolder holder, ClassNoteQuanBean bean)
  {
    this.adapter = adapter;
    this.holder = holder;
    this.bean = bean;
  }
  
  @Override
  public void onFailure()
  {
    this.adapter.zanRequesting = false;
  }
  
  @Override
  public void onSuccess(JSONObject obj)
  {
    this.adapter.zanRequesting = false;
    String message = obj.optString("message");
    // The code is compared as a string here, and optString turns a numeric 1 into "1", so either
    // form passes.
    if (obj.optString("code").equals("1"))
    {
      String count = obj.optString("count");
      // The widgets belong to the holder captured at click time and are changed directly rather
      // than by rebinding the row.
      this.holder.zanButton.setBackground(this.adapter.context.getResources().getDrawable(2130838474));
      this.holder.zanCountText.setTextColor(this.adapter.context.getResources().getColor(2131427512));
      this.holder.zanCountText.setText("赞" + count);
      this.bean.setZanBiaoZhi(1);
      // The server must send count as a whole number, because it is parsed into the bean.
      // optString returns an empty string when the key is absent, and parseInt rejects that.
      this.bean.setZanShu(Integer.parseInt(count));
      try
      {
        List<ClassNoteQuanBean.DianZanListEntity> dianZanList = new ArrayList<>();
        // getJSONArray throws JSONException when dianZanList is absent. The catch then skips the
        // list, the visibility change and the read update, while the flag, count and button look
        // are already changed.
        JSONArray jsonArray = obj.getJSONArray("dianZanList");
        if (jsonArray.length() == 0) {
          this.holder.dianZanLayout.setVisibility(View.GONE);
        } else {
          this.holder.dianZanLayout.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < jsonArray.length(); i++)
        {
          // Each entry becomes a DianZanListEntity built from optString values, so a missing field
          // becomes an empty string instead of failing.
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
        this.adapter.showDianZanAvatars(this.holder.dianZanAvatars, this.bean.getDianZanList());
        //阅读标志
        if (this.bean.getYueDuBiaoZhi() != 1)
        {
          this.holder.readCountText.setText("阅读" + (this.bean.getYueDuShu() + 1));
          this.bean.setYueDuBiaoZhi(1);
        }
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
    }
    else
    {
      // A failed like keeps the current look and bean values, and only the server message is
      // shown.
      Toast.makeText(this.adapter.context, message, Toast.LENGTH_SHORT).show();
    }
  }
}
