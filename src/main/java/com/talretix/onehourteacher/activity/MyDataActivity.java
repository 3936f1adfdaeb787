/*
 * Loads a teacher's profile from the gateway, lets the user edit it, and submits it back, with a
 * separate path for replacing the avatar. initData fills the option lists and starts the profile
 * fetch, whose callback fills the edits and labels. onClick sends each row to an inline popup, a
 * bottom picker dialog or another screen. Choosing an avatar runs through SelectPicPopupWindow,
 * then GetPictureFragment, then pictureListener, then uploadAvatar. The top-bar confirm button
 * runs submitProfile, which reads the widgets back, validates them and posts them.
 */
package com.talretix.onehourteacher.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.bean.ZiLiaoBean;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.DialogUtil;
import com.talretix.onehourteacher.utils.EditTextUtils;
import com.talretix.onehourteacher.utils.GsonUtils;
import com.talretix.onehourteacher.utils.ImageTools;
import com.talretix.onehourteacher.wxpay.MD5Util;
import com.talretix.onehourteacher.utils.StringLinUtils;
import com.talretix.onehourteacher.utils.StringUtils;
import com.talretix.onehourteacher.utils.ToolLinlUtils;
import com.talretix.onehourteacher.view.CircleImageView;
import com.talretix.onehourteacher.view.GetPictureFragment;
import com.talretix.onehourteacher.view.KeCiTimePickerView;
import com.talretix.onehourteacher.view.PopupWindowLin;
import com.talretix.onehourteacher.view.ProgressDialogLin;
import com.talretix.onehourteacher.view.SelectPicPopupWindow;
import com.talretix.onehourteacher.view.StretchScrollView;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class MyDataActivity extends BaseActivity {


	CircleImageView avatarView;

	TextView genderView;

	TextView educationView;

	TextView teachAgeView;

	EditText nameEdit;

	EditText nickEdit;

	EditText majorEdit;

	EditText schoolEdit;

	private StretchScrollView scrollView;

	private File cacheDir;

	private String major;
	private String gender;
	private String education;
	private String school;
	private String teachAge;
	
	Dialog dialog;	
	GetPictureFragment pictureFragment = null;
	/**
	 * Both callbacks post to the UI thread, so the dismissals and the upload run on the main
	 * thread whichever thread the fragment calls back on. A selection stores the file in photoFile
	 * before uploadAvatar reads it.
	 */
	private GetPictureFragment.OnGetPictureListener pictureListener = new GetPictureFragment.OnGetPictureListener() {

		@Override
		public void onPictureSelected(final File picture) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					photoFile = picture;
					pictureFragment.dismiss();
					avatarPopup.dismiss();
					uploadAvatar();
				}
			});
		}

		@Override
		public void onCancel() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					pictureFragment.dismiss();
					avatarPopup.dismiss();
				}
			});
		}
	};


	/**
	 * Set when the avatar popup opens. It picks which mode value the picture buttons pass to
	 * GetPictureFragment.newInstance.
	 */
	private boolean avatarPicking = false;
	File photoFile;

	SelectPicPopupWindow avatarPopup = null;

	String realName;
	
	String nickName;
	ProgressDialog progressDialog;

	/**
	 * Holds this activity so the anonymous listeners below can pass it as a context.
	 */
	MyDataActivity activityRef;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_data_activity);
		this.activityRef = this;
		setTitleText("个人资料");
		showBack(true);

		// The top-right button is labelled as a confirm action and routed to onClick, which
		// handles it as tv_Top_Event by calling submitProfile.
		showEvent(true);
		tv_Top_Event.setVisibility(View.VISIBLE);
		tv_Top_Event.setText("确定");
		tv_Top_Event.setOnClickListener(this);


	}


	@Override
	protected void initView() {

		avatarView = (CircleImageView) findViewById(R.id.civ_portrait);
		// The activity is the click listener for every row, so each row id must have a case in
		// onClick.
		avatarView.setOnClickListener(this);
		
		
		findViewById(R.id.rl_tab_gender).setOnClickListener(this);

		genderView = (TextView) findViewById(R.id.tv_gender);

		findViewById(R.id.rl_tab_degree).setOnClickListener(this);

		educationView = (TextView) findViewById(R.id.tv_degree);


		findViewById(R.id.rl_tab_teachage).setOnClickListener(this);
		teachAgeView = (TextView) findViewById(R.id.tv_teachage);

		findViewById(R.id.rl_tab_comundergo).setOnClickListener(this);
		findViewById(R.id.rl_personal).setOnClickListener(this);
		findViewById(R.id.rl_self_describe).setOnClickListener(this);
		findViewById(R.id.rl_tab_mypics).setOnClickListener(this);

		nameEdit = (EditText) findViewById(R.id.et_my_name);
    	// The edit is still empty at this point, so this does nothing until the fetch fills the
    	// name; the fetch callback repeats the same cursor move.
    	if(!TextUtils.isEmpty(nameEdit.getText().toString().trim())){
		  	 nameEdit.setSelection(nameEdit.getText().toString().length());
    	}
		nickEdit = (EditText) findViewById(R.id.et_nickname);

		majorEdit = (EditText) findViewById(R.id.et_majorded);

		schoolEdit = (EditText) findViewById(R.id.et_gra_school);




		EditTextUtils.addDefaultFilter(nameEdit);
		EditTextUtils.addDefaultFilter(nickEdit);
		// Major and school are capped at 12 characters; name and nickname get only the default
		// filter.
		EditTextUtils.addFiltersWithLength(majorEdit, 12);
		EditTextUtils.addFiltersWithLength(schoolEdit, 12);


		scrollView = (StretchScrollView) findViewById(R.id.st_my_data);
		// Hides the keyboard on any touch of the scroll area. It returns false so the scroll view
		// still gets the event and can scroll.
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideKeyboard();
				return false;
			}
		});


		StringLinUtils.clearText(nameEdit);
		StringLinUtils.clearText(nickEdit);
		StringLinUtils.clearText(schoolEdit);
		StringLinUtils.clearText(majorEdit);
	}


	@Override
	protected void initData() {


	     genderOptions.add("男");
	     genderOptions.add("女");
	     
	     educationOptions.add("高中");
	     educationOptions.add("中专");
	     educationOptions.add("大专");
	     educationOptions.add("本科");
	     educationOptions.add("硕士");
	     educationOptions.add("博士");
	     
	     // Builds 12 entries, "0年" to "10年", then "10年以上" is appended right after "10年".
	     // submitProfile depends on these exact strings when it converts the chosen label back to
	     // a number.
	     for (int i = 0; i < 11; i++) {
	    	 teachAgeOptions.add(i+"年");
			if(i==10){
				teachAgeOptions.add("10年以上");
			}
		}
		getDataForNet();
	}

	/**
	 * Does nothing when no user is logged in or the user has no id, so the form then stays empty.
	 */
	private void getDataForNet() {
		if (application.getLoginUser() != null && application.getLoginUser().getYongHuId() != null) {
			
			showProgressDialog("",  true);
			
			RequestParams params = new RequestParams();
			params.put("laoShiId", application.getLoginUser().getYongHuId());
			CommLinUtils.requestItem(base, "http://203.0.113.10:8080/onehour_gateway/huoQuLaoShiJiBenXinXi", params, new CommLinUtils.HttpListCallBackItem() {

				@Override
				public void onSuccess(JSONObject json) {
					ZiLiaoBean bean = GsonUtils.fromJson(json.toString(), ZiLiaoBean.class);
					// Widgets are filled only when code is "1"; on any other code the progress
					// dialog is dismissed and the fields are left as they are.
					if(bean.code.equals("1")){
						nameEdit.setHint("编辑您的姓名");
						nickEdit.setHint("填写您的昵称(支持数字、英文)");
						// Only the first list entry is used.
						ZiLiaoBean.ZiLiaoZ listO = bean.list.get(0);
						// The cached login user keeps its old avatar URL when the server sends an
						// empty one, but the image loader is still called with the value sent.
						if (!StringUtils.isEmpty(listO.touXiangUrl)) {
							MyApp.getInstance().getLoginUser().setTouXiangUrl(listO.touXiangUrl);
						}
						ImageTools.getImageLoader().displayImage(listO.touXiangUrl, avatarView);
						nameEdit.setText(listO.xingMing);
						nickEdit.setText(listO.niCheng);

						majorEdit.setText(listO.zhuanYe);
						schoolEdit.setText(listO.yuanXiao);
						
						genderView.setText(StringLinUtils.getGenderName(listO.xingBie));
						
						educationView.setText(listO.xueLi);
						String age = listO.jiaoLing;
						// A value above 10 shows the last option. For example "12" shows "10年以上"
						// and "3" shows "3年". A null age gives "null年", and the replace below
						// turns that into "年", which submitProfile rejects as a missing teaching
						// age.
						String years = !TextUtils.isEmpty(age) && Integer.parseInt(age) > 10 ? "10年以上"
								: age + "年";
						teachAgeView.setText(years.replace("null", ""));
						if(!TextUtils.isEmpty(nameEdit.getText().toString().trim())){
						  	 nameEdit.setSelection(nameEdit.getText().toString().length());
				    	}
					}
					dismissProgressDialog();
				}

				@Override
				public void onFailure() {
					dismissProgressDialog();
				}
			});
		}
	}


	List<String> genderOptions = new ArrayList<String>();
	private List<String> educationOptions = new ArrayList<String>();
	private List<String> teachAgeOptions = new ArrayList<String>();

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.civ_portrait:
				hideKeyboard();
				avatarPicking = true;
				// Passing this makes the popup's buttons (tv_picture, tv_camera) arrive at this
				// onClick.
				avatarPopup = new SelectPicPopupWindow(this, this);
				avatarPopup.showAtLocation(getTopEventView(), Gravity.BOTTOM, 0,
						0);
				break;


			case R.id.rl_tab_gender:
				hideKeyboard();
				// Gender uses an item popup instead of the wheel dialog, and the selection is
				// written straight to the label.
				new PopupWindowLin(activityRef, genderOptions, new PopupWindowLin.OnSelectItem() {

					@Override
					public void onItemSelected(int position) {
						genderView.setText(genderOptions.get(position));
					}
				}).showAtLocation(getTopEventView(), Gravity.BOTTOM, 0, 0);

				break;
			case R.id.rl_tab_degree:
				hideKeyboard();
				showOptionPicker(educationOptions, educationView, 1);
				break;
				
			case R.id.rl_tab_teachage:
				hideKeyboard();
				showOptionPicker(teachAgeOptions, teachAgeView, 2);
				break;


			case R.id.rl_tab_comundergo:
				startActivity(new Intent(MyDataActivity.this, ComeUndergoActivity.class));
				
				break;
			case R.id.rl_personal://个性签名
				startActivity(new Intent(MyDataActivity.this, IndividualitySignatureActivity.class));
				
				break;
			case R.id.rl_self_describe://个人描述
				startActivity(new Intent(MyDataActivity.this, SelfDescribeActivity.class));
				
				break;

			case R.id.rl_tab_mypics:
				startActivity(new Intent (base,MyPhotosActivity2.class));
				break;



			case R.id.tv_Top_Event:
				hideKeyboard();
				submitProfile();
				break;


			case R.id.tv_picture:
				// The second argument is false for the picture button and true for the camera
				// button; otherwise the two cases match.
				pictureFragment = GetPictureFragment.newInstance(
						avatarPicking ? 22 : 2, false, false, pictureListener,
						base);
				pictureFragment.show(getSupportFragmentManager(), "tag");
				break;
			case R.id.tv_camera:
				pictureFragment = GetPictureFragment.newInstance(
						avatarPicking ? 22 : 2, true, false, pictureListener,
						base);
				pictureFragment.show(getSupportFragmentManager(), "tag");
				break;

			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

	}



	/**
	 * Sends the file as touXiang with the teacher id. If the file cannot be opened, the exception
	 * is printed and the request still goes out without it.
	 */
	final void uploadAvatar() {

		//请求参数
		RequestParams params = new RequestParams();
		if (photoFile != null) {
			try {
				params.put("touXiang",photoFile);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
		     }
			
			 
			params.put("laoShiId", MyApp.getInstance().getLoginUser().getYongHuId());

			final ProgressDialogLin dialog = new ProgressDialogLin(MyDataActivity.this, "正在上传头像...");
			CommLinUtils.requestJsonConditional(activityRef, "http://203.0.113.10:8080/onehour_gateway/shangChuanLaoShiTouXiang", params, false, new CommLinUtils.HttpCallBack() {
				@Override
				public void onSuccess(JSONObject json) {
					String message =json.optString("message");
					// On code "1" the local file is decoded, cached and shown, and the login user
					// takes the server's touXiang URL from list[0]. The server message is shown as
					// a toast whatever the code.
					if(json.optString("code").equals("1")){
						Bitmap bitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath().toString());
						saveBitmapToCache("laoshitouxiang",bitmap);
						avatarView.setImageBitmap(BitmapFactory.decodeFile(photoFile.getAbsolutePath().toString()));
						JSONArray list = json.optJSONArray("list");
						JSONObject jj;
						try {
							jj = (JSONObject) list.get(0);
							String touXiang = jj.optString("touXiang");
							MyApp.getInstance().getLoginUser().setTouXiangUrl(touXiang);

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					ToolLinlUtils.showToast(activityRef,message);
					dialog.cancel();
					// Relayout runs after the dialog is gone, on success and on failure alike.
					findViewById(android.R.id.content).requestLayout();
				
				}
				@Override
				public void onFailure() {
					dialog.cancel();
					findViewById(android.R.id.content).requestLayout();
				
				}
			});
			
		}else{
			ToolLinlUtils.showToast(base, "无法上传图片");
		     }
	}
	
	 //存头像到缓存
	
		final void saveBitmapToCache(String path, Bitmap bitmap) {
			cacheDir = getCacheDir();

			try {
				String newPath = MD5Util.md5(path, "utf-8").substring(10);
				File mAppCacheFile = new File(cacheDir, newPath);
				FileOutputStream fos = new FileOutputStream(mAppCacheFile);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.close();

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		private File tempFile = null;

		/**
		 * Field values are read back from the widgets, so the labels set by the pickers are what
		 * gets sent.
		 */
		private void submitProfile() {
			realName = nameEdit.getText().toString().trim();
			gender = genderView.getText().toString().trim();
			education = educationView.getText().toString().trim();
			school = schoolEdit.getText().toString().trim();
			major = majorEdit.getText().toString().trim();
			teachAge = teachAgeView.getText().toString().trim();

			nickName = nickEdit.getText().toString().trim();


			// Checks run in order and only the first failure shows a toast. A teaching age of one
			// character is treated as missing, which covers the bare "年" left by a null age.
			if (TextUtils.isEmpty(realName)) {
				ToolLinlUtils.showToast(activityRef, "请输入姓名");
			} else if (TextUtils.isEmpty(gender)) {
				ToolLinlUtils.showToast(activityRef, "请选择性别");
			}else if(teachAge.length()==1){
				ToolLinlUtils.showToast(activityRef, "请输入教龄");
			}else if(TextUtils.isEmpty(nickName)){
				ToolLinlUtils.showToast(activityRef, "请输入昵称");
			}

			 else {

					progressDialog = new ProgressDialog(this);
					progressDialog.setMessage("正在提交资料" + "...");

					progressDialog.show();

					// Converts the label back to a number. "3年" becomes "3", and "10年以上" becomes
					// "10以上", which the next check turns into "11", so the load path again shows
					// it as the last option.
					teachAge = teachAge.replaceAll("年", "");

					if(teachAge.equals("10以上")){
						teachAge="11";
					}
					


					// 线上参数
					RequestParams params = new RequestParams();				
					params.put("laoShiId", MyApp.getInstance().getLoginUser().getYongHuId());
					params.put("zhenShiXingMing", realName);
					params.put("niCheng", nickName);
					// Gender is sent as a code rather than as the label text.
					params.put("xingBie", StringLinUtils.genderToCode(gender));
					params.put("xueLi", education);
					params.put("yuanXiao", school);
					params.put("zhuanYe", major);
					params.put("jiaoLing", teachAge);
					System.out.println(params.toString());
					
					// 提交所有信息
					CommLinUtils.requestCode(base, "http://203.0.113.10:8080/onehour_gateway/xiuGaiLaoShiJiBenXingXi", params, new CommLinUtils.HttpCallBackCode() {
						@Override
						public void onResult(int code) {
							// Only code 1 updates the cached nickname and real name and closes the
							// screen. Any other code just dismisses the progress dialog so the
							// user can retry.
							if (code == 1) {
								ToolLinlUtils.showToast(activityRef, "修改成功");
								MyApp.getInstance().getLoginUser().setNiCheng(nickName);
								MyApp.getInstance().getLoginUser().setZhenShiXingMin(realName);
								progressDialog.dismiss();									
								finish();
							}else {
								progressDialog.dismiss();
							}
						}
					});
			}
		}

		String pickedOption;

		/**
		 * Type 1 presets the selection to "本科" and type 2 to "6年", so confirming without scrolling
		 * writes that preset. Any other type keeps the previous pickedOption. The selection is
		 * shared through the pickedOption field, which onSelect updates and confirm copies into
		 * the target view.
		 */
		public void showOptionPicker(final List<String> options, final TextView view, int type) {
			dialog = DialogUtil.createBottomDialog(base, R.layout.dialog_picker);
			
			if(type == 1){
				pickedOption = "本科";
			}else if(type == 2) {
				pickedOption = "6年";
			}
			dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					view.setText(pickedOption);
					dialog.dismiss();
				}
			});
			KeCiTimePickerView pickerView = (KeCiTimePickerView) dialog.findViewById(R.id.pv_picker);

			pickerView.setData(options);
			pickerView.setOnSelectListener(new KeCiTimePickerView.onSelectListener() {
				@Override
				public void onSelect(String option) {
					pickedOption = option;
				}
			});
			dialog.show();
		}
}
