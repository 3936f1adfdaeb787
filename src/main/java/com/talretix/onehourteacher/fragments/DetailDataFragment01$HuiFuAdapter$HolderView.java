package com.talretix.onehourteacher.fragments;

import android.widget.TextView;

import com.talretix.onehourteacher.view.MyHorizontalScrollView;

/**
 * Caches one reply row's text view and image gallery so a recycled row skips the findViewById
 * lookups.
 */
class DetailDataFragment01$HuiFuAdapter$HolderView
{
  final DetailDataFragment01$HuiFuAdapter adapter;
  TextView contentText;
  MyHorizontalScrollView galleryView;
  
  DetailDataFragment01$HuiFuAdapter$HolderView(DetailDataFragment01$HuiFuAdapter adapter)
  {
    this.adapter = adapter;
  }
}
