/*
 * Click handler for one gallery picture that opens the picture pager at the tapped position,
 * passing the full list of picture URLs.
 */
package com.talretix.onehourteacher.activity;

import android.content.Intent;
import android.view.View;

class KeTangXingQingActivity$GalleryAdapter$1 implements View.OnClickListener {
  final KeTangXingQingActivity$GalleryAdapter adapter;

  final int position;

  KeTangXingQingActivity$GalleryAdapter$1(KeTangXingQingActivity$GalleryAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent(adapter.activity, ViewPagerActivity.class);
    // position indexes imageUrls, which bindData fills in the same order as the gallery list, so
    // the pager starts on the picture that was tapped.
    intent.putExtra("position", this.position);
    intent.putExtra("urlList", adapter.activity.imageUrls);
    adapter.activity.startActivity(intent);
  }
}
