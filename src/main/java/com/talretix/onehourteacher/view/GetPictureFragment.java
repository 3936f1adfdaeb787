/*
 * A dialog fragment that gets one picture from the camera or the gallery, optionally cropped, and
 * reports it to an OnGetPictureListener. newInstance packs the mode flags into the arguments
 * bundle. onCreate then makes sure the picture folder exists, prepares CropParams and launches the
 * capture or gallery intent at once. Results go through onActivityResult to CropHelper. The
 * success callbacks turn the returned file: URI into a File for the listener, cancel and error
 * report onCancel, and all four dismiss. A fragment made with the no-argument constructor has no
 * listener, so its callbacks notify nobody.
 */
package com.talretix.onehourteacher.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.activity.BaseActivity;
import com.talretix.onehourteacher.photopick.CropHandler;
import com.talretix.onehourteacher.photopick.CropHelper;
import com.talretix.onehourteacher.photopick.CropParams;
import com.talretix.onehourteacher.utils.SysooLin;
import com.talretix.onehourteacher.utils.URILinUtils;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Random;

@SuppressLint({ "InflateParams", "ValidFragment" })
public class GetPictureFragment extends DialogFragment implements CropHandler {

	private OnGetPictureListener listener;

	private static Activity hostActivity;

	private final int typeOne = 1, typeTwo = 2, typeThree = 3;

	// Shared with CropHelper through getCropParams. Its crop flag and output size are set in this
	// class before any intent is built.
	CropParams cropParams;

	private Uri outputUri, cameraUri;

	private File resultFile;

	public String imagePath = null;

	public GetPictureFragment(OnGetPictureListener listener) {
		super();
		this.listener = listener;
	}

	public GetPictureFragment() {
		super();
	}

	public static final GetPictureFragment newInstance(int type,
			boolean isTake, boolean isCaiJian, OnGetPictureListener listener,
			BaseActivity activity) {
		// type, isTake and isCaiJian go into the arguments read by the getters below. The listener
		// goes only into the field, and the activity into a static field.
		GetPictureFragment getPic = new GetPictureFragment(listener);
		Bundle args = new Bundle();
		args.putInt("type", type);
		args.putBoolean("isTake", isTake);
		args.putBoolean("isCaiJian", isCaiJian);
		getPic.setArguments(args);
		hostActivity = activity;
		return getPic;
	}

	private int getPictureType() {
		return getArguments().getInt("type");
	}

	private boolean isTakeMode() {
		return getArguments().getBoolean("isTake");
	}

	private double getScaleFactor() {

		// newInstance never puts beishu, so fragments built by it get the -1 default.
		return getArguments().getDouble("beishu", -1);
	}

	private boolean isCropEnabled() {
		return getArguments().getBoolean("isCaiJian", false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCancelable(true);
		setStyle(DialogFragment.STYLE_NO_TITLE, 0);
		cropParams = new CropParams(getActivity());

		// Must run first: if the picture folder cannot be created, initCameraUri dismisses and
		// cameraUri stays null, so no intent is started.
		initCameraUri();
		if (cameraUri == null)
			return;
		outputUri = Uri.parse("file://" + URILinUtils.picDir + "/"
				+ System.currentTimeMillis() + ".jpg");

		imagePath = getPathForFirst();

		SysooLin.log("图片地址:" + imagePath);

		// A set factor scales the crop output size; with factor 2, an outputX of 300 becomes 600.
		if (getScaleFactor() != -1) {
			cropParams.outputX *= getScaleFactor();
			cropParams.outputY *= getScaleFactor();
			SysooLin.log("图片地址:" + cropParams.outputX);
			SysooLin.log("图片地址:" + cropParams.outputY);
		}

		if (isTakeMode()) // 拍照
		{
			startTakePhoto();
		} else // 从相册获取
		{
			startCrop();
		}

	}

	public String getPathForFirst() {
		// 生成随机文件名
		Random rand = new Random();
		int randNum = 0;
		// nextInt(5000) gives 0 to 4999, so names look like 42clip_temp.jpg and can repeat across
		// calls.
		randNum = rand.nextInt(5000);

		return randNum + "clip_temp.jpg";
	}

	private void startCrop() {
		cropParams.crop = isCropEnabled(); // 是否裁减
		cropParams.keepOriginal = true;
		Intent intent = CropHelper.buildCropFromGalleryIntent(cropParams);

		// Request code 127 marks gallery picks and 128 marks camera captures, and both results
		// return to onActivityResult.
		startActivityForResult(intent, 127);
	}

	private void startTakePhoto() {
		cropParams.crop = isCropEnabled(); // 是否裁减
		cropParams.keepOriginal = true;
		Intent intent = CropHelper.buildCaptureIntent(cropParams);
		startActivityForResult(intent, 128);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Hands every result to CropHelper, with this fragment as its CropHandler.
		CropHelper.handleResult(this, requestCode, resultCode, data);
	}

	private void initCameraUri() {
		if (URILinUtils.ensurePicDirExists()) {
			// The camera URI points at the same t001.jpg file every time, so each capture replaces
			// the previous one.
			cameraUri = Uri.parse("file://" + URILinUtils.picDir + "/t001.jpg");
		} else {
			// Dismisses when picDir cannot be created. onCreate then returns without starting the picker.
			dismiss();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.dialog_camera_and_gallery, null);
		return v;
	}

	@Override
	public void onCropSuccess(Uri output) {
		try {
			// Reports the file at output. The file: URI is converted to a
			// File.
			resultFile = new File(new  URI(output.toString()));
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		// If the URI cannot be parsed, resultFile keeps its earlier value or stays null, and the
		// listener is only called when it is set. new File(URI) also throws
		// IllegalArgumentException, which is not caught, for a URI that is not file:.
		if (resultFile != null) {
			if (listener != null)
				listener.onPictureSelected(resultFile);
		}
		dismiss();
	}

	@Override
	public void onCropSuccessUri(Uri output) {
		try {
			// Same conversion and reporting as onCropSuccess.
			resultFile = new File(new URI(output.toString()));
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		if (resultFile != null) {
			if (listener != null)
				listener.onPictureSelected(resultFile);
		}
		dismiss();
	}

	@Override
	public void onCropCancel() {
		// Cancel and error both call onCancel, so the listener cannot tell them apart, and errMsg
		// is not passed on.
		if (listener != null)
			listener.onCancel();
		dismiss();
	}

	@Override
	public void onCropError(String errMsg) {
		if (listener != null)
			listener.onCancel();
		dismiss();

	}

	@Override
	public void startCropActivity(Intent cropIntent, int mOpenType) {
		// Launching the crop screen from this fragment routes its result back to onActivityResult
		// as well.
		startActivityForResult(cropIntent, mOpenType);
	}

	@Override
	public CropParams getCropParams() {
		return cropParams;
	}

	public interface OnGetPictureListener {
		/** 接收得到图片的接口 */
		public void onPictureSelected(File f);

		public void onCancel();

	}

}
