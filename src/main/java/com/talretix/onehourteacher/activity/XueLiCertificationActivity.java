/*
 * Lets a teacher view or upload a photo of an education certificate. initView reads the existing
 * image URL and the review status from the intent and, by status, shows either a read-only picture
 * panel or the pick-and-submit controls. Tapping the avatar opens a camera or gallery chooser,
 * whose listener records the chosen file, shows it and sets hasPicture. submitCertification then
 * uploads that file with the teacher id, with the HTTP timeout raised to 30 seconds until onStop
 * sets it back to 15.
 */
package com.talretix.onehourteacher.activity;

import android.content.Context;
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

public class XueLiCertificationActivity extends BaseActivity {
	CircleImageView avatarView;

	/**
	 * Gates submission and is set only by the picture listener, so an image that was loaded only
	 * from the intent URL cannot be resubmitted.
	 */
	boolean hasPicture =false;
	PopupWindow popupWindow;
	/**
	 * The file actually uploaded; the cached JPEG copy is never sent.
	 */
	File pictureFile= null;
	private File cacheDir;

	@Override
	protected void initView() {
		Intent intent = getIntent();
		String xuelizheng = intent.getStringExtra("xueLiZhengUrl");
		// The status defaults to 0 when absent, which falls to the final else and shows the upload
		// controls.
		int xueLiZhengRenZhengZhuangTai = intent.getIntExtra("xueLiZhengRenZhengZhuangTai",0);

		avatarView = (CircleImageView) this.findViewById(R.id.avatar);
		avatarView.setOnClickListener(this);

		this.findViewById(R.id.iv_picture_back).setOnClickListener(this);
		Button btnSubmit = (Button) findViewById(R.id.btn_submit_configure_certificate_info);
		btnSubmit.setOnClickListener(this);

		LinearLayout mLlBack=(LinearLayout) findViewById(R.id.ll_picture_back);
		LinearLayout mLl=(LinearLayout) findViewById(R.id.iv_picture_back);
		RelativeLayout mRl_Picture=(RelativeLayout) findViewById(R.id.rl_picture);
		TextView tv_Xueli=(TextView) findViewById(R.id.tv_picture);
		ImageView imageView=(ImageView) findViewById(R.id.img_picture);

		cacheDir=this.getCacheDir();

		// The same URL fills both the circular avatar and the read-only picture panel.
		if(xuelizheng!=null){
			ImageLoader.getInstance().displayImage(xuelizheng, avatarView,
					ImageTools.getImageOptions(R.drawable.headimg, R.drawable.headimg,
							R.drawable.headimg));

			ImageLoader.getInstance().displayImage(xuelizheng, imageView,
					ImageTools.getImageOptions(R.drawable.headimg, R.drawable.headimg,
							R.drawable.headimg));
		}


		// Statuses 1 and 2 hide submit and picking and show only the picture panel. Status 3 and
		// any other value show the controls again, so a new image can be sent.
		if (xueLiZhengRenZhengZhuangTai==1){
			tv_Xueli.setText("认证中");
			tv_Xueli.setTextColor(getResources().getColor(R.color.orange));
			btnSubmit.setVisibility(View.GONE);
			mLlBack.setVisibility(View.GONE);
			mLl.setVisibility(View.GONE);
			mRl_Picture.setVisibility(View.VISIBLE);
		}
		else if (xueLiZhengRenZhengZhuangTai==2){
			tv_Xueli.setText("已认证");
			btnSubmit.setVisibility(View.GONE);
			mLlBack.setVisibility(View.GONE);
			mLl.setVisibility(View.GONE);
			mRl_Picture.setVisibility(View.VISIBLE);
			tv_Xueli.setTextColor(getResources().getColor(R.color.page_title_bg_color));

		}
		else if (xueLiZhengRenZhengZhuangTai==3) {
			tv_Xueli.setText("认证失败");
			btnSubmit.setVisibility(View.VISIBLE);
			mLlBack.setVisibility(View.VISIBLE);
			mLl.setVisibility(View.VISIBLE);
			mRl_Picture.setVisibility(View.GONE);
			tv_Xueli.setTextColor(getResources().getColor(R.color.pink));

		}
		else {
			btnSubmit.setVisibility(View.VISIBLE);
			mLlBack.setVisibility(View.VISIBLE);
			mLl.setVisibility(View.VISIBLE);
			mRl_Picture.setVisibility(View.GONE);
		}
	}
	@Override
	protected void initData() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher_certification);
		showEvent(false);
		// 改变标题内容
		setTitleText("学历认证");
		// 初始化弹窗
		setupPopupWindow();

	}

	//相册or摄像头回调的图片
	GetPictureFragment.OnGetPictureListener pictureListener =
			new GetPictureFragment.OnGetPictureListener() {
		@Override
		public void onPictureSelected(File f) {
			// The cached copy is always written under the same key, so each new pick overwrites
			// the previous one.
			pictureFile = f;
			Bitmap bmp = BitmapFactory.decodeFile(f.getAbsolutePath().toString());
			saveBitmapToCache("xuelirenzheng", bmp);
			avatarView.setImageBitmap(bmp);

			SysooLin.print("上传文件名："+pictureFile);
			hasPicture=true;

		}

		@Override
		public void onCancel() {
		}
	};
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.avatar:
				final PopupWindowLin dialog = new PopupWindowLin(this,
						new PopupWindowLin.OnSelectItem() {
					@Override
					public void onItemSelected(int position) {
						// Position 0 opens the camera flow and any other position opens the
						// gallery; the two calls differ only in the second argument and the
						// fragment tag.
						if (position == 0) { //拍照
							GetPictureFragment.newInstance(
									2,
									false, false, pictureListener, base).show(
									getSupportFragmentManager(),
									"camera");
						} else { //相册
							GetPictureFragment.newInstance(
									2,
									true, false, pictureListener, base).show(
									getSupportFragmentManager(),
									"picture");
						}
					}
				});
				dialog.showAtLocation(getTopEventView(), Gravity.BOTTOM, 0, 0);
				break;

			case R.id.iv_picture_back:
				// Shows the full-screen image overlay built in setupPopupWindow.
				popupWindow.showAtLocation(base_top_text_back, Gravity.BOTTOM, 0, 0);
				break;

			case R.id.btn_submit_configure_certificate_info:
				submitCertification();
				break;
			default:
				break;
		}
	}

	/**
	 * 提交认证
	 */
	private void submitCertification() {

		if (!hasPicture) {
			ToolLinlUtils.showToast(base, "请选择图片..");
			return;
		}else {
			// Raised for the duration of the upload; onStop restores 15 seconds, which also covers
			// leaving before the response arrives.
			MyApp.getInstance().httpClient.setTimeout(30*1000);

			final ProgressDialogLin dialog = new ProgressDialogLin(this,
					"正在上传认证资料...");
			// 请求
			RequestParams params = new RequestParams();
			params.put("laoShiId",MyApp.getInstance().getLoginUser().getYongHuId());
			// If the file cannot be opened, the exception is only logged and the request is still
			// sent with just the teacher id.
			try {
				params.put("xueLiZhengZhengMian",pictureFile);
			} catch (FileNotFoundException e) {
				SysooLin.print("文件上传抛异常"+e.getMessage());
			}

			CommLinUtils.requestCode(this, "http://203.0.113.1:8080/onehour_gateway/shangChuangLaoShiXueLiZheng",
					params, new CommLinUtils.HttpCallBackCode() {
				@Override
				public void onResult(int codeResult) {
					SysooLin.print(codeResult);
					// Code 1 means success. The result is set to RESULT_CANCELED before finishing,
					// and the progress dialog is cancelled on both outcomes.
					if (codeResult == 1) {
						ToolLinlUtils.showToast(base,"保存成功");
						setResult(RESULT_CANCELED);
						finish();
					}else {
						SysooLin.print("提交失败:"+codeResult);
						ToolLinlUtils.showToast(base, "提交失败");
					}
					dialog.cancel();
				}
			});
		}
	}

	//保存图片
	final void saveBitmapToCache(String url, Bitmap bmp) {
		FileOutputStream out = null;
		try {
			// The cache file name is the MD5 of the key with its first 10 characters dropped; the
			// caller always passes the same key, so the name never changes.
			String name = MD5Util.md5(url, "utf-8").substring(10);
			File file = new File(cacheDir, name);
			out = new FileOutputStream(file);
			// Writes JPEG at quality 100. Any failure is printed and ignored, and the stream is
			// closed in finally whether or not compress succeeded.
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void setupPopupWindow() {
		popupWindow = new PopupWindow(base);
		View mMenuView = ((LayoutInflater) base
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.popupwindow_view, null);
		// Alpha 140 out of 255 makes the overlay background partly see-through.
		mMenuView.getBackground().setAlpha(140);
		ImageView bitmapView = (ImageView) mMenuView
				.findViewById(R.id.iv_Bitmap);
		bitmapView.setImageResource(R.drawable.kecheng_appkeyong);
		// 设置PopupWindow的View
		popupWindow.setContentView(mMenuView);
		// 设置PopupWindow弹出窗体的宽
		popupWindow.setWidth(WindowManager.LayoutParams.FILL_PARENT);
		// 设置PopupWindow弹出窗体的高
		popupWindow.setHeight(WindowManager.LayoutParams.FILL_PARENT);
		// 设置PopupWindow弹出窗体可获得焦点
		popupWindow.setFocusable(true);
		// 设置PopupWindow弹出窗体的背景
		popupWindow.setBackgroundDrawable(null);
		// 触摸抬起时关闭弹出窗口
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			// Returns true to consume every touch and dismisses on ACTION_UP, so a tap anywhere
			// closes the overlay.
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					popupWindow.dismiss();
				}
				return true;
			}
		});
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Restores the timeout raised for the upload, whether or not submit was pressed.
		MyApp.getInstance().httpClient.setTimeout(15*1000);
	}
}
