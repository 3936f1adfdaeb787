/*
 * Click handler for a note's voice strip that passes the first voice clip's URL to the adapter's
 * voice listener for playback.
 */
package com.talretix.onehourteacher.adapter;

import android.util.Log;
import android.view.View;

import com.talretix.onehourteacher.bean.ClassNoteQuanBean;
import com.talretix.onehourteacher.utils.StringUtils;

/**
 * 点击语音，播放第一条语音
 */
class ClassNoteQuanAdapter2$2
  implements View.OnClickListener
{
  final ClassNoteQuanAdapter2 adapter;
  final ClassNoteQuanBean bean;

  ClassNoteQuanAdapter2$2(ClassNoteQuanAdapter2 adapter, ClassNoteQuanBean bean)
  {
    this.adapter = adapter;
    this.bean = bean;
  }
  
  @Override
  public void onClick(View view)
  {
    Log.d("语音链接： ", ((ClassNoteQuanBean.VoiceListEntity)this.bean.getVoiceList().get(0)).getUrl());
    // Only the first voice entry is ever played. onBindViewHolder attaches this listener only when
    // the voice list has entries, so get(0) has an element. An empty URL is dropped and never
    // reaches the listener.
    String url = ((ClassNoteQuanBean.VoiceListEntity)this.bean.getVoiceList().get(0)).getUrl();
    if (!StringUtils.isEmpty(url)) {
      this.adapter.voiceListener.onVoiceNote(url);
    }
  }
}
