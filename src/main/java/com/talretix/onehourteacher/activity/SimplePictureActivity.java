/*
 * Shows one image full screen in a PhotoView. The image URL comes from the "simplepicture" intent
 * extra and is loaded through the shared ImageTools image loader with its default fade options.
 */
package com.talretix.onehourteacher.activity;

import android.os.Bundle;
import android.view.View;

import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.utils.ImageTools;

import onehourteacher.talretix.com.photoview.PhotoView;

public class SimplePictureActivity extends BaseActivity {
	PhotoView  photoView;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.singletext_popu);

		showEvent(false);
		setTitleText("图片");
		String url=getIntent().getStringExtra("simplepicture");
		photoView=(PhotoView) findViewById(R.id.big_pho_tu);
		ImageTools.getImageLoader().displayImage(url,photoView ,ImageTools.getFadeOptionsDefault());
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {

	}
}
