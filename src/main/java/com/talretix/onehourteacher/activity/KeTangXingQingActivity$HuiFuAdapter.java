/*
 * Adapter for the replies under the first review. Each row shows the reply type and text, and when
 * the reply has pictures, a nested picture adapter fills the row's horizontal strip.
 */
package com.talretix.onehourteacher.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.adapter.ListViewAdapter;
import com.talretix.onehourteacher.bean.KeTangZhuYeBean;
import com.talretix.onehourteacher.view.MyHorizontalScrollView;

/**
 * 评论回复
 */
class KeTangXingQingActivity$HuiFuAdapter extends ListViewAdapter<KeTangZhuYeBean.keTangPingJiaHuiFuBean> {
  final KeTangXingQingActivity activity;

  public KeTangXingQingActivity$HuiFuAdapter(KeTangXingQingActivity activity, Context context) {
    super(context);
    this.activity = activity;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // A new row is inflated on every call and convertView is not reused, so each row gets its own
    // strip and never shows pictures left over from another reply.
    convertView = View.inflate(activity.base, R.layout.list_item_reply, null);
    TextView replyType = (TextView) convertView.findViewById(R.id.tv_reply_type);
    MyHorizontalScrollView mHscrollView = (MyHorizontalScrollView) convertView.findViewById(R.id.hculistview);
    KeTangZhuYeBean.keTangPingJiaHuiFuBean bean = this.list.get(position);
    replyType.setTextColor(activity.getResources().getColor(R.color.textgray));
    // The text is type, colon, content: leiXing "A" and neiRong "B" give "A:B".
    replyType.setText(bean.leiXing + ":" + bean.neiRong);
    // The nested adapter is created only when the reply has pictures; with none, the freshly
    // inflated strip has no adapter.
    if (bean.keTangPingJiaHuiFuTuPianList.size() != 0) {
      KeTangXingQingActivity$HuiFuAdapter$TuPianAdapter tuPianAdapter = new KeTangXingQingActivity$HuiFuAdapter$TuPianAdapter(this, activity.base);
      tuPianAdapter.setList(bean.keTangPingJiaHuiFuTuPianList);
      mHscrollView.setAdapter(tuPianAdapter);
    }
    return convertView;
  }
}
