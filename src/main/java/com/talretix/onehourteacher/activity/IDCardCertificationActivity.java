/*
 * Screen where the user submits an identity document for verification. initView reads the current
 * state from the launching intent, fills the form, loads any existing photo, and locks the form
 * while verification is pending or done. Clicks open a type chooser, a photo-source chooser or a
 * sample-image mask popup, or run submit. The photo comes either from the network, cached by
 * saveBitmap, or from a picked file; both paths set localImageFile, which submit uploads with the
 * name, number and type index. The callback classes read and write package-visible fields such as
 * typeText, idTypeIndex and hasLocalImage directly.
 */
package com.talretix.onehourteacher.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.FilterUtil;
import com.talretix.onehourteacher.utils.ImageTools;
import com.talretix.onehourteacher.wxpay.MD5Util;
import com.talretix.onehourteacher.utils.SharedPreferencesUtils;
import com.talretix.onehourteacher.utils.StringLinUtils;
import com.talretix.onehourteacher.utils.SysooLin;
import com.talretix.onehourteacher.utils.ToolLinlUtils;
import com.talretix.onehourteacher.view.CircleImageView;
import com.talretix.onehourteacher.view.GetPictureFragment.OnGetPictureListener;
import com.talretix.onehourteacher.view.PopupWindowLin;
import com.talretix.onehourteacher.view.ProgressDialogLin;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class IDCardCertificationActivity extends BaseActivity {
	private TextView statusText;
	private LinearLayout typeLayout;
	CircleImageView photoView;
	private EditText nameEdit;
	private EditText idNumberEdit;
	private Button submitButton;
	TextView typeText;

	/**
	 * Full-screen translucent popup, built once in initPopup and shown by the use_image_btn click.
	 */
	PopupWindow maskPopup;
	private String realName;
	private String idNumber;
	private String imageUrl;
	private int idType;
	private int authStatus;
	/**
	 * Index into typeNames, sent as zhengJianLeiXing on submit: 0 for 身份证, 1 for 护照.
	 */
	int idTypeIndex = 0;
	/**
	 * Set only when a file is picked; together with imageUrl it decides whether submit considers
	 * an image present.
	 */
	boolean hasLocalImage = false;
	List<String> typeNames = null;
	private File cacheDir;
	/**
	 * File uploaded on submit. Both saveBitmap and the picture listener write it, so it may name
	 * the cached copy or the picked file.
	 */
	File localImageFile = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_idcardcertification);
		showEvent(false);
		setTitleText("身份证认证");
		initPopup();
	}

	@Override
	protected void initView() {

		// cacheDir must be set before any image load completes, because saveBitmap writes into it.
		cacheDir = this.getCacheDir();

		// The order of this list defines the idTypeIndex values.
		typeNames = new ArrayList<String>();
		typeNames.add("身份证");
		typeNames.add("护照");

		typeLayout = (LinearLayout) findViewById(R.id.photo_card_layout);
		typeLayout.setOnClickListener(this);

		// 默认类型为身份证
		typeText = (TextView) findViewById(R.id.certificate_idtype);
		typeText.setText(typeNames.get(0));

		// 照片上传按钮
		photoView = (CircleImageView) findViewById(R.id.use_image);
		photoView.setOnClickListener(this);

		// 姓名输入框
		nameEdit = (EditText) findViewById(R.id.card_name);
		// 证件号输入框
		idNumberEdit = (EditText) findViewById(R.id.card_idnumber);

		// idTypeIndex still holds its initial 0 here; the intent-based branch below sets the final
		// type.
		typeText.setText(typeNames.get(idTypeIndex));

		submitButton = (Button) findViewById(R.id.id_submit);
		submitButton.setOnClickListener(this);

		findViewById(R.id.use_image_btn).setOnClickListener(this);

		statusText = (TextView) findViewById(R.id.card_auth_status);

		nameEdit.setFilters(new InputFilter[] { FilterUtil.inputFilter });
		idNumberEdit.setFilters(new InputFilter[] { FilterUtil.inputFilter });

		Intent intent = getIntent();

		// A missing int extra defaults to 0, which gives the ID-card type and a status with no
		// special handling.
		authStatus = intent.getIntExtra("shenFenZhengRenZhengZhuangTai", 0);
		idType = intent.getIntExtra("shenFenZhengLeiXing", 0);
		imageUrl = intent.getStringExtra("shenFenZhengUrl");
		realName = intent.getStringExtra("shenFenZhengXingMing");
		idNumber = intent.getStringExtra("shenFenZhengHaoMa");

		// Any non-zero type from the intent is shown as a passport; for example, 1 or 5 both give
		// index 1.
		if (idType == 0) {
			typeText.setText("身份证");
			idTypeIndex = 0;
		} else {
			typeText.setText("护照");
			idTypeIndex = 1;
		}

		if (realName != null) {
			nameEdit.setText(realName);
		}
		if (idNumber != null) {
			idNumberEdit.setText(idNumber);
		}

		// The existing photo loads asynchronously; its listener caches the bitmap through
		// saveBitmap, giving submit a file to upload even if the user picks none.
		if (null != imageUrl) {
			SysooLin.print("设置网络图片");
			ImageLoader.getInstance().displayImage(imageUrl, photoView,
					ImageTools.getDisplayOptions(R.drawable.default_tip_image_failure,
							R.drawable.default_tip_image_failure, R.drawable.default_tip_image_failure),
					new IDCardCertificationActivity$1(this));
		}
		// Status 1 and status 2 lock every input and hide the submit button. Status 3 only shows
		// the failure text and leaves the form editable. Any other value, including 0, changes
		// nothing here.
		if (authStatus == 1) {
			disableInputs();
			submitButton.setVisibility(View.GONE);
			statusText.setText("认证中");
			statusText.setTextColor(getResources().getColor(R.color.blue));
		} else if (authStatus == 2) {
			disableInputs();
			statusText.setText("已认证");
			submitButton.setVisibility(View.GONE);
			submitButton.setText("重新提交审核");
			statusText.setTextColor(getResources().getColor(R.color.title_bg));
		} else if (authStatus == 3) {
			statusText.setText("认证失败");

		}

		StringLinUtils.clearText(nameEdit);

	}

	/**
	 * Disables both text fields and the type and photo click targets, so a pending or verified
	 * submission cannot be edited.
	 */
	private void disableInputs() {
		nameEdit.setEnabled(false);
		idNumberEdit.setEnabled(false);
		typeLayout.setEnabled(false);
		photoView.setEnabled(false);
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id. The type popup lists typeNames and reports to $2; the photo popup
		// reports to $3. Both are shown at the bottom of the top event view.
		switch (v.getId()) {
		case R.id.photo_card_layout:
			PopupWindowLin win = new PopupWindowLin(this, typeNames, new IDCardCertificationActivity$2(this));
			win.showAtLocation(getTopEventView(), Gravity.BOTTOM, 0, 0);
			break;

		case R.id.use_image:
			PopupWindowLin win1 = new PopupWindowLin(this, new IDCardCertificationActivity$3(this));
			win1.showAtLocation(getTopEventView(), Gravity.BOTTOM, 0, 0);
			break;

		case R.id.id_submit:
			submit();
			break;
		case R.id.use_image_btn:
			// The sample-image mask is anchored to base_top_text_back and closes on the next touch
			// release through $6.
			maskPopup.showAtLocation(base_top_text_back, Gravity.BOTTOM, 0, 0);
			break;
		}
	}

	/**
	 * Validates in this order: an image is present, the name is non-empty, the number is
	 * non-empty, and, for the ID-card type, the number passes ToolLinlUtils.isIdCardNumber. The
	 * first failure shows a toast and returns before any request is made.
	 */
	private void submit() {
		String name = nameEdit.getText().toString();
		String idNumber = idNumberEdit.getText().toString();

		System.out.println(hasLocalImage + "   " + TextUtils.isEmpty(imageUrl));
		// An image counts as present if a file was picked or a remote URL was given; for example,
		// hasLocalImage false with imageUrl null stops here.
		if (hasLocalImage == false && TextUtils.isEmpty(imageUrl)) {
			ToolLinlUtils.showToast(base, "请选择图片..");
			return;
		} else if (TextUtils.isEmpty(name)) {
			ToolLinlUtils.showToast(base, "请输入姓名");
			return;
		} else {
			String typeName = typeText.getText().toString();
			if (TextUtils.isEmpty(idNumber)) {
				ToolLinlUtils.showToast(base, "请输入证件号码");
				return;
			} else {
				// The type is decided from the displayed text, not from idTypeIndex, and passport
				// numbers skip validation.
				if (typeName != null && typeName.equals("身份证")) {
					if (!ToolLinlUtils.isIdCardNumber(idNumber)) {
						ToolLinlUtils.showToast(base, "请输入合法的身份证号码");
						return;
					}
				}
			}
			// The form values are stored in shared preferences before the request is sent, so they
			// remain even if the upload fails.
			SharedPreferencesUtils.putString(base, "shenfenzhengrenzhengleixing", typeName);
			SharedPreferencesUtils.putString(base, "shenfenzhengmingzi", name);
			SharedPreferencesUtils.putString(base, "shenfenzhenghaoma", idNumber);
		}

		// Raises the shared client's timeout to 30 s for the upload; onStop sets it back to 15 s.
		MyApp.getInstance().httpClient.setTimeout(30 * 1000);
		RequestParams params = new RequestParams();
		params.put("laoShiId", MyApp.getInstance().getLoginUser().getYongHuId());
		params.put("zhengJianLeiXing", idTypeIndex);
		try {
			// If put throws FileNotFoundException, the upload continues without a photo part only
			// when imageUrl is set; otherwise the user is asked to pick an image.
			params.put("shenFenZhengZhengMian", localImageFile);
		} catch (FileNotFoundException e) {
			SysooLin.print("文件上传抛异常" + e.getMessage());
			if (TextUtils.isEmpty(imageUrl)) {
				ToolLinlUtils.showToast(base, "请选择图片..");
				return;
			}
		}
		// The dialog is handed to $5, which cancels it when the response arrives.
		final ProgressDialogLin dialog = new ProgressDialogLin(this, "正在上传认证资料...");
		params.put("xingMing", name);
		params.put("shenFenZhengHaoMa", idNumber);
		System.out.println("---zhengJianLeiXing: " + idTypeIndex);
		// $5 interprets the response code: 1 means success, -3 means a bad ID number, and anything
		// else is a failure.
		CommLinUtils.requestCode(IDCardCertificationActivity.this,
				"http://203.0.113.10:8080/onehour_gateway/shangChuangLaoShiShenFenZheng",
				params, new IDCardCertificationActivity$5(this, dialog));
	}


	/**
	 * Writes the bitmap as a quality-100 JPEG into cacheDir. The file name is the string
	 * MD5Util.md5 returns for bitName with its first 10 characters dropped, so every call with the
	 * same key overwrites one file. localImageFile is set before writing, and any exception is
	 * only printed, so it may then name a file that was not fully written.
	 */
	final void saveBitmap(String bitName, Bitmap mBitmap) {
		String fileName = bitName;
		File f = null;
		try {
			fileName = MD5Util.md5(fileName, "utf-8").substring(10);
			f = new File(cacheDir, fileName);
			localImageFile = f;
			FileOutputStream fOut = new FileOutputStream(f);
			mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
			fOut.flush();
			fOut.close();
			SysooLin.print("本地图片写入sd卡成功");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the mask popup once: the inflated sample layout with its background alpha set to 140
	 * out of 255, filling the screen in both directions, focusable, and with no background
	 * drawable.
	 */
	private void initPopup() {
		maskPopup = new PopupWindow(base);
		LayoutInflater inflater = (LayoutInflater) base.getSystemService(base.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.activity_tip_image, null);
		view.getBackground().setAlpha(140);
		maskPopup.setContentView(view);
		maskPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		maskPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		maskPopup.setFocusable(true);
		maskPopup.setBackgroundDrawable(null);
		// This touch listener on the content view is what closes the popup.
		view.setOnTouchListener(new IDCardCertificationActivity$6(this));
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Restores the 15 s timeout that submit raised to 30 s on the shared client.
		MyApp.getInstance().httpClient.setTimeout(15000);
	}

	// 图片回调接口
	OnGetPictureListener pictureListener = new IDCardCertificationActivity$4(this);
}
