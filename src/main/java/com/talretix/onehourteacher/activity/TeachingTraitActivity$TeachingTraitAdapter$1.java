/*
 * Routes a click on a grid cell. Every cell except the last removes its trait, and the last one
 * opens the add dialog.
 */
package com.talretix.onehourteacher.activity;

import android.view.View;

import com.talretix.onehourteacher.view.DialogLin;

class TeachingTraitActivity$TeachingTraitAdapter$1
  implements View.OnClickListener
{
  final TeachingTraitActivity$TeachingTraitAdapter adapter;
  final int position;

  TeachingTraitActivity$TeachingTraitAdapter$1(TeachingTraitActivity$TeachingTraitAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View v)
  {
    // The last index is the extra add cell from getCount. For example, with 3 traits, positions 0
    // to 2 delete and position 3 adds.
    if (this.position != this.adapter.getCount() - 1)
    {
      this.adapter.remove(this.position);
      this.adapter.updateSaveButton();
    }
    else {
        // The dialog's result goes to TeachingTraitActivity$TeachingTraitAdapter$1$1, which
        // validates it and adds it.
        DialogLin.show(this.adapter.activity.activity, "请简单描述您的教学特点：\n（不超过 5 个字）", true, DialogLin.BtnCount.two,
                new TeachingTraitActivity$TeachingTraitAdapter$1$1(this));
    }
  }
}
