/*
 * Receives the text typed into the add dialog. Non-empty text of at most 5 characters becomes a
 * new trait; longer text is rejected with a toast.
 */
package com.talretix.onehourteacher.activity;

import android.text.TextUtils;

import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.talretix.onehourteacher.utils.ToolLinlUtils;

class TeachingTraitActivity$TeachingTraitAdapter$1$1
  implements NiftyDialogBuilder.OnNiftyDialogCallBack
{
  final TeachingTraitActivity$TeachingTraitAdapter$1 clickListener;

  TeachingTraitActivity$TeachingTraitAdapter$1$1(TeachingTraitActivity$TeachingTraitAdapter$1 clickListener)
  {
    this.clickListener = clickListener;
  }

  @Override
  public void onOk(String newContent)
  {
    // An empty or null entry is silently ignored.
    if (!TextUtils.isEmpty(newContent))
    {
      // The limit counts Java chars, so "abcde" passes and "abcdef" gets the toast.
      if (newContent.length() <= 5)
      {
        this.clickListener.adapter.add(newContent);
        // Adding may turn on the save state the first time the list size differs from traitCount.
        this.clickListener.adapter.updateSaveButton();
      }
      else
      {
        ToolLinlUtils.showToast(this.clickListener.adapter.activity.activity, "格式不正确，请重新输入！");
      }
    }
  }

  @Override
  public void onCancel()
  {
  }
}
