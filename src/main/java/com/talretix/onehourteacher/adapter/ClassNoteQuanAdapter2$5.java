/*
 * Click handler on the likers strip that opens the list of users who liked a note, passing the
 * note id as the keTangBiJiId extra. It uses a plain startActivity, so unlike the avatar and
 * profile handlers no result comes back.
 */
package com.talretix.onehourteacher.adapter;

import android.content.Intent;
import android.view.View;

import com.talretix.onehourteacher.activity.DianZanPersonActivity;
import com.talretix.onehourteacher.bean.ClassNoteQuanBean;

/**
 * 打开点赞人列表
 */
class ClassNoteQuanAdapter2$5
  implements View.OnClickListener
{
  final ClassNoteQuanAdapter2 adapter;
  final ClassNoteQuanBean bean;

  ClassNoteQuanAdapter2$5(ClassNoteQuanAdapter2 adapter, ClassNoteQuanBean bean)
  {
    this.adapter = adapter;
    this.bean = bean;
  }
  
  @Override
  public void onClick(View view)
  {
    this.adapter.context.startActivity(new Intent(this.adapter.context, DianZanPersonActivity.class).putExtra("keTangBiJiId", this.bean.getKeTangBiJiId()));
  }
}
