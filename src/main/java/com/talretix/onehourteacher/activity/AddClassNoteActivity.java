/*
 * Lets a user write a new class note or edit an existing one, then save it as a draft or publish
 * it to a remote gateway. The note is built from several parts. The lesson, title and knowledge
 * points come back from other activities through onActivityResult. The teaching period is picked
 * in a dialog. A voice clip is recorded with VoiceRecorder while the button is held. Images are
 * added from a photo picker and kept in the mixed `pictures` list. Saving or publishing sets
 * `pendingAction`, shows a progress dialog and runs `uploadThread` on a worker thread to compress
 * local images into `imageFiles`. `uploadThread` then sends `pendingAction` to `uiHandler`, which
 * calls addNote, updateNote or publishNote to send a multipart request. In edit mode the fields
 * are first filled from the static `ClassNoteDetailsActivity.currentNote`.
 */
package com.talretix.onehourteacher.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.aigestudio.datepicker.utils.LogUtil;

import com.easemob.util.VoiceRecorder;
import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.bean.ClassNoteDetailsBean;
import com.talretix.onehourteacher.bean.OrderTimeBean;
import com.talretix.onehourteacher.bean.PictureLocalAndNetBean;
import com.talretix.onehourteacher.morephoto.PhotoWallActivity;
import com.talretix.onehourteacher.morephoto.SDCardImageLoader;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.CommLinUtils.HttpCallBackProgess;
import com.talretix.onehourteacher.utils.CommLinUtils.HttpListCallBack;
import com.talretix.onehourteacher.utils.FilterUtil;
import com.talretix.onehourteacher.utils.GsonUtils;
import com.talretix.onehourteacher.utils.ImageTools;
import com.talretix.onehourteacher.utils.ImageUtil;
import com.talretix.onehourteacher.utils.StringLinUtils;
import com.talretix.onehourteacher.utils.StringUtils;
import com.talretix.onehourteacher.view.MyHorizontalScrollView;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

/**
 * Most clicks from the layout go to the single onClick switch below. Dialogs, media playback and
 * network callbacks all change the same activity fields, so the order in which those fields are
 * set matters.
 */
public class AddClassNoteActivity extends BaseActivity {

	LinearLayout timeLayout;// 课次
	LinearLayout titleLayout;// 标题
	LinearLayout knowledgeLayout;// 知识点
	LinearLayout periodLayout;// 授课环节
	Button publishButton;// 发布

	TextView lessonTimeText;// 课次时间
	private TextView titleText;// 标题
	private TextView knowledgeText;// 知识点
	TextView periodText;// 授课环节
	private EditText contentEdit;// 内容编辑框
	private ImageView recordButton;// 录音按钮
	private ImageView photoButton;// 拍照按钮
	TextView deleteVoiceText;// 删除按钮
	RelativeLayout voiceLayout;// 点击播放布局
	ImageView playImage;// 播放按钮，只是个图标而已
	private TextView recordTimeText;// 播放时间提示

	private String title;// 笔记标题
	private String knowledgeName;// 知识点名字
	private String knowledgeIds;// 知识点id

	/**
	 * Starts true and is overwritten only by the knowledge picker result (request 40). When it is
	 * false, publishing no longer requires `knowledgeName`.
	 */
	private boolean hasKnowledge = true;// 是否有知识点
	private MyHorizontalScrollView picScrollView;// 添加图片的布局
	/**
	 * Indexed by `period`, so the index must be 0, 1 or 2. Callers check for -1 before reading, as
	 * the confirm button and the publish check do.
	 */
	String[] periodNames = { "课前", "课中", "课后" };
	/**
	 * -1 means no period has been chosen yet. addNote and updateNote leave shouKeHuanJie out in
	 * that case, and publishing is blocked until it changes.
	 */
	int period = -1;// 课时环节
	String lessonId;// 课次id
	private VoiceRecorder voiceRecorder;
	String voiceFilePath;// 录音文件路径
	private long recordStartTime;
	private long recordEndTime;
	/**
	 * Lets stopRecording tell whether a recording is running. ACTION_UP, ACTION_CANCEL and the
	 * timeout task can all call it, but only the first call while this is true does any work.
	 */
	boolean isRecording = false;
	private Runnable recordTimeoutTask;// 倒计时任务
	/**
	 * Paths of picked images that are still on the device. uploadThread compresses each of them;
	 * server images already attached are never listed here.
	 */
	ArrayList<String> localImagePaths = new ArrayList<String>();// 图片路径的集合
	/**
	 * Replaced with a new list on every uploadThread run. The three request builders attach it as
	 * images[0], images[1] and so on.
	 */
	ArrayList<File> imageFiles = new ArrayList<File>();

	/**
	 * 0 unless the picked lesson reports kcType 1 or the order entry has getShangKeBiaoZhi() == 1.
	 * At 0 only periods 0 and 1 can be picked; at 1 only period 2 can.
	 */
	int lessonType;// 课次类型
	String orderId;// 订单id
	/**
	 * Decides two things: which title is shown, and whether saving sends pendingAction 1 (addNote)
	 * or 2 (updateNote).
	 */
	int noteType = 0;// 0 是新增笔记 1 是编辑笔记
	/**
	 * Becomes msg.what when uploadThread finishes: 1 adds, 2 updates, 3 publishes. It must be set
	 * before the thread starts.
	 */
	int pendingAction = 0;// 要做什么操作

	SDCardImageLoader imageLoader;// 本地图片加载器

	ImageView loadingImage;// 录音时动态音频按钮

	AnimationDrawable playAnimation;// 播放录音动画
	/**
	 * Turns each tap on the voice row into a toggle. When true, the tap starts playback; when
	 * false, it stops and releases the current MediaPlayer.
	 */
	boolean isPlayIdle = true;// 是否空闲(未在播放录音)
	AlertDialog periodDialog;// 授课提示对话框
	MediaPlayer mediaPlayer;// 音频播放
	// 添加图片对象变量
	private ArrayList<PictureLocalAndNetBean> pictures = new ArrayList<PictureLocalAndNetBean>();

	AlertDialog afterSaveDialog;// 发布后提示邀请学生的对话框
	
	AlertDialog publishDialog;// 发布时的提示对话框
	AlertDialog discardDialog;// 删除录音的提示对话框
	
	private AlertDialog.Builder periodDialogBuilder;
	private AlertDialog.Builder afterSaveDialogBuilder;
	private AlertDialog.Builder publishDialogBuilder;
	private AlertDialog.Builder discardDialogBuilder;
	
	private AlertDialog.Builder progressDialogBuilder;
	/**
	 * Comma-joined ids gathered from each result of the picture viewer. It is sent as
	 * deleteImageIds by updateNote and publishNote when it is not empty.
	 */
	private String deleteImageIds = "";// 待删除的图片的id
	private AlertDialog loadingDialog;// 录音时显示的对话框
	ClassNoteDetailsBean noteDetails;// 待修改笔记的详情对象
	String voiceUrl;// 录音网址
	/**
	 * Set only in edit mode from the note's first voice. Once voiceUrl has been cleared while this
	 * id remains, update and publish send it as deleteVoiceIds.
	 */
	private String voiceId="";// 录音id
	PicAdapter picAdapter;// 图片的适配器

	// 1:保存草稿 2:更新草稿 3:发布最终草稿
	private Handler uiHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// msg.what is the pendingAction value that uploadThread copied. Because this handler
			// runs on the main thread, each request and its progress dialog start on the UI thread
			// only after image compression has finished.
			if (msg.what == 1) {
				addNote();
			} else if (msg.what == 2) {
				updateNote();
			} else if (msg.what == 3) {
				publishNote();
			}
		};
	};

	@Override
	protected void initData() {
		
		
	}
	/**
	 * Looks up every view, hides the voice row, the delete link and the picture strip until they
	 * have content, and sends most clicks to this activity's onClick.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void initView() {
		timeLayout = (LinearLayout) findViewById(R.id.layout_taday_course);// 课次
		titleLayout = (LinearLayout) findViewById(R.id.layout_taday_course_title);// 标题
		knowledgeLayout = (LinearLayout) 
		findViewById(R.id.layout_course_tag);// 知识点
		periodLayout = (LinearLayout) findViewById(R.id.layout_course_period);// 授课环节
		publishButton = (Button) findViewById(R.id.btn_pushlish_every_day_note);// 发布
		titleText = (TextView) findViewById(R.id.et_add_classtoday_title);// 标题
		lessonTimeText = (TextView) findViewById(R.id.tv_add_classtoday_time);// 课次
		contentEdit = (EditText) findViewById(R.id.et_add_classtoday_content);// 内容
		knowledgeText = (TextView) findViewById(R.id.tv_add_classtoday_tag);// 知识点
		periodText = (TextView) findViewById(R.id.tv_add_classtoday_period);// 授课环节
		recordButton = (ImageView) findViewById(R.id.btn_add_classtoday_record);// 录音按钮
		photoButton = (ImageView) findViewById(R.id.btn_add_classtoday_iv);// 拍照按钮
		
		// Filters typed content through FilterUtil.inputFilter.
		contentEdit.setFilters(new InputFilter[] { FilterUtil.inputFilter });

		recordTimeText = (TextView) findViewById(R.id.item_class_commnet_audio_txt);// 播放时间提示
		deleteVoiceText = (TextView) findViewById(R.id.tv_delete_audio);// 删除按钮
		// The delete link is underlined through HTML markup.
		deleteVoiceText.setText(Html.fromHtml("<u>删除</u>"));// 文字加下划线
		deleteVoiceText.setOnClickListener(this);
		deleteVoiceText.setVisibility(View.GONE);

		voiceLayout = (RelativeLayout) findViewById(R.id.item_class_commnet_audio);// 点击播放布局
		playImage = (ImageView) findViewById(R.id.item_class_commnet_audio_iv);// 播放按钮
		voiceLayout.setVisibility(View.GONE);
		voiceLayout.setOnClickListener(this);

		picScrollView = (MyHorizontalScrollView) findViewById(R.id.gv_img_addclassnote_day);// 添加图片的布局
		picScrollView.setVisibility(View.GONE);

		findViewById(R.id.ll_class_week_fan_li).setOnClickListener(this);

		timeLayout.setOnClickListener(this);
		publishButton.setOnClickListener(this);
		photoButton.setOnClickListener(this);

		titleLayout.setOnClickListener(this);
		knowledgeLayout.setOnClickListener(this);
		periodLayout.setOnClickListener(this);
		
		// A press starts recording only when there is neither a local file nor a server URL;
		// otherwise it asks whether to discard the existing clip. Returning true takes the
		// gesture, so the matching ACTION_UP or ACTION_CANCEL reaches stopRecording. After the
		// discard dialog opens, that stop is a no-op because isRecording is still false.
		recordButton.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:// 按下
					hideKeyboard();
					// 如果没有音频（本地和网络）录音
					if (StringUtils.isEmpty(voiceFilePath)
							&& StringUtils.isEmpty(voiceUrl)) {

						startRecording();
						// 如果有音频弹出对话框
					} else {
						showDiscardDialog();
					}

					break;

				case MotionEvent.ACTION_UP:// 抬起
					stopRecording();

					break;
				case MotionEvent.ACTION_CANCEL:// 取消
					stopRecording();

					break;
				}

				return true;
			}
		});
		Resources resources = getResources();
		// Fourteen level frames. voiceHandler uses each msg.what directly as an index here, so the
		// values it receives must stay within 0 to 13.
		voiceLevelDrawables = new Drawable[] {
				resources.getDrawable(R.drawable.record_animate_01),
				resources.getDrawable(R.drawable.record_animate_02),
				resources.getDrawable(R.drawable.record_animate_03),
				resources.getDrawable(R.drawable.record_animate_04),
				resources.getDrawable(R.drawable.record_animate_05),
				resources.getDrawable(R.drawable.record_animate_06),
				resources.getDrawable(R.drawable.record_animate_07),
				resources.getDrawable(R.drawable.record_animate_08),
				resources.getDrawable(R.drawable.record_animate_09),
				resources.getDrawable(R.drawable.record_animate_10),
				resources.getDrawable(R.drawable.record_animate_11),
				resources.getDrawable(R.drawable.record_animate_12),
				resources.getDrawable(R.drawable.record_animate_13),
				resources.getDrawable(R.drawable.record_animate_14) };
		
	}

	// 进度对话框
	TextView progressText;// 进度显示
	AlertDialog progressDialog;// 保存草稿的对话框
	
	/**
	 * 显示保存草稿中的对话框
	 */
	@SuppressWarnings("deprecation")
	final void showProgressDialog2(String text) {
		// Builds a new non-cancelable dialog on every call and reassigns progressText, so
		// onProgress always updates the newest dialog. progressDialog keeps only the newest one,
		// so an older dialog must be dismissed first, as addNote does.
		progressDialogBuilder = new AlertDialog.Builder(base,
				AlertDialog.THEME_HOLO_LIGHT);

		View view = LayoutInflater.from(base).inflate(
				R.layout.item_add_classtoday_publish, null);

		ImageView image = (ImageView) view
				.findViewById(R.id.iv_saving_classtoday_loading);

		// The loading animation is the ImageView's background from the inflated layout, and it is
		// started as soon as the view exists.
		AnimationDrawable anima = (AnimationDrawable) image.getBackground();

		anima.start();

		progressDialogBuilder.setView(view);

		progressText = (TextView) view.findViewById(R.id.tv_saving_classtoday);
		progressText.setText(text);

		progressDialogBuilder.setCancelable(false);

		progressDialog = progressDialogBuilder.show();
	}

	/**
	 * 开始录音
	 */
	final void startRecording() {
		// The recorder is created once and tied to voiceHandler, which receives its level messages
		// and also runs the timeout task below.
		showLoadingDialog();
		if (voiceRecorder == null) {
			voiceRecorder = new VoiceRecorder(voiceHandler);
		}
		voiceRecorder.startRecording(null, "luYin", base);
		recordStartTime = System.currentTimeMillis();
		isRecording = true;

		if (recordTimeoutTask == null) {
			recordTimeoutTask = new Runnable() {

				@Override
				public void run() {
					if (isRecording) {
						showToast("最多只能录音3分钟");
						stopRecording();
					}

				}
			};
		}
		// 3 * 60000 = 180000 ms. If the user is still holding the button after three minutes, the
		// task shows a toast and stops the recording.
		voiceHandler.postDelayed(recordTimeoutTask, 3 * 60000);
	}

	/**
	 * 停止录音
	 */
	final void stopRecording() {
		if (isRecording) {
			dismissLoadingDialog();
			isRecording = false;
			// The timeout is cancelled and the task is nulled, so the next startRecording posts a
			// new one.
			voiceHandler.removeCallbacks(recordTimeoutTask);
			recordTimeoutTask = null;

			try {
				if (voiceRecorder != null) {
					int length = voiceRecorder.stopRecoding();
					// The -1011 result gets its own toast. It and every other non-positive length
					// clear voiceFilePath and return before the voice row is shown.
					if (length == -1011) {
						showToast("无录音权限");
						voiceFilePath = "";
						return;
					}
					if (length <= 0) {
						showToast("录音时间太短");
						voiceFilePath = "";
						return;
					}

					voiceFilePath = voiceRecorder.getVoiceFilePath();

					recordEndTime = System.currentTimeMillis();
					// Shows whole seconds of wall-clock time with a floor of 1. For example, 4500
					// ms gives 4500 / 1000 = 4, shown as "4s"; 700 ms shows "1s"; 200000 ms is
					// above 180000 and shows "180s".
					if ((recordEndTime - recordStartTime) > 1 * 1000
							&& (recordEndTime - recordStartTime) < 3 * 60 * 1000) {
						recordTimeText
								.setText((recordEndTime - recordStartTime) / 1000
										+ "s");

					} else if ((recordEndTime - recordStartTime) > 3 * 60 * 1000) {
						recordTimeText.setText(3 * 60 + "s");

					} else {
						recordTimeText.setText(1 + "s");
					}

				}
			} catch (Exception e) {
				showToast("录音出错,请重新录音");
			}

			LogUtil.d("录音路径：" + voiceFilePath);

			// Shows the play row and the delete link once a recording has stopped.
			voiceLayout.setVisibility(View.VISIBLE);
			deleteVoiceText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 显示授课环节对话框
	 */
	private void showPeriodDialog() {
		// A new dialog is built on each call, and its icons start from the current `period`.
		// Tapping an option writes `period` at once, so Cancel closes the dialog but keeps any
		// option already tapped.
		periodDialogBuilder = new AlertDialog.Builder(base,
				AlertDialog.THEME_HOLO_LIGHT);

		View view = LayoutInflater.from(base).inflate(
				R.layout.view_dialog_added_class_period, null);
		periodDialogBuilder.setView(view);

		LinearLayout beforeLayout = (LinearLayout) view
				.findViewById(R.id.layout_dialog_choice_period_before);
		LinearLayout duringLayout = (LinearLayout) view
				.findViewById(R.id.layout_dialog_choice_period_during);
		LinearLayout afterLayout = (LinearLayout) view
				.findViewById(R.id.layout_dialog_choice_period_after);

		final ImageView beforeImage = (ImageView) view
				.findViewById(R.id.iv_dialog_choice_period_before);
		final ImageView duringImage = (ImageView) view
				.findViewById(R.id.iv_dialog_choice_period_during);
		final ImageView afterImage = (ImageView) view
				.findViewById(R.id.iv_dialog_choice_period_after);

		TextView leftText = (TextView) view
				.findViewById(R.id.tv_dialog_choice_period_cancel);
		TextView rightText = (TextView) view
				.findViewById(R.id.tv_dialog_choice_period_confirm);

		updatePeriodIcons(beforeImage, duringImage, afterImage, period);
		beforeLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Before and during can only be picked while lessonType is 0, that is, while the
				// lesson has not been marked finished.
				if (lessonType == 0) {
					period = 0;
					updatePeriodIcons(beforeImage, duringImage, afterImage,
							period);

				} else {
					showToast("只能选择课后");
				}

			}
		});

		duringLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (lessonType == 0) {
					period = 1;
					updatePeriodIcons(beforeImage, duringImage, afterImage,
							period);
				} else {
					showToast("只能选择课后");
				}

			}
		});

		afterLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 课次上课状态为0是未上课,课后环节不能编辑
				if (lessonType == 0) {
					showToast("只能选择课前或者课中");
				} else {
					period = 2;
					updatePeriodIcons(beforeImage, duringImage, afterImage,
							period);
				}

			}
		});

		// 取消按钮监听
		leftText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				periodDialog.dismiss();
			}
		});

		// 确定按钮监听
		rightText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirm refuses -1 so that periodNames is never read with an invalid index.
				if (period == -1) {
					showToast("请选择授课环节");
				} else {
					periodText.setText(periodNames[period]);
					periodText.setTextColor(getResources().getColor(
							R.color.lan_button_pressed));
					periodDialog.dismiss();
				}
			}
		});

		periodDialog = periodDialogBuilder.show();
	}

	/**
	 * 删除已有录音的提示对话框
	 */
	final void showDiscardDialog() {
		// Shown when the user presses record while a clip already exists.
		discardDialogBuilder = new AlertDialog.Builder(base,
				AlertDialog.THEME_HOLO_LIGHT);

		View view = LayoutInflater.from(base).inflate(
				R.layout.dialog_discard_draft, null);

		discardDialogBuilder.setView(view);

		TextView leftText = (TextView) view
				.findViewById(R.id.tv_left_discard_draft);
		TextView rightText = (TextView) view
				.findViewById(R.id.tv_right_discard_draft);

		// 取消
		leftText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				discardDialog.dismiss();
			}
		});

		// 删除已有录音
		rightText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stops playback, hides the voice row, deletes the local file and clears voiceUrl.
				// voiceId is kept, so the next update or publish asks the server to delete that
				// voice.
				discardDialog.dismiss();
				if (playAnimation != null) {
					playAnimation.stop();
					playImage.setBackgroundResource(R.drawable.chatto_voice_playing);
				}
				isPlayIdle = true;
				// The player is stopped and released only if it is currently playing. A player
				// that has already finished was released by its completion listener.
				if (mediaPlayer != null) {// 录音不为空
					try {
						if (mediaPlayer.isPlaying()) {// 正在播放，停止播放
							mediaPlayer.stop();
							mediaPlayer.release();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				voiceLayout.setVisibility(View.GONE);// 录音播放布局隐藏
				deleteVoiceText.setVisibility(View.GONE);// 删除按钮隐藏

				if (!TextUtils.isEmpty(voiceFilePath)) {// 删除本地录音文件
					File file = new File(voiceFilePath);
					if (file.exists()) {
						file.delete();
					}
					voiceFilePath = "";

				}
				if (!StringUtils.isEmpty(voiceUrl)) {
					voiceUrl = "";

				}

			}
		});

		discardDialog = discardDialogBuilder.show();
	}

	/**
	 * 发布后的提示对话框
	 */
	final void showAfterSaveDialog() {
		// Both buttons return RESULT_OK with type 1 and close this screen. The right button first
		// opens ChoiceContactsActivity with the parent id taken from the launching intent.
		afterSaveDialogBuilder = new AlertDialog.Builder(base,
				AlertDialog.THEME_HOLO_LIGHT);

		View view = LayoutInflater.from(base).inflate(
				R.layout.item_add_classtoday_saved, null);
		afterSaveDialogBuilder.setView(view);

		// Not cancelable, so the user has to pick one of the two buttons, and both of them finish
		// this activity.
		afterSaveDialogBuilder.setCancelable(false);

		TextView leftText = (TextView) view
				.findViewById(R.id.tv_add_classtoday_next);
		TextView rightText = (TextView) view
				.findViewById(R.id.tv_add_classtoday_invite);

		// 左侧逻辑:返回笔记列表
		leftText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				afterSaveDialog.dismiss();
				Intent intent = new Intent();
				intent.putExtra("type", 1);
				setResult(RESULT_OK, intent);
				finish();
			}
		});

		// 右侧逻辑:返回笔记列表,并跳转到选择学生页面
		rightText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				afterSaveDialog.dismiss();

				Intent intent = new Intent(base, ChoiceContactsActivity.class);
				intent.putExtra("type", 1);
				intent.putExtra("yongHuId", parentId);
				startActivity(intent);

				Intent intent2 = new Intent();
				intent2.putExtra("type", 1);
				setResult(RESULT_OK, intent2);
				finish();

			}
		});

		afterSaveDialog = afterSaveDialogBuilder.show();

	}

	/**
	 * 发布前的确认对话框
	 */
	private void showPublishDialog() {
		// Publishing goes through this confirmation; saving a draft from onClick does not.
		publishDialogBuilder = new AlertDialog.Builder(base,
				AlertDialog.THEME_HOLO_LIGHT);

		View view = LayoutInflater.from(base).inflate(
				R.layout.dialog_publish_draft, null);
		publishDialogBuilder.setView(view);

		TextView leftText = (TextView) view
				.findViewById(R.id.tv_left_publish_draft);
		TextView rightText = (TextView) view
				.findViewById(R.id.tv_right_publish_draft);

		// 取消发布
		leftText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				publishDialog.dismiss();
			}
		});

		// 确认发布
		rightText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				publishDialog.dismiss();
				showProgressDialog2("发布中");
				pendingAction = 3;
				// Wrapping the uploadThread field in a new Thread runs its run() on a fresh worker
				// each time; the field object itself is never started. pendingAction is set first
				// so the finished worker dispatches publishNote.
				new Thread(uploadThread).start();
			}
		});

		publishDialog = publishDialogBuilder.show();
	}

	/**
	 * 根据选中的授课环节切换图标
	 */
	@SuppressWarnings("deprecation")
	final void updatePeriodIcons(ImageView beforeImage, ImageView duringImage,
			ImageView afterImage, int selected) {
		// Exactly one icon is marked checked. A selected value of -1, or anything outside 0 to 2,
		// leaves all three backgrounds unchanged.
		switch (selected) {
		case 0:
			beforeImage.setBackground(getResources().getDrawable(
					R.drawable.icon_period_checked));
			duringImage.setBackground(getResources().getDrawable(
					R.drawable.icon_period_normal));
			afterImage.setBackground(getResources().getDrawable(
					R.drawable.icon_period_normal));
			break;
		case 1:
			beforeImage.setBackground(getResources().getDrawable(
					R.drawable.icon_period_normal));
			duringImage.setBackground(getResources().getDrawable(
					R.drawable.icon_period_checked));
			afterImage.setBackground(getResources().getDrawable(
					R.drawable.icon_period_normal));
			break;
		case 2:
			beforeImage.setBackground(getResources().getDrawable(
					R.drawable.icon_period_normal));
			duringImage.setBackground(getResources().getDrawable(
					R.drawable.icon_period_normal));
			afterImage.setBackground(getResources().getDrawable(
					R.drawable.icon_period_checked));
			break;
		default:
			break;
		}
	}

	String stageId;
	String subjectId;
	String parentId;

	/**
	 * Reads the order id, the xueDuan and xueKe ids and the jiaZhangId from the intent. type 0
	 * opens a blank note and type 1 loads the note to edit; any other value leaves the title and
	 * fields as they are.
	 */
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_add_classnote_day);
		showEvent(false);

		Intent intent = getIntent();
		orderId = intent.getStringExtra("orderId");// 订单id
		stageId = intent.getStringExtra("xueDuan");
		subjectId = intent.getStringExtra("xueKe");
		parentId = intent.getStringExtra("jiaZhangId");// 家长id
		noteType = intent.getIntExtra("type", 0);// 0 是加入 1 是编辑

		// 添加笔记
		if (noteType == 0) {
			setTitleText("新课堂笔记");

			// 编辑笔记
		} else if (noteType == 1) {

			// The static note must already be set by the details screen. Every edit-mode step
			// below reads it without a null check, including getVoiceList() and getImgList().
			noteDetails = ClassNoteDetailsActivity.currentNote;
			setTitleText("修改课堂笔记");

			if (!StringUtils.isEmpty(noteDetails.getKeCiId())) {
				lessonId = noteDetails.getKeCiId() + "";
				// Fetches the order's lesson list so the lesson's time text and allowed period can
				// be filled in asynchronously.
				getData();

			}
			if (!StringUtils.isEmpty(noteDetails.getBiaoTi())) {
				title = noteDetails.getBiaoTi();
				titleText.setText(title);
			}
			if (!StringUtils.isEmpty(noteDetails.getZhiShiDianMingChengs())) {
				knowledgeName = noteDetails.getZhiShiDianMingChengs();
				knowledgeIds = noteDetails.getZhiShiDianIds();
				knowledgeText.setText(knowledgeName);
				knowledgeText.setTextColor(getResources().getColor(
						R.color.lan_button_pressed));
			}
			if (!StringUtils.isEmpty(noteDetails.getBiJiNeiRong())) {
				contentEdit.setText(noteDetails.getBiJiNeiRong());
			}
			// Only the first voice in the list is used; a note carries at most one clip here.
			if (noteDetails.getVoiceList().size() != 0) {
				voiceUrl = noteDetails.getVoiceList().get(0).getUrl();
				voiceId = noteDetails.getVoiceList().get(0).getVoiceId();
				voiceLayout.setVisibility(View.VISIBLE);
				deleteVoiceText.setVisibility(View.VISIBLE);

			}
			if (noteDetails.getImgList().size() != 0) {

				for (int i = 0; i < noteDetails.getImgList().size(); i++) {
					// Server images go in as non-local entries with their image id. They are never
					// added to localImagePaths, so they are not compressed or uploaded again.
					pictures.add(new PictureLocalAndNetBean(noteDetails
							.getImgList().get(i).getUrl(), noteDetails
							.getImgList().get(i).getImgId(), false));
					picScrollView.setVisibility(View.VISIBLE);
				}

				picAdapter = new PicAdapter(this, base, pictures);
				picScrollView.setAdapter(picAdapter);

			}

		}
		// The top-right event button becomes the draft save action handled under ll_Top_Event.
		setEventText("保存草稿");
	}

	/**
	 * Called only from edit mode, because the callback compares each entry against noteDetails. It
	 * finds the order entry matching the note's lesson and derives the lesson text, lessonType and
	 * period from it.
	 */
	void getData() {

		RequestParams params = new RequestParams();
		params.put("dingDanId", orderId);

		Log.d("订单时间", "http://203.0.113.10:8080/onehour_gateway/dingDanShangKeShiJianLieBiao" + "?"
				+ params.toString());

		CommLinUtils.requestList(this, "http://203.0.113.10:8080/onehour_gateway/dingDanShangKeShiJianLieBiao", params,
				new HttpListCallBack() {

					@Override
					public void onSuccess(JSONArray response) {

						for (int i = 0; i < response.length(); i++) {
							OrderTimeBean order = GsonUtils
									.fromJson(response.optJSONObject(i).toString(),
											OrderTimeBean.class);

							// The first entry whose id equals the note's getKeCiId() is used, and
							// the loop breaks after it.
							if (noteDetails.getKeCiId().equals(order.getId())) {
								lessonId = order.getId();
								lessonTimeText
										.setText(StringLinUtils
												.formatDateTimeSlot(
														order.getQiShiShiJian(),
														StringLinUtils
																.getWeekdayName(order
																		.getXingQiJi()
																		+ ""))
												+ " "
												+ order.getShiJianChangDu()
												+ "课时");

								// 没上课 可进行选择
								if (order.getShangKeBiaoZhi() == 0) {
								
									
									// For a lesson not yet held, the saved period is restored as
									// is. parseInt expects the stored value to be "0", "1" or "2";
									// non-numeric text throws NumberFormatException.
									if(!StringUtils.isEmpty(noteDetails.getShouKeHuanJie())){
										
								
									
									period = Integer.parseInt(noteDetails
											.getShouKeHuanJie());
									periodText.setText(periodNames[period]);

									periodText.setTextColor(getResources()
											.getColor(
													R.color.lan_button_pressed));
									
								}
									// 上课了
								} else if (order.getShangKeBiaoZhi() == 1) {
									// Once the lesson has been held, the period is forced to 2.
									// The toast appears only when the saved period was missing or
									// something other than 2.
									lessonType = 1;
									// 如果授课环节是课后 就只能选择课后
									if (!StringUtils.isEmpty(noteDetails.getShouKeHuanJie()) && Integer.parseInt(noteDetails
											.getShouKeHuanJie()) == 2) {
										period = 2;
										periodText
												.setText(periodNames[period]);
										periodText.setTextColor(getResources()
												.getColor(
														R.color.lan_button_pressed));
									} else {
										period = 2;
										periodText
												.setText(periodNames[period]);
										periodText.setTextColor(getResources()
												.getColor(
														R.color.lan_button_pressed));
										showToast("该课次已经结课，授课环节系统已自动调整为课后");
									}
								}

								break;
							}

						}
					}

					// On failure nothing changes: the lesson text stays empty and lessonId keeps
					// the value copied from the note.
					@Override
					public void onFailure() {

					}

				});

	}

	/**
	 * Only RESULT_OK results are handled. Request codes: 39 title, 49 lesson, 40 knowledge points,
	 * 41 photo picker, 48 picture viewer.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == 39) {
				title = data.getStringExtra("noteTitle");
				titleText.setText(title);
			} else if (requestCode == 49) {// 课次
				lessonType = data.getIntExtra("kcType", 0);
				// 如果课次是结课 授课环节就只能是课后
				if (lessonType == 1) {
					period = 2;
					periodText.setText(periodNames[period]);
					periodText.setTextColor(getResources().getColor(
							R.color.lan_button_pressed));
				} else if (period == 0) {

				} else if (period == 1) {

				} else if (period == 2) {
					period = -1;
					periodText.setText("");

				}
				lessonId = data.getStringExtra("kcId");

				lessonTimeText.setText(data.getStringExtra("kcName"));

			} else if (requestCode == 40) {
				// isHaveKnowledge defaults to true when the extra is missing, so the knowledge
				// check stays on.
				hasKnowledge = data.getBooleanExtra("isHaveKnowledge", true);
				knowledgeName = data.getStringExtra("noteKnowledge");
				knowledgeIds = data.getStringExtra("noteKnowledgeId");
				knowledgeText.setText(knowledgeName);
				knowledgeText.setTextColor(getResources().getColor(
						R.color.lan_button_pressed));
			} else if (requestCode == 41) {
				// Picked paths are appended both to localImagePaths, for upload, and to pictures
				// as local entries with an empty id, for display.
				ArrayList<String> paths = data.getStringArrayListExtra("paths");
				if (localImagePaths == null) {
					localImagePaths = new ArrayList<String>();
				}
				if (paths != null && paths.size() != 0) {
					localImagePaths.addAll(paths);
				}

				if (pictures != null) {
					for (int i = 0; i < paths.size(); i++) {
						pictures.add(new PictureLocalAndNetBean(paths.get(i),
								"", true));
					}

				}

				// A new adapter is built on every result instead of refreshing the old one; each
				// PicAdapter also creates a new SDCardImageLoader.
				if (pictures != null && pictures.size() != 0) {

					picScrollView.setVisibility(View.VISIBLE);
					picAdapter = new PicAdapter(this, base, pictures);
					picScrollView.setAdapter(picAdapter);
				} else {
					localImagePaths = new ArrayList<String>();
					imageFiles.clear();
					picScrollView.setVisibility(View.GONE);
				}
				// 大图页面返回
			} else if (requestCode == 48) {
				if (localImagePaths == null) {
					localImagePaths = new ArrayList<String>();

				} else
					localImagePaths.clear();

				ArrayList<PictureLocalAndNetBean> paths = (ArrayList<PictureLocalAndNetBean>) data
						.getSerializableExtra("paths");

				if (StringUtils.isEmpty(deleteImageIds)) {
					deleteImageIds = deleteImageIds
							+ data.getSerializableExtra("delId");

				} else {
					deleteImageIds = deleteImageIds + ","
							+ data.getSerializableExtra("delId");

				}

				pictures = paths;

				for (int i = 0; i < pictures.size(); i++) {
					if (pictures.get(i).isLocal()) {
						localImagePaths.add(pictures.get(i).getImgUrl());
					}

				}

				if (pictures != null && pictures.size() != 0) {

					picScrollView.setVisibility(View.VISIBLE);
					picAdapter = new PicAdapter(this, base, pictures);
					picScrollView.setAdapter(picAdapter);
				} else {
					localImagePaths = new ArrayList<String>();
					imageFiles.clear();
					picScrollView.setVisibility(View.GONE);
				}

			}

		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// A draft needs only a title. The progress dialog opens before the worker starts, and
		// pendingAction 1 or 2 picks addNote or updateNote from noteType.
		case R.id.ll_Top_Event:// 保存
			hideKeyboard();
			if (StringUtils.isEmpty(title)) {
				showToast("请输入标题");
				return;
			}

			showProgressDialog2("保存中");
			// 新增保存
			if (noteType == 0) {
				pendingAction = 1;
				new Thread(uploadThread).start();

				// 修改保存
			} else {
				pendingAction = 2;
				new Thread(uploadThread).start();

			}

			break;

		// Fields are checked in this order: lesson, title, knowledge points (only while
		// hasKnowledge is true), period. The first missing one stops the check with its own toast.
		case R.id.btn_pushlish_every_day_note:// 发布
			hideKeyboard();
			if (StringUtils.isEmpty(lessonId)) {
				showToast("课次不完善，先完善后再发布！");

			} else if (StringUtils.isEmpty(title)) {
				showToast("标题不完善，先完善后再发布！");

			} else if (StringUtils.isEmpty(knowledgeName)  && hasKnowledge) {
				showToast("知识点不完善，先完善后再发布！");

			} else if (period == -1) {
				showToast("授课环节不完善，先完善后再发布！");

			} else {
				showPublishDialog();
			}

			break;

		// Passes the current lesson id so the picker can show it; the choice comes back under
		// request 49.
		case R.id.layout_taday_course:// 课次
			hideKeyboard();
			Intent intent = new Intent(base, OrderTimeListActivity.class);
			intent.putExtra("orderId", orderId);
			intent.putExtra("kcId", lessonId);
			startActivityForResult(intent, 49);
			break;

		case R.id.layout_taday_course_title:// 标题
			hideKeyboard();
			Intent intent2 = new Intent(base, AddNoteTitleActivity.class);
			intent2.putExtra("noteTitle", title);
			startActivityForResult(intent2, 39);
			break;

		case R.id.layout_course_tag:// 知识点
			hideKeyboard();

			Intent intent3 = new Intent(base, KnowledgeActivity.class);
			intent3.putExtra("xueDuan", stageId);
			intent3.putExtra("xueKe", subjectId);
			intent3.putExtra("zhiShiDianIds", knowledgeIds);
			startActivityForResult(intent3, 40);
			break;

		case R.id.layout_course_period:// 授课环节
			hideKeyboard();
			// The period dialog needs a lesson first, because the allowed periods depend on
			// lessonType, which comes from the lesson.
			if (StringUtils.isEmpty(lessonId)) {
				showToast("请先选择课次");

			} else {
				showPeriodDialog();
			}
			break;

		case R.id.ll_class_week_fan_li:
			hideKeyboard();
			startActivity(new Intent(base, ClassNoteFanLiActivity.class));
			break;

		case R.id.btn_add_classtoday_iv:// 拍照添加
			hideKeyboard();
			openPhotoWall();
			break;

		// A local recording is played before a server URL. Local files use MediaRun on a worker
		// thread; server URLs use playVoice on the UI thread, which prepares asynchronously.
		case R.id.item_class_commnet_audio:// 点击播放
			hideKeyboard();
			try {
				// 优先播放本地音频（录音完成后）
				if (!StringUtils.isEmpty(voiceFilePath)) {
					new Thread(new MediaRun(this)).start();

				} else if (!StringUtils.isEmpty(voiceUrl)) {// 播放网络音频
					this.playVoice(voiceUrl);
				}
			} catch (Exception e) {
				showToast("请授权录音!");
			}

			break;

		case R.id.tv_delete_audio:// 删除

			// Same clean-up as the discard dialog's confirm button, but with no confirmation.
			// voiceId is kept here as well, so the server voice is deleted on the next update or
			// publish.
			if (playAnimation != null) {
				playAnimation.stop();
				playImage.setBackground(getResources().getDrawable(
						R.drawable.chatto_voice_playing));
			}
			isPlayIdle = true;
			hideKeyboard();
			if (mediaPlayer != null) {// 录音不为空
				try {
					if (mediaPlayer.isPlaying()) {// 正在播放，停止播放
						mediaPlayer.stop();
						mediaPlayer.release();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			voiceLayout.setVisibility(View.GONE);// 录音播放布局隐藏
			deleteVoiceText.setVisibility(View.GONE);// 删除按钮隐藏

			if (!StringUtils.isEmpty(voiceUrl)) {
				voiceUrl = "";

			}
			if (!TextUtils.isEmpty(voiceFilePath)) {// 删除本地录音文件
				File file = new File(voiceFilePath);
				if (file.exists()) {
					file.delete();
				}

				voiceFilePath = "";

			}

			break;

		default:
			break;
		}
	}

	/**
	 * 打开自定义的图片选择器页面
	 */
	private void openPhotoWall() {
		// The current picture count is passed only when the list is not empty; results come back
		// under request 41.
		Intent painItent = new Intent(base, PhotoWallActivity.class);
		if (pictures != null && pictures.size() > 0) {
			painItent.putExtra("imgFilePathListSize",
					pictures.size());
		}
		startActivityForResult(painItent, 41);

	}

	/**
	 * 播放录音Run线程
	 */
	static class MediaRun implements Runnable {
		final AddClassNoteActivity activity;

		MediaRun(AddClassNoteActivity activityin) {

			activity = activityin;

		}

		@SuppressWarnings("deprecation")
		@Override
		public void run() {
			// The idle branch builds a new player and uses the blocking prepare(), which this
			// worker thread can wait on; isPlayIdle turns false only after start().
			if (activity.isPlayIdle) {
				try {
					if (activity.voiceFilePath != null) {
						activity.mediaPlayer = new MediaPlayer();
						activity.mediaPlayer
								.setDataSource(activity.voiceFilePath);
						activity.mediaPlayer.prepare();
						activity.mediaPlayer
								.setOnCompletionListener(new OnCompletionListener() {
									@Override
									public void onCompletion(MediaPlayer mp) {
										// On completion the player is released and the state
										// returns to idle, so the next tap starts a new player.
										activity.mediaPlayer.release();
										activity.isPlayIdle = true;

										if (activity.playAnimation != null) {
											activity.playAnimation.stop();
											activity.playImage
													.setBackground(activity
															.getResources()
															.getDrawable(
																	R.drawable.chatto_voice_playing));
										}
									}
								});
						LogUtil.d("播放音乐路径:" + activity.voiceFilePath);
						activity.mediaPlayer.start();
						activity.isPlayIdle = false;

					} else {
						activity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								activity.showToast("请授权录音...");
							}
						});

					}
				} catch (Exception e) {
					activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							activity.showToast("请授权录音...");

						}
					});

				}
			} else {
				// The busy branch marks idle first, stops the player, posts the icon reset to the
				// UI thread and then releases the player.
				try {
					activity.isPlayIdle = true;

					activity.mediaPlayer.stop();

					activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							if (activity.playAnimation != null) {
								activity.playAnimation.stop();
								activity.playImage.setBackground(activity
										.getResources().getDrawable(
												R.drawable.chatto_voice_playing));
							}
						}
					});

					activity.mediaPlayer.release();

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
	}

	/**
	 * 播放录音文件
	 */
	public void playVoice(final String result) {
		// Toggles playback of a server URL. prepareAsync keeps the UI thread free; onPrepared
		// starts the player only if it is still the current one and playback was not cancelled in
		// the meantime, and releases it otherwise.
		if (isPlayIdle) {
			try {
				if (result != null) {
					mediaPlayer = new MediaPlayer();
					mediaPlayer.setDataSource(result);
					mediaPlayer.setOnPreparedListener(new OnPreparedListener() {
						@Override
						public void onPrepared(MediaPlayer mp) {
							if (mp == mediaPlayer && !isPlayIdle) {
								mp.start();
							} else {
								mp.release();
							}
						}
					});
					mediaPlayer.prepareAsync();
					mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
						@SuppressWarnings("deprecation")
						@Override
						public void onCompletion(MediaPlayer mp) {
							mp.release();
							isPlayIdle = true;
							if (playAnimation != null) {
								playAnimation.stop();
								playImage.setBackground(getResources()
										.getDrawable(
												R.drawable.chatto_voice_playing));

							}
						}
					});
					LogUtil.d("播放音乐路径:" + result);
					// Sets the frame animation as the icon's background and starts it. The
					// completion listener and the stop paths put back the static icon.
					playImage.setBackgroundResource(R.anim.play_class_anim);

					playAnimation = (AnimationDrawable) playImage
							.getBackground();// 获取帧动画
					playAnimation.start();
					isPlayIdle = false;

				} else {

					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							showToast("请授权录音...");
						}
					});

				}
			} catch (Exception e) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						showToast("请授权录音...");

					}
				});

			}
		} else {
			// The stop branch: marks idle and stops the animation, then stops and releases the
			// player. An exception from any of these calls is only printed.
			try {
				isPlayIdle = true;
				playAnimation.stop();
				mediaPlayer.stop();
				mediaPlayer.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 录音音量监听
	 */
	private Handler voiceHandler = new Handler() {
		// Receives the recorder's level messages and also runs the three-minute timeout task;
		// onDestroy clears both.
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			loadingImage.setImageDrawable(voiceLevelDrawables[msg.what]);
		}
	};

	/**
	 * 显示录制音频时的对话框
	 */
	private void showLoadingDialog() {
		// The dialog and loadingImage are created once and reused. The first show() comes before
		// getWindow().setContentView, so the custom view replaces the dialog's content only after
		// its window exists.
		if (loadingDialog == null) {
			loadingDialog = new AlertDialog.Builder(base).create();
			View view = LayoutInflater.from(base).inflate(
					R.layout.activity_voice_rcd_hnit, null);
			loadingImage = (ImageView) view.findViewById(R.id.img1);
			loadingDialog.setCancelable(false);
			loadingDialog.show();
			loadingDialog.getWindow().setContentView(view);
		}
		loadingDialog.show();
	}

	/**
	 * 取消显示录制音频的对话框
	 */
	private void dismissLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	private Drawable[] voiceLevelDrawables;

	/**
	 * 请求网络，添加笔记
	 */
	final void addNote() {
		// Builds the multipart request for a new note. shouKeHuanJie is sent only when a period
		// was picked; the voice file goes as voices[0] and the compressed images as images[i].
		String content = contentEdit.getText().toString();

		RequestParams params = new RequestParams();
		params.put("yongHuId", MyApp.getInstance().getLoginUser()
				.getYongHuId());
		params.put("dingDanId", orderId);
		params.put("keCiId", lessonId);
		params.put("biaoTi", title);
		params.put("zhiShiDianId", knowledgeIds);
		params.put("zhiShiDianMingCheng", knowledgeName);
		if (period != -1) {
			params.put("shouKeHuanJie", period);
		}
		params.put("biJiNeiRong", content);
		if (!TextUtils.isEmpty(voiceFilePath)) {
			try {
				params.put("voices" + "[0]", new File(voiceFilePath));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}

		// The dialog opened by onClick is swapped for a new one so progressText points at the
		// dialog shown during upload.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		showProgressDialog2("保存中");
		for (int i = 0; i < imageFiles.size(); i++) {
			try {
				params.put("images" + "[" + i + "]", imageFiles.get(i));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}

		CommLinUtils.requestJsonWithProgress(this, "http://203.0.113.10:8080/onehour_gateway/tianJiaKeTangBiJi", params,
				new HttpCallBackProgess() {
					@Override
					public void onSuccess(JSONObject response) {
						if (!isFinishing()) {
							String message = response
									.optString("message");

							progressDialog.dismiss();
							// Success requires a code of "1". It returns RESULT_OK with type 1 and
							// closes the screen; any other code keeps the user here and shows the
							// server message.
							if (response.optString("code").equals(
									"1")) {
								Intent intent = new Intent();
								intent.putExtra("type", 1);
								setResult(RESULT_OK, intent);
								finish();

							} else {
								showToast(message);

							}
						}

					}

					@Override
					public void onFailure() {

						if (progressDialog != null)
							progressDialog.dismiss();

					}

					@Override
					public void onProgress(int progress, int all) {

						// Converts bytes sent into a whole percentage: 512 of 2048 gives 512 * 1.0
						// / 2048 * 100 = 25. With all at 0 the double division gives Infinity, or
						// NaN for 0/0, and the int cast turns these into Integer.MAX_VALUE or 0
						// without throwing.
						int percent = (int) (progress * 1.0 / all * 100);
						if (progressText != null)
							progressText.setText("保存中" + " " + percent + "%");
					}

				});

	}

	
	/**
	 * Runs after the publish confirmation. It differs from addNote in four ways: shouKeHuanJie is
	 * always sent, because publishing requires a period; keTangBiJiId is sent only when editing;
	 * server voice and image deletions are included; and success opens the after-save dialog
	 * instead of closing the screen.
	 */
	final void publishNote() {
		String content = contentEdit.getText().toString();

		RequestParams params = new RequestParams();

		params.put("yongHuId", MyApp.getInstance().getLoginUser()
				.getYongHuId());
		if (noteDetails != null) {
			params.put("keTangBiJiId", noteDetails.getKeTangBiJiId());
		}
		params.put("dingDanId", orderId);
		params.put("keCiId", lessonId);
		params.put("biaoTi", title);
		params.put("zhiShiDianId", knowledgeIds);
		params.put("zhiShiDianMingCheng", knowledgeName);
		params.put("shouKeHuanJie", period);
		params.put("biJiNeiRong", content);

		if (!TextUtils.isEmpty(voiceFilePath)) {

			try {
				params.put("voices" + "[0]", new File(voiceFilePath));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}

		}
		// An empty voiceUrl with a known voiceId means the clip loaded from the server was
		// discarded during this edit.
		if (StringUtils.isEmpty(voiceUrl) && !StringUtils.isEmpty(voiceId)) {

			params.put("deleteVoiceIds", voiceId);

		}

		for (int i = 0; i < imageFiles.size(); i++) {
			try {
				params.put("images" + "[" + i + "]", imageFiles.get(i));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}

		if (!StringUtils.isEmpty(deleteImageIds)) {
			params.put("deleteImageIds", deleteImageIds);
		}

		Log.d("发布课堂笔记", "http://203.0.113.10:8080/onehour_gateway/faBuKeTangBiJi" + "?" + params.toString());

		CommLinUtils.requestJsonWithProgress(this, "http://203.0.113.10:8080/onehour_gateway/faBuKeTangBiJi", params,
				new HttpCallBackProgess() {
					@Override
					public void onSuccess(JSONObject response) {
						if (!isFinishing()) {
							String message = response
									.optString("message");

							// Reuses the dialog opened when the publish confirmation was accepted;
							// unlike addNote, this builder does not open a new one.
							progressDialog.dismiss();
							if (response.optString("code").equals(
									"1")) {
								showAfterSaveDialog();

							} else {
								showToast(message);
							}

						}

					}

					@Override
					public void onFailure() {
						if (!isFinishing()) {
							if (progressDialog != null)
								progressDialog.dismiss();
						}
					}

					@Override
					public void onProgress(int progress, int all) {
						if (!isFinishing()) {
							int percent = (int) (progress * 1.0 / all * 100);
							if (progressText != null)
								progressText.setText("发布中" + " " + percent + "%");
						}

					}

				});
	}

	
	/**
	 * Reached through pendingAction 2, which onClick sets whenever noteType is not 0. It reads
	 * noteDetails without a null check to get the note id.
	 */
	final void updateNote() {
		String content = contentEdit.getText().toString();

		RequestParams params = new RequestParams();
		params.put("yongHuId", MyApp.getInstance().getLoginUser()
				.getYongHuId());
		params.put("keTangBiJiId", noteDetails.getKeTangBiJiId());
		params.put("dingDanId", orderId);
		params.put("keCiId", lessonId);
		params.put("biaoTi", title);
		params.put("zhiShiDianId", knowledgeIds);
		params.put("zhiShiDianMingCheng", knowledgeName);
		if (period != -1) {
			params.put("shouKeHuanJie", period);
		}
		params.put("biJiNeiRong", content);
		if (!TextUtils.isEmpty(voiceFilePath)) {
			try {
				params.put("voices" + "[0]", new File(voiceFilePath));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}

		if (StringUtils.isEmpty(voiceUrl) && !StringUtils.isEmpty(voiceId)) {
			params.put("deleteVoiceIds", voiceId);
		}

		for (int i = 0; i < imageFiles.size(); i++) {
			try {
				params.put("images" + "[" + i + "]", imageFiles.get(i));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}

		if (!StringUtils.isEmpty(deleteImageIds)) {
			params.put("deleteImageIds", deleteImageIds);
		}

		CommLinUtils.requestJsonWithProgress(this, "http://203.0.113.10:8080/onehour_gateway/xiuGaiKeTangBiJi", params,
				new HttpCallBackProgess() {
					@Override
					public void onSuccess(JSONObject response) {

						progressDialog.dismiss();
						String message = response
								.optString("message");
						// A successful update returns RESULT_OK with type 0, while add and publish
						// return type 1, so the caller can tell an edit from a new note.
						if (response.optString("code").equals("1")) {
							Intent intent = new Intent();
							intent.putExtra("type", 0);
							setResult(RESULT_OK, intent);
							finish();

						} else {
							showToast(message);
						}

					}

					@Override
					public void onFailure() {

						if (progressDialog != null)
							progressDialog.dismiss();

					}

					@Override
					public void onProgress(int progress, int all) {
						int percent = (int) (progress * 1.0 / all * 100);
						if (progressText != null)
							progressText.setText("保存中" + " " + percent + "%");
					}

				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the player only if it is still playing, then releases it and drops the reference.
		if (mediaPlayer != null) {// 录音播放不为空

			try {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
				}
				mediaPlayer.release();
				mediaPlayer = null;

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (voiceHandler != null) {
			// Removes the pending three-minute timeout and any queued level messages from
			// voiceHandler.
			voiceHandler.removeCallbacksAndMessages(null);
		}

		if (null != progressDialog) {
			progressDialog.dismiss();
		}

		// Cancels in-flight requests started with this context, so upload callbacks do not run
		// after the screen is gone.
		MyApp.getInstance().httpClient.cancelRequests(base, true);

		// Drops a dispatch message still queued from uploadThread, so no request starts after
		// destroy.
		uiHandler.removeCallbacksAndMessages(null);

	}

	/**
	 * 拍照适配器
	 */
	static class PicAdapter extends BaseAdapter {
		Context context;
		final AddClassNoteActivity activity;
		ArrayList<PictureLocalAndNetBean> pictures;

		PicAdapter(AddClassNoteActivity activityin, Context context,
				ArrayList cartListItems) {
			super();
			activity = activityin;
			this.context = context;
			this.pictures = cartListItems;

			// Every new adapter replaces the activity's SDCardImageLoader with one sized to the
			// screen width and height.
			activity.imageLoader = new SDCardImageLoader(MyApp.getInstance()
					.getScreenW(), MyApp.getInstance().getScreenH());
		}

		@Override
		public int getCount() {
			return pictures.size();
		}

		@Override
		public Object getItem(int position) {
			return pictures.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			ImageView image;
			// The row's ImageView is stored as the row's tag, so recycled rows skip findViewById.
			if (convertView == null) {

				convertView = View.inflate(context,
						R.layout.item_add_classtoday_picture, null);

				image = (ImageView) convertView
						.findViewById(R.id.image_add_classtoday);

				convertView.setTag(image);
			} else {
				image = (ImageView) convertView.getTag();
			}

			// Local files load through SDCardImageLoader with the path set as the image's tag.
			// Server URLs go through the shared Universal Image Loader with fade options.
			if (pictures.get(position).isLocal()) {
				image.setTag(pictures.get(position).getImgUrl());
				activity.imageLoader.loadImage(3,
						pictures.get(position).getImgUrl(), image);
			} else {
				ImageLoader.getInstance().displayImage(
						pictures.get(position).getImgUrl(), image,
						ImageTools.getFadeOptionsDefault());
			}

			image.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent intent = new Intent(context,
							PicViewPagerActivity.class);
					Bundle bundle = new Bundle();
					// The whole list and the tapped position are sent to the viewer, with deleting
					// shown and the cover option hidden.
					bundle.putSerializable("urlList", pictures);
					intent.putExtra("position", position);
					intent.putExtra("type", 0);
					intent.putExtra("isShowDelect", true);
					intent.putExtra("isShowFengmian", false);
					intent.putExtras(bundle);
					activity.startActivityForResult(intent, 48);

				}
			});

			return convertView;
		}

	}

	// 压缩本地图片后通知 uiHandler 执行 pendingAction
	Thread uploadThread = new Thread() {

		public void run() {
			super.run();
			// A new list on each run stops images from a previous save being attached twice. Each
			// path is compressed into ImageUtil.appDir under its own file name;
			// "/sdcard/DCIM/a.jpg" gives "a.jpg". A path with no slash keeps its whole text, and
			// null compressions are skipped.
			imageFiles = new ArrayList<File>();

			for (int i = 0; i < localImagePaths.size(); i++) {
				String fileName = localImagePaths
						.get(i)
						.substring(
								localImagePaths.get(i).lastIndexOf("/") + 1);
				File compressImageFile = ImageUtil.compressImageFile(
						localImagePaths.get(i), ImageUtil.appDir, fileName);
				if (compressImageFile != null) {
					imageFiles.add(compressImageFile);
				}

			}
			// Sends the action chosen before the thread started, so uiHandler calls the matching
			// request method on the main thread.
			Message msg = new Message();
			msg.what = pendingAction;
			uiHandler.sendMessage(msg);

		};
	};
}
