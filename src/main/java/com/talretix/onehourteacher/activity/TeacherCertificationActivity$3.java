/*
 * Handles the upload result. It closes the progress dialog, then either closes the screen on code
 * 1 or logs and shows a failure toast so the teacher can retry.
 */
package com.talretix.onehourteacher.activity;

import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.SysooLin;
import com.talretix.onehourteacher.utils.ToolLinlUtils;
import com.talretix.onehourteacher.view.ProgressDialogLin;

class TeacherCertificationActivity$3
  implements CommLinUtils.HttpCallBackCode
{
  final TeacherCertificationActivity activity;
  final ProgressDialogLin progressDialog;

  TeacherCertificationActivity$3(TeacherCertificationActivity activity, ProgressDialogLin progressDialog)
  {
    this.activity = activity;
    this.progressDialog = progressDialog;
  }

  @Override
  public void onResult(int code)
  {
    // The dialog is cancelled before the branch so it closes on success and on failure alike.
    this.progressDialog.cancel();
    if (code == 1)
    {
      ToolLinlUtils.showToast(this.activity.base, "保存成功");
      // The caller receives result code 0 when the upload succeeds.
      this.activity.setResult(0);
      this.activity.finish();
    }
    else
    {
      // Any code other than 1, including 0 or negative values, counts as a failure here.
      SysooLin.log("提交失败:" + code);
      ToolLinlUtils.showToast(this.activity.base, "提交失败");
    }
  }
}
