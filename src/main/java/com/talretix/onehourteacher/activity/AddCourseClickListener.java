/*
 * Confirm handler of the add-subject dialog opened for grab code -6: opens AddKeChengActivity in
 * type 0 with the order's stage, grade and subject codes, then closes the dialog held in
 * failDialog.
 */
package com.talretix.onehourteacher.activity;

import android.content.Intent;
import android.view.View;

//增加课程的点击事件
class AddCourseClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    AddCourseClickListener(OrderDetailActivity orderDetailActivity) {
        activity = orderDetailActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.base, AddKeChengActivity.class);
        intent.putExtra("type", 0);
        intent.putExtra("xueDuan", activity.xueDuan);
        intent.putExtra("nianJi", activity.grade);
        intent.putExtra("xueKe", activity.xueKe);
        activity.startActivity(intent);
        activity.failDialog.dismiss();
    }
}
