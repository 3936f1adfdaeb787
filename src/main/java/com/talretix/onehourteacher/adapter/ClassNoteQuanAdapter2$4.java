/*
 * Click handler that sends a recommendation request for a note, taking the row's ViewHolder from
 * the clicked view's tag.
 */
package com.talretix.onehourteacher.adapter;

import android.view.View;

import com.talretix.onehourteacher.bean.ClassNoteQuanBean;

/**
 * 求推荐
 */
class ClassNoteQuanAdapter2$4
  implements View.OnClickListener
{
  final ClassNoteQuanAdapter2 adapter;
  final ClassNoteQuanBean bean;

  ClassNoteQuanAdapter2$4(ClassNoteQuanAdapter2 adapter, ClassNoteQuanBean bean)
  {
    this.adapter = adapter;
    this.bean = bean;
  }
  
  @Override
  public void onClick(View view)
  {
    // onBindViewHolder attaches this only while the note's recommend flag is 0, so a note that is
    // already recommended does not react to taps.
    ClassNoteQuanAdapter2$ViewHolder holder = (ClassNoteQuanAdapter2$ViewHolder)view.getTag();
    this.adapter.requestRecommend(holder, this.bean);
  }
}
