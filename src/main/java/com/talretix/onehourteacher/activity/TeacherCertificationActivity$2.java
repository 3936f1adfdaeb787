/*
 * Handles a picked picture file: it decodes the file, caches a JPEG copy, records the file for
 * upload and shows it in certificationImage.
 */
package com.talretix.onehourteacher.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.talretix.onehourteacher.view.GetPictureFragment;

import java.io.File;

class TeacherCertificationActivity$2
  implements GetPictureFragment.OnGetPictureListener
{
  final TeacherCertificationActivity activity;

  TeacherCertificationActivity$2(TeacherCertificationActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onPictureSelected(File fileImage)
  {
    // If the file cannot be decoded, decodeFile returns null. The cache write then fails inside
    // saveBitmapToCache's catch, but the later lines still run.
    Bitmap bitmap = BitmapFactory.decodeFile(fileImage.getAbsolutePath().toString());
    // The key is fixed, so every pick overwrites the same cache file.
    this.activity.saveBitmapToCache("jiaoshizheng", bitmap);
    this.activity.imageFile = fileImage;
    // This is the only place hasImage becomes true, which lets uploadCertification send the
    // request.
    this.activity.hasImage = true;
    this.activity.certificationImage.setImageBitmap(bitmap);
  }

  @Override
  public void onCancel()
  {
  }
}
