/*
 * Closes the example popup when a touch lifts anywhere on its full-screen content.
 */
package com.talretix.onehourteacher.activity;

import android.view.MotionEvent;
import android.view.View;

class TeacherCertificationActivity$4
  implements View.OnTouchListener
{
  final TeacherCertificationActivity activity;

  TeacherCertificationActivity$4(TeacherCertificationActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event)
  {
    // Action 1 is MotionEvent.ACTION_UP. Returning true consumes every touch, including down and
    // move.
    if (event.getAction() == 1)
    {
      this.activity.popupWindow.dismiss();
    }
    return true;
  }
}
