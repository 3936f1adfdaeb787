/*
 * Dispatches taps on the swipe menu of a past-experience row. Index 0 asks for confirmation before
 * deleting, and the actual delete happens in ComeUndergoActivity$2$1. Index 1 opens
 * Activity_EditPassE and passes the row's fields as extras.
 */
package com.talretix.onehourteacher.activity;

import android.app.AlertDialog;
import android.content.Intent;

import com.talretix.onehourteacher.swipemenulistview.SwipeMenu;
import com.talretix.onehourteacher.swipemenulistview.SwipeMenuListView;

class ComeUndergoActivity$2
        implements SwipeMenuListView.OnMenuItemClickListener {

    ComeUndergoActivity$2(ComeUndergoActivity activity) {
        this.activity = activity;
    }

    /**
     * Holds the delete dialog that is showing so the positive-button listener can dismiss it. Each
     * new delete replaces it.
     */
    AlertDialog dialog;
    final ComeUndergoActivity activity;

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        // The index follows the order in which ComeUndergoActivity$1 added the items; any other
        // index does nothing.
        switch (index) {
            case 0:
                AlertDialog.Builder builder = new AlertDialog.Builder(activity.base);
                builder.setMessage("是否删除此过往经历?");
                builder.setPositiveButton("确定", new ComeUndergoActivity$2$1(this, position));
                builder.setNegativeButton("取消", null);
                dialog = builder.show();
                break;
            case 1:
                Intent intent = new Intent(activity, Activity_EditPassE.class);
                // The extra keys are the same JSON field names that ComeUndergoActivity$3 reads,
                // so the edit screen receives the values exactly as the server sent them.
                intent.putExtra("guoWangJingLiId", (activity.undergoList.get(position)).undergoId);
                intent.putExtra("kaiShiShiJian", (activity.undergoList.get(position)).startTime);
                intent.putExtra("jieZhiShiJian", (activity.undergoList.get(position)).endTime);
                intent.putExtra("miaoShu", (activity.undergoList.get(position)).description);

                activity.startActivity(intent);
                break;
        }
        return false;
    }
}
