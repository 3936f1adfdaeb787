/*
 * Confirm handler of the teaching-mode dialog opened for grab code -7: copies the first ShouKe
 * course from the failed grab reply into extras for AddKeChengActivity in type 1, then closes
 * failDialog.
 */
package com.talretix.onehourteacher.activity;

import android.content.Intent;
import android.view.View;

import com.talretix.onehourteacher.bean.OrderFail;
import com.talretix.onehourteacher.bean.ShouKe;

//补充授课方式的点击事件
class SupplementCourseClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;
    final OrderFail fail;

    SupplementCourseClickListener(OrderDetailActivity orderDetailActivity, OrderFail orderFail) {
        activity = orderDetailActivity;
        fail = orderFail;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.base, AddKeChengActivity.class);
        intent.putExtra("type", 1);
        // Only entry 0 of the reply list is read, so the reply must carry at least one course;
        // xueDuan is turned into a string by appending it to an empty string, while the other
        // values are passed with their own types.
        intent.putExtra("xueDuan", (new StringBuilder()).append("").append(((ShouKe) fail.getList().get(0)).getXueDuan()).toString());
        intent.putExtra("nianJi", ((ShouKe) fail.getList().get(0)).getNianJi());
        intent.putExtra("xueKe", ((ShouKe) fail.getList().get(0)).getXueKe());
        intent.putExtra("laoShiShangMenJiaGe", ((ShouKe) fail.getList().get(0)).getLaoShiShangMenJiaGe());
        intent.putExtra("xueShengShangMenJiaGe", ((ShouKe) fail.getList().get(0)).getXueShengShangMenJiaGe());
        intent.putExtra("xieShangDiDianJiaGe", ((ShouKe) fail.getList().get(0)).getXieShangDiDianJiaGe());
        intent.putExtra("shiPinJiaGe", ((ShouKe) fail.getList().get(0)).getShiPinJiaGe());
        intent.putExtra("shiFouShiMoRenKeCheng", ((ShouKe) fail.getList().get(0)).getShiFouShiMoRenKeCheng());
        intent.putExtra("shouKeKeMuId", ((ShouKe) fail.getList().get(0)).getShouKeKeMuId());
        activity.startActivity(intent);
        // Closed after startActivity, as AddCourseClickListener does.
        activity.failDialog.dismiss();
    }
}
