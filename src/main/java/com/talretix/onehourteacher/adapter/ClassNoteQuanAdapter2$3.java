/*
 * Click handler on a note's like area that toggles the viewer's like: it sends an unlike request
 * when the bean's like flag is 1 and a like request otherwise.
 */
package com.talretix.onehourteacher.adapter;

import android.view.View;

import com.talretix.onehourteacher.bean.ClassNoteQuanBean;

/**
 * 已点赞则取消点赞，否则点赞
 */
class ClassNoteQuanAdapter2$3
  implements View.OnClickListener
{
  final ClassNoteQuanAdapter2 adapter;
  final ClassNoteQuanBean bean;
  final int position;

  ClassNoteQuanAdapter2$3(ClassNoteQuanAdapter2 adapter, ClassNoteQuanBean bean, int position)
  {
    this.adapter = adapter;
    this.bean = bean;
    this.position = position;
  }
  
  @Override
  public void onClick(View view)
  {
    // onBindViewHolder stores the row's ViewHolder as the tag of the clicked view before attaching
    // this listener, so the cast yields the widgets that the request callbacks update.
    ClassNoteQuanAdapter2$ViewHolder holder = (ClassNoteQuanAdapter2$ViewHolder)view.getTag();
    if (this.bean.getZanBiaoZhi() == 1) {
      this.adapter.cancelZan(this.position, holder.dianZanLayout, holder.dianZanAvatars, holder.zanButton, holder.zanCountText, this.bean);
    } else {
      this.adapter.requestZan(holder, this.bean);
    }
  }
}
