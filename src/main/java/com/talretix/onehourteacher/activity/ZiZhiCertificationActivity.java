/*
 * Lets a teacher view and submit a qualification certificate photo. The screen takes a certificate
 * URL and a state code from the launching intent. States 1 and 2 show the stored image read-only;
 * any other state shows the picker and the submit button. A picked photo is shown in the circular
 * view, copied as a JPEG into the app cache, and remembered in pictureFile. Submitting posts that
 * file with the logged-in user's id through the shared HTTP client, with a longer timeout that
 * onStop sets back.
 */
package com.talretix.onehourteacher.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.CommLinUtils.HttpCallBackCode;
import com.talretix.onehourteacher.utils.ImageTools;
import com.talretix.onehourteacher.wxpay.MD5Util;
import com.talretix.onehourteacher.utils.SysooLin;
import com.talretix.onehourteacher.utils.ToolLinlUtils;
import com.talretix.onehourteacher.view.CircleImageView;
import com.talretix.onehourteacher.view.GetPictureFragment;
import com.talretix.onehourteacher.view.GetPictureFragment.OnGetPictureListener;
import com.talretix.onehourteacher.view.PopupWindowLin;
import com.talretix.onehourteacher.view.PopupWindowLin.OnSelectItem;
import com.talretix.onehourteacher.view.ProgressDialogLin;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * 编辑资质证书
 */
public class ZiZhiCertificationActivity extends BaseActivity {
	/**
	 * Clickable preview; it shows the remote certificate first, then the bitmap of any picked
	 * photo.
	 */
	CircleImageView certImage;
	/**
	 * Full-screen popup showing a sample certificate; it is built once in onCreate and reused on
	 * each tap.
	 */
	PopupWindow photoPopup;
	private File cacheDir;
	/**
	 * Set only after a photo is picked; uploadCertification refuses to send until it is true.
	 */
	boolean hasPicture = false;
	File pictureFile = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qualification_certification);
		showEvent(false);
		setTitleText("专业资质认证");
		initPopupWindow();
	}

	@Override
	protected void initView() {
		Intent intent = getIntent();
		// With no state extra the value is 0, which falls to the final else branch and shows the
		// editable layout.
		String certUrl = intent.getStringExtra("zhuanYeZiZhiZhengURl");
		int state = intent.getIntExtra("zhuanYeZiZhiRenZhengZhuangTai", 0);

		certImage = (CircleImageView) findViewById(R.id.cert_image);
		certImage.setOnClickListener(this);
		findViewById(R.id.finished_rl).setOnClickListener(this);
		Button submit = (Button) findViewById(R.id.submit_cert);
		submit.setOnClickListener(this);

		LinearLayout isCertLL = (LinearLayout) findViewById(R.id.is_cert_ll);
		LinearLayout isFinishedLL = (LinearLayout) findViewById(R.id.finished_rl);
		RelativeLayout imageContainer = (RelativeLayout) findViewById(R.id.image_container);
		TextView isFished = (TextView) findViewById(R.id.is_finished);
		ImageView imageView = (ImageView) findViewById(R.id.image);

		cacheDir = this.getCacheDir();
		// With no URL nothing is loaded, and both image views keep what the layout gives them.
		if (certUrl != null) {
			ImageLoader.getInstance().displayImage(certUrl, certImage,
					ImageTools.getDisplayOptions(R.drawable.icon, R.drawable.icon, R.drawable.icon));
			ImageLoader.getInstance().displayImage(certUrl, imageView,
					ImageTools.getDisplayOptions(R.drawable.icon, R.drawable.icon, R.drawable.icon));
		}
		// States 1 and 2 hide the submit, picker and sample rows and show the read-only image.
		// State 3 shows the editing controls with a status label, and any other value shows them
		// with no label change.
		if (state == 1) {
			isFished.setText("认证中");
			isFished.setTextColor(getResources().getColor(R.color.credit_card_state_nopay));
			submit.setVisibility(View.GONE);
			isCertLL.setVisibility(View.GONE);
			isFinishedLL.setVisibility(View.GONE);
			imageContainer.setVisibility(View.VISIBLE);
		} else if (state == 2) {
			isFished.setText("已认证");
			submit.setVisibility(View.GONE);
			isCertLL.setVisibility(View.GONE);
			isFinishedLL.setVisibility(View.GONE);
			imageContainer.setVisibility(View.VISIBLE);
			isFished.setTextColor(getResources().getColor(R.color.credit_card_state_ok));
		} else if (state == 3) {
			isFished.setText("认证失败");
			submit.setVisibility(View.VISIBLE);
			isCertLL.setVisibility(View.VISIBLE);
			isFinishedLL.setVisibility(View.VISIBLE);
			imageContainer.setVisibility(View.GONE);
			isFished.setTextColor(getResources().getColor(R.color.the_color));
		} else {
			submit.setVisibility(View.VISIBLE);
			isCertLL.setVisibility(View.VISIBLE);
			isFinishedLL.setVisibility(View.VISIBLE);
			imageContainer.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initData() {

	}

	OnGetPictureListener pictureListener = new OnGetPictureListener() {
		@Override
		public void onPictureSelected(File picture) {
			Bitmap bm = BitmapFactory.decodeFile(picture.getAbsolutePath().toString());
			// The cache name is fixed, so each new pick overwrites the same cached file.
			saveBitmapToCache("zizhirenzheng", bm);
			// The upload sends this picked file, not the cached JPEG copy.
			pictureFile = picture;
			certImage.setImageBitmap(bm);
			hasPicture = true;
		}

		@Override
		public void onCancel() {
		}
	};

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
			case R.id.cert_image:
				new PopupWindowLin(ZiZhiCertificationActivity.this, new OnSelectItem() {
					@Override
					public void onItemSelected(int i) {
						if (i == 0) {
							// Both options open the same picker fragment under different tags;
							// they differ only in the second argument.
							GetPictureFragment.newInstance(2, false, false, pictureListener, base).show(
									getSupportFragmentManager(), "camera");
						} else {
							GetPictureFragment.newInstance(2, true, false, pictureListener, base).show(
									getSupportFragmentManager(), "picture");
						}
					}
				}).showAtLocation(this.getTopEventView(), Gravity.BOTTOM, 0, 0);
				break;
			case R.id.submit_cert:
				uploadCertification();
				break;
			case R.id.finished_rl:
				// Shows the sample-certificate popup anchored to the title back view.
				photoPopup.showAtLocation(base_top_text_back, Gravity.BOTTOM, 0, 0);
				break;
			default:
				break;
		}
	}

	private void uploadCertification() {
		if (!hasPicture) {
			ToolLinlUtils.showToast(base, "请选择图片..");
			return;
		}
		// The HTTP client is shared app-wide, so this 30 second timeout applies to every request
		// until onStop sets it to 15 seconds.
		MyApp.getInstance().httpClient.setTimeout(30000);
		final ProgressDialogLin lin = new ProgressDialogLin(ZiZhiCertificationActivity.this, "正在上传认证资料...");
		RequestParams params = new RequestParams();
		params.put("laoShiId", MyApp.getInstance().getLoginUser().getYongHuId());
		try {
			// If the file cannot be opened, the exception is only logged and the request is still
			// sent with the user id.
			params.put("zhuanYeZiZhiZhengZhengMian", pictureFile);
		} catch (FileNotFoundException e) {
			SysooLin.print("文件上传抛异常" + e.getMessage());
		}
		CommLinUtils
				.requestCode(
						ZiZhiCertificationActivity.this,
						"http://203.0.113.10:8080/onehour_gateway/shangChuangLaoShiZhuanYeZiZhiZheng",
						params,
						new HttpCallBackCode() {
							@Override
							public void onResult(int code) {
								// The progress dialog is dismissed first, whatever the result
								// code.
								lin.cancel();
								// 1 means the upload succeeded
								if (code == 1) {
									ToolLinlUtils.showToast(base, "保存成功");
									// Result code 0 is passed back to the caller before the screen
									// closes.
									setResult(0);
									finish();
								} else {
									SysooLin.print("提交失败:" + code);
									ToolLinlUtils.showToast(base, "提交失败");
								}
							}
						});
	}

	final void saveBitmapToCache(String name, Bitmap bitmap) {

		try {
			// The file name comes from the name's digest minus its first 10 characters; for a
			// 32-character digest it keeps the last 22. The same name therefore always maps to the
			// same file.
			String fileStr = MD5Util.md5(name, "utf-8");
			fileStr = fileStr.substring(10);
			File file = new File(cacheDir, fileStr);
			FileOutputStream out = new FileOutputStream(file);
			try {
				// JPEG at quality 100 is the least lossy setting the format offers.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.flush();
			} finally {
				// The stream is closed even when compress or flush throws.
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void initPopupWindow() {
		photoPopup = new PopupWindow(base);
		View view = ((LayoutInflater) base.getSystemService(base.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.activity_qualification_certification_popup, null);
		// A background alpha of 140 out of 255 lets the screen behind show through.
		view.getBackground().setAlpha(140);
		ImageView zizhi = (ImageView) view.findViewById(R.id.zizhi);
		zizhi.setImageResource(R.drawable.icon_zhengshu_yangzhang);
		photoPopup.setContentView(view);
		photoPopup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		photoPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
		photoPopup.setFocusable(true);
		photoPopup.setBackgroundDrawable(null);
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Every touch is consumed, and lifting a finger anywhere in the popup dismisses
				// it.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					photoPopup.dismiss();
				}
				return true;
			}
		});
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Puts back the default timeout raised in uploadCertification, even when the upload was
		// not started.
		MyApp.getInstance().httpClient.setTimeout(15000);
	}
}
