/*
 * Caches one typed-trait cell's container, label and icon so a recycled cell can skip its view
 * lookups.
 */
package com.talretix.onehourteacher.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class TeachingTraitActivity$TeachingTraitAdapter$HolderView
{
    LinearLayout layout;
    TextView textView;
    ImageView imageView;
    final TeachingTraitActivity$TeachingTraitAdapter adapter;

    TeachingTraitActivity$TeachingTraitAdapter$HolderView(TeachingTraitActivity$TeachingTraitAdapter adapter)
    {
        this.adapter = adapter;
    }
}
