/*
 * Opens a picture chooser for the certificate image when an item in the popup is picked, sending
 * the result to the activity's pictureListener.
 */
package com.talretix.onehourteacher.activity;

import com.talretix.onehourteacher.view.GetPictureFragment;
import com.talretix.onehourteacher.view.PopupWindowLin;

class TeacherCertificationActivity$1
  implements PopupWindowLin.OnSelectItem
{
  final TeacherCertificationActivity activity;

  TeacherCertificationActivity$1(TeacherCertificationActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onItemSelected(int position)
  {
    // Only position 0 gets the false flag and the "camera" tag. Any other position gets the true
    // flag and the "picture" tag.
    if (position == 0)//相机
      GetPictureFragment.newInstance(2, false, false, this.activity.pictureListener, this.activity.base).show(this.activity.getSupportFragmentManager(), "camera");
    else
      GetPictureFragment.newInstance(2, true, false, this.activity.pictureListener, this.activity.base).show(this.activity.getSupportFragmentManager(), "picture");
  }
}
