/*
 * Closes the trait screen with a toast when the save request returns code 1. Any other code leaves
 * the screen open without a message.
 */
package com.talretix.onehourteacher.activity;

import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.ToolLinlUtils;

class TeachingTraitActivity$2
  implements CommLinUtils.HttpCallBackCode
{
  final TeachingTraitActivity activity;

  TeachingTraitActivity$2(TeachingTraitActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onResult(int code)
  {
    if (code == 1)
    {
      ToolLinlUtils.showToast(this.activity.base, "保存成功");
      this.activity.finish();
    }
  }
}
