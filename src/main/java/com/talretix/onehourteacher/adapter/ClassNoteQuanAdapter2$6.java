/*
 * Click handler on a note's profile area that opens the note details screen for a result with
 * request code 50. It passes the note id, the author's nickname as the title, and the adapter
 * position captured at bind time.
 */
package com.talretix.onehourteacher.adapter;

import android.content.Intent;
import android.view.View;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.activity.ClassNoteDetailsActivity;
import com.talretix.onehourteacher.activity.ClassNoteQuanActivity;
import com.talretix.onehourteacher.bean.ClassNoteQuanBean;

/**
 * 打开课堂笔记详情
 */
class ClassNoteQuanAdapter2$6
  implements View.OnClickListener
{
  final ClassNoteQuanAdapter2 adapter;
  final ClassNoteQuanBean bean;
  final int position;

  ClassNoteQuanAdapter2$6(ClassNoteQuanAdapter2 adapter, ClassNoteQuanBean bean, int position)
  {
    this.adapter = adapter;
    this.bean = bean;
    this.position = position;
  }
  
  @Override
  public void onClick(View view)
  {
    Intent intent = new Intent(this.adapter.context, ClassNoteDetailsActivity.class);
    // Type 0 marks the logged-in user's own note and type 2 someone else's. The context must be a
    // ClassNoteQuanActivity for the cast that starts the screen.
    if (this.bean.getYongHuId().equals(MyApp.getInstance().getLoginUser().getYongHuId())) {
      intent.putExtra("type", 0);
    } else {
      intent.putExtra("type", 2);
    }
    intent.putExtra("titleName", this.bean.getNiCheng());
    intent.putExtra("keTangBiJiId", this.bean.getKeTangBiJiId());
    intent.putExtra("position", this.position);
    ((ClassNoteQuanActivity)this.adapter.context).startActivityForResult(intent, 50);
  }
}
