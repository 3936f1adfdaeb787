/*
 * Confirm action of the call dialog: it opens the dialer for the first classroom entry's phone
 * number and then closes the dialog.
 */
package com.talretix.onehourteacher.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class KeTangXingQingActivity$2 implements DialogInterface.OnClickListener {
  final KeTangXingQingActivity activity;

  KeTangXingQingActivity$2(KeTangXingQingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place the
    // call.
    Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + activity.detailBean.list.get(0).dianHua));
    activity.startActivity(intent);
    activity.callDialog.dismiss();
  }
}
