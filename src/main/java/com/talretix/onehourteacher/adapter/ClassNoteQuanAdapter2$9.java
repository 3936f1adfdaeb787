/*
 * Handles the server reply to a recommendation request. Both outcomes clear recommendRequesting so
 * requestRecommend can run again. On code 1 it switches the button and count to the recommended
 * look, adds one to the bean's recommend count locally instead of reading a count from the reply,
 * raises the shown read count once, and sets the recommend flag.
 */
package com.talretix.onehourteacher.adapter;

import com.talretix.onehourteacher.bean.ClassNoteQuanBean;
import com.talretix.onehourteacher.utils.CommLinUtils;

import org.json.JSONObject;

/**
 * 求推荐请求回调
 */
class ClassNoteQuanAdapter2$9
  implements CommLinUtils.HttpCallBack
{
  final ClassNoteQuanAdapter2 adapter;
  final ClassNoteQuanAdapter2$ViewHolder holder;
  final ClassNoteQuanBean bean;

  ClassNoteQuanAdapter2$9(ClassNoteQuanAdapter2 adapter, ClassNoteQuanAdapter2$ViewHolder holder, ClassNoteQuanBean bean)
  {
    this.adapter = adapter;
    this.holder = holder;
    this.bean = bean;
  }
  
  @Override
  public void onFailure()
  {
    this.adapter.recommendRequesting = false;
  }
  
  @Override
  public void onSuccess(JSONObject obj)
  {
    this.adapter.recommendRequesting = false;
    int code = obj.optInt("code");
    obj.optString("message");
    if (code == 1)
    {
      this.holder.recommendButton.setBackground(this.adapter.context.getResources().getDrawable(2130838479));
      this.holder.recommendCountText.setTextColor(this.adapter.context.getResources().getColor(2131427512));
      // For example, a count of 4 becomes 5 and the text reads "求推荐5".
      this.bean.setQiuTuiJianShu(this.bean.getQiuTuiJianShu() + 1);
      this.holder.recommendCountText.setText("求推荐" + this.bean.getQiuTuiJianShu());
      //阅读标志
      if (this.bean.getYueDuBiaoZhi() != 1)
      {
        this.holder.readCountText.setText("阅读" + (this.bean.getYueDuShu() + 1));
        this.bean.setYueDuBiaoZhi(1);
      }
      // With the flag at 1, the next bind shows the recommended look and leaves the recommend area
      // without a click listener.
      this.bean.setTuiJianBiaoZhi(1);
    }
  }
}
