/*
 * Caches one fetched-trait row's text and background views so a recycled row can skip its view
 * lookups.
 */
package com.talretix.onehourteacher.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

class TeachingTraitActivity$Holder
{
  TextView textView;
  LinearLayout layout;
  final TeachingTraitActivity activity;

  TeachingTraitActivity$Holder(TeachingTraitActivity activity)
  {
    this.activity = activity;
  }
}
