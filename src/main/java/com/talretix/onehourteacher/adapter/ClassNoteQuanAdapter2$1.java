/*
 * Click handler for a note author's avatar that opens the note circle screen for that author,
 * started for a result with request code 70. The adapter's context must be a
 * ClassNoteQuanActivity, because the handler casts it to that type to start the screen.
 */
package com.talretix.onehourteacher.adapter;

import android.content.Intent;
import android.view.View;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.activity.ClassNoteQuanActivity;
import com.talretix.onehourteacher.activity.MyAndOtherClassNoteQuanActivity;
import com.talretix.onehourteacher.bean.ClassNoteQuanBean;

/**
 * 点击头像，打开该用户的课堂笔记圈
 */
class ClassNoteQuanAdapter2$1
  implements View.OnClickListener
{
  final ClassNoteQuanAdapter2 adapter;
  final ClassNoteQuanBean bean;

  ClassNoteQuanAdapter2$1(ClassNoteQuanAdapter2 adapter, ClassNoteQuanBean bean)
  {
    this.adapter = adapter;
    this.bean = bean;
  }
  
  @Override
  public void onClick(View view)
  {
    Intent intent = new Intent(this.adapter.context, MyAndOtherClassNoteQuanActivity.class);
    // Type 0 means the author is the logged-in user, so the id, nickname and avatar URL extras
    // come from the login user. Type 1 carries the bean's own author id, nickname and avatar URL
    // instead.
    if (this.bean.getYongHuId().equals(MyApp.getInstance().getLoginUser().getYongHuId()))
    {
      intent.putExtra("type", 0);
      intent.putExtra("yongHuId", MyApp.getInstance().getLoginUser().getYongHuId());
      intent.putExtra("yongHuName", MyApp.getInstance().getLoginUser().getNiCheng());
      intent.putExtra("yongHuUrl", MyApp.getInstance().getLoginUser().getTouXiangUrl());
    }
    else
    {
      intent.putExtra("type", 1);
      intent.putExtra("yongHuId", this.bean.getYongHuId());
      intent.putExtra("yongHuName", this.bean.getNiCheng());
      intent.putExtra("yongHuUrl", this.bean.getTouXiangUrl());
    }
    ((ClassNoteQuanActivity)this.adapter.context).startActivityForResult(intent, 70);
  }
}
