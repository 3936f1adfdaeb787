/*
 * Shows a teacher's certificate image and its status, and lets the teacher pick a new image and
 * upload it. initView reads the image URL and status from the launching intent, then shows either
 * a read-only view or the upload controls. Tapping the image opens a chooser;
 * TeacherCertificationActivity$1 starts GetPictureFragment with pictureListener, which stores the
 * file, sets hasImage and caches a copy. The upload button posts the file with the logged-in
 * user's id, and TeacherCertificationActivity$3 finishes the screen on success. A full-screen
 * example popup, built in onCreate, opens from the modify row and is dismissed by
 * TeacherCertificationActivity$4.
 */
package com.talretix.onehourteacher.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.ImageTools;
import com.talretix.onehourteacher.wxpay.MD5Util;
import com.talretix.onehourteacher.utils.SysooLin;
import com.talretix.onehourteacher.utils.ToolLinlUtils;
import com.talretix.onehourteacher.view.CircleImageView;
import com.talretix.onehourteacher.view.GetPictureFragment;
import com.talretix.onehourteacher.view.PopupWindowLin;
import com.talretix.onehourteacher.view.ProgressDialogLin;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * 教师认证
 */
public class TeacherCertificationActivity extends BaseActivity {

	/**
	 * It shows the chosen picture and is also the click target that opens the picture chooser.
	 */
	CircleImageView certificationImage;
	/**
	 * This gate for uploadCertification is set only after a picture is picked. An image already
	 * loaded from certificationUrl does not set it, so the teacher must pick one first.
	 */
	boolean hasImage = false;
	String certificationUrl;
	/**
	 * Defaults to 0 when the extra is absent. A value of 0, or any value other than 1 to 3, takes
	 * the final branch of initView.
	 */
	int certificationStatus;
	/**
	 * The file sent as the upload's file part. It is set together with hasImage.
	 */
	File imageFile = null;
	/**
	 * Assigned in initView. saveBitmapToCache writes its JPEG copy here.
	 */
	private File cacheDir;
	PopupWindow popupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher_certification);
		showEvent(false);
		setTitleText("教师认证");
		// The example popup is built once here, after the layout is set.
		initPopupWindow();
	}

	@Override
	protected void initView() {
		findViewById(R.id.modify).setOnClickListener(this);
		certificationImage = (CircleImageView) findViewById(R.id.iv_head_image);
		certificationImage.setOnClickListener(this);
		Button uploadBtn = (Button) findViewById(R.id.btn_upload_certification);
		uploadBtn.setOnClickListener(this);
		LinearLayout chooseImageLayout = (LinearLayout) findViewById(R.id.ll_choose_image);
		// This is the same id as the clickable row set up at the top, so hiding it also hides the
		// entry to the example popup.
		LinearLayout chooseImageLayout2 = (LinearLayout) findViewById(R.id.modify);
		RelativeLayout container = (RelativeLayout) findViewById(R.id.rl_certification_container);

		TextView text = (TextView) findViewById(R.id.tv_certification_status);
		TextView tv_tishi = (TextView) findViewById(R.id.tv_tishi);
		ImageView iv_certification = (ImageView) findViewById(R.id.iv_certification);

		cacheDir = getCacheDir();

		Intent intent = getIntent();
		certificationUrl = intent.getStringExtra("jiaoShiZhengUrl");
		certificationStatus = intent.getIntExtra("jiaoShiZhengRenZhengZhuangTai", 0);

		// With a null URL both image views keep their layout content. A load failure shows
		// img_loadfail for all three states.
		if (certificationUrl != null) {
			ImageLoader.getInstance().displayImage(certificationUrl, certificationImage,
					ImageTools.getDisplayImageOptions(R.drawable.img_loadfail, R.drawable.img_loadfail, R.drawable.img_loadfail));
			ImageLoader.getInstance().displayImage(certificationUrl, iv_certification,
					ImageTools.getDisplayImageOptions(R.drawable.img_loadfail, R.drawable.img_loadfail, R.drawable.img_loadfail));
		}

		// 认证状态：1 认证中，2 已认证，3 认证失败
		if (certificationStatus == 1) {
			text.setText("认证中");
			// Only status 1 writes tv_tishi; the other statuses leave it as the layout defines it.
			tv_tishi.setText("认证中");
			text.setTextColor(getResources().getColor(R.color.color_666666));
			uploadBtn.setVisibility(View.GONE);
			chooseImageLayout.setVisibility(View.GONE);
			chooseImageLayout2.setVisibility(View.GONE);
			container.setVisibility(View.VISIBLE);
		} else if (certificationStatus == 2) {
			text.setText("已认证");
			uploadBtn.setVisibility(View.GONE);
			chooseImageLayout.setVisibility(View.GONE);
			chooseImageLayout2.setVisibility(View.GONE);
			container.setVisibility(View.VISIBLE);
			text.setTextColor(getResources().getColor(R.color.green));
		} else if (certificationStatus == 3) {
			text.setText("认证失败");
			uploadBtn.setVisibility(View.VISIBLE);
			chooseImageLayout.setVisibility(View.VISIBLE);
			chooseImageLayout2.setVisibility(View.VISIBLE);
			container.setVisibility(View.GONE);
			text.setTextColor(getResources().getColor(R.color.red_ff4949));
		} else {
			// Reached for status 0 and unknown values. The status text is left unchanged, but the
			// upload controls are shown.
			uploadBtn.setVisibility(View.VISIBLE);
			chooseImageLayout.setVisibility(View.VISIBLE);
			chooseImageLayout2.setVisibility(View.VISIBLE);
			container.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_head_image:
			// A new chooser is built on every tap, and the picked position is handled by
			// TeacherCertificationActivity$1.
			PopupWindowLin popupWindowLin = new PopupWindowLin(
					TeacherCertificationActivity.this, new TeacherCertificationActivity$1(this));
			popupWindowLin.showAtLocation(getTopEventView(), Gravity.BOTTOM, 0, 0);
			break;
		case R.id.btn_upload_certification:
			uploadCertification();
			break;
		case R.id.modify:
			// The example popup is anchored to the title bar's back view and drops in from the
			// bottom.
			popupWindow.showAtLocation(base_top_text_back, Gravity.BOTTOM, 0, 0);
			
			break;
		}
	}

	/**
	 * 上传认证
	 */
	private void uploadCertification() {
		System.out.println(" 上传教师证fileImage：   "+imageFile);
		// Without a picked image, it warns and returns without sending anything.
		if (!hasImage) {
			ToolLinlUtils.showToast(base, "请选择图片..");
			return;
		} else {

			// The dialog is handed to TeacherCertificationActivity$3, which cancels it when the
			// request returns.
			final ProgressDialogLin progressDialog = new ProgressDialogLin(TeacherCertificationActivity.this,
					"正在上传认证资料...");
			RequestParams params = new RequestParams();
			params.put("laoShiId", MyApp.getInstance().getLoginUser().getYongHuId());
			// If the file cannot be opened, the error is logged and the request is still sent with
			// only laoShiId.
			try {
				params.put("jiaoShiZhengZhengMian", imageFile);
			} catch (FileNotFoundException e) {
				SysooLin.log("文件上传抛异常" + e.getMessage());
			}
			CommLinUtils.requestCode(TeacherCertificationActivity.this,
					"http://203.0.113.10:8080/onehour_gateway/shangChuangLaoShiJiaoShiZheng",
					params, new TeacherCertificationActivity$3(this, progressDialog));
		}
	}
	/**
	 * It is initialised with the instance, before onCreate, so TeacherCertificationActivity$1 can
	 * pass it on at any tap.
	 */
	GetPictureFragment.OnGetPictureListener pictureListener = new TeacherCertificationActivity$2(this);

	/**
	 * 保存文件到本地
	 */
	final void saveBitmapToCache(String img_url, Bitmap newBitmap) {
		try {
			// The file name is the MD5 of the key with its first 10 characters dropped. For
			// example, a 32-character hex digest gives a 22-character name. The same key always
			// maps to the same file.
			String cacheName = MD5Util.md5(img_url, "utf-8");
			cacheName = cacheName.substring(10);
			File cacheFile = new File(cacheDir, cacheName);

			FileOutputStream out = new FileOutputStream(cacheFile);
			try {
				// Writes JPEG at quality 100. The finally block closes the stream even if compress
				// throws. All exceptions, including a null bitmap, are printed and swallowed.
				newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initPopupWindow() {
		popupWindow = new PopupWindow(base);
		View mPopupWindowView = ((LayoutInflater) base.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popupwindow_teacher_certification_eg, null);

		// An alpha of 140 out of 255 makes the background about 55% opaque, dimming the screen
		// behind the example image.
		mPopupWindowView.getBackground().setAlpha(140);// 0-255

		// 显示图片
		ImageView iv_eg = (ImageView) mPopupWindowView.findViewById(R.id.iv_eg);
		iv_eg.setImageResource(R.drawable.img_job_card);

		popupWindow.setContentView(mPopupWindowView);
		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// Full-size and focusable with no background drawable, so the popup's own view receives
		// the touches that TeacherCertificationActivity$4 uses to close it.
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(null);

		mPopupWindowView.setOnTouchListener(new TeacherCertificationActivity$4(this));
	}

	@Override
	protected void onStop() {

		super.onStop();
	}
}
