/*
 * Shows one class note fetched from the server by its id, and lets the user like or unlike it,
 * play its first voice clip, open its pictures full-screen, jump to related notes, and edit,
 * publish or delete it from a bottom menu. initData reads the Intent extras and builds the menu,
 * and initView binds the views and calls loadNoteDetail. On success that call parses the note into
 * the static currentNote and calls fillViews, which draws the note and then builds the pictures
 * (setPic), the like avatars (setZanImg) and the related rows (setXiangguan). The type extra
 * chooses which parts appear, and the caller gets back a "type" result extra: 0 with position
 * after a delete, 1 after a publish or an edit.
 */
package com.talretix.onehourteacher.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.bean.ClassNoteDetailsBean;
import com.talretix.onehourteacher.bean.ClassNoteDetailsBean.DianZanListBean;
import com.talretix.onehourteacher.bean.ClassNoteDetailsBean.ImgListEntity;
import com.talretix.onehourteacher.bean.ClassNoteDetailsBean.XiangGuanBiJiListEntity;
import com.talretix.onehourteacher.utils.BitmapLinUtils;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.CommLinUtils.HttpCallBack;
import com.talretix.onehourteacher.utils.CommLinUtils.HttpCallBackCode;
import com.talretix.onehourteacher.utils.DialogUtil;
import com.talretix.onehourteacher.utils.GsonUtils;
import com.talretix.onehourteacher.utils.ImageTools;
import com.talretix.onehourteacher.utils.NianJiXueKeUtil;
import com.talretix.onehourteacher.utils.StringLinUtils;
import com.talretix.onehourteacher.utils.StringUtils;
import com.talretix.onehourteacher.utils.SysooLin;
import com.talretix.onehourteacher.view.CircleImageView;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ClassNoteDetailsActivity extends BaseActivity {

	/**
	 * Id of the note on screen; it is replaced when a related note is tapped, so later reloads,
	 * publish and delete act on the new id.
	 */
	String noteId; // 笔记ID
	String parentId; // 家长id
	String titleName; // 老师名
	String gradeStage; // 学段
	String subject;
	/**
	 * Read from the Intent with a default of 3. Values 0 and 1 get the own-notes title, the event
	 * icon and the child's name. Values 0 and 2 show the like row, and 0 also hides the edit and
	 * publish menu items.
	 */
	int type; // 0、1：我的课堂笔记
	/**
	 * List row index from the caller; it is only echoed back in the delete result.
	 */
	int position; // 列表位置

	/**
	 * Built once in initMoreMenu and shown from the top event button only after a note has loaded.
	 */
	public Dialog moreDialog; // 更多

	/**
	 * Shown only after a failed load; it holds the retry button. It is toggled against
	 * contentScroll so at most one of the two is visible.
	 */
	LinearLayout loadingLayout;// 加载失败
	ScrollView contentScroll; // scroll

	private TextView studentNameText;// 学生名

	private TextView titleText;// 标题

	private TextView contentText;// 笔记内容
	private LinearLayout voiceLayout;// 录音layout

	LinearLayout picLayout;// 图片layout

	LinearLayout relatedSectionLayout; // 相关笔记
	LinearLayout relatedContainer;

	private TextView gradeText; // 年级
	private TextView subjectText; // 学科
	private TextView knowledgeText; // 知识点
	private TextView classHourText;// 课时
	private TextView dateText;// 编辑日期

	LinearLayout zanRowLayout; // 点赞lay
	LinearLayout zanButtonLayout; // 点赞lay
	ImageView zanIcon; // 点赞icon
	TextView zanCountText; // 赞数量
	LinearLayout zanAvatarsLayout; // 赞头像
	LinearLayout avatarContainer; // 赞头像

	private AlertDialog.Builder dialogBuilder;
	AlertDialog resultDialog; // 结果dialog

	/**
	 * Rebuilt on every setPic call, in the same order as the picture views, so a picture's tag
	 * index points at its own URL in this list.
	 */
	ArrayList<String> imageUrls = null; // 图片url list
	/**
	 * Static, so it is shared across instances; each successful loadNoteDetail overwrites it and
	 * onDestroy clears it. Menu, like and avatar handlers all read it.
	 */
	public static ClassNoteDetailsBean currentNote;

	/**
	 * Created lazily by playVoice and released and nulled in onPause and onDestroy, so after a
	 * pause the next tap builds a fresh player.
	 */
	private MediaPlayer mediaPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_classnote_details2);
	}

	@Override
	protected void initView() {
		loadingLayout = (LinearLayout) findViewById(R.id.layout_loading);
		// The failure layout starts hidden; only onFailure of loadNoteDetail makes it visible.
		loadingLayout.setVisibility(View.GONE);

		findViewById(R.id.layout_btn_retry).setOnClickListener(this);
		contentScroll = (ScrollView) findViewById(R.id.scrollView);
		studentNameText = (TextView) findViewById(R.id.text_student_name);
		titleText = (TextView) findViewById(R.id.text_title);
		contentText = (TextView) findViewById(R.id.text_content);
		voiceLayout = (LinearLayout) findViewById(R.id.layout_voice);
		picLayout = (LinearLayout) findViewById(R.id.layout_pic);
		relatedSectionLayout = (LinearLayout) findViewById(R.id.layout_related_bj_section);
		relatedContainer = (LinearLayout) findViewById(R.id.layout_related_bj_container);
		gradeText = (TextView) findViewById(R.id.text_grade);
		subjectText = (TextView) findViewById(R.id.text_subject);
		knowledgeText = (TextView) findViewById(R.id.text_knowledge); // 知识点
		classHourText = (TextView) findViewById(R.id.text_classpart); // 课时
		dateText = (TextView) findViewById(R.id.text_date); // 日期

		zanRowLayout = (LinearLayout) findViewById(R.id.layout_zan_row);
		zanButtonLayout = (LinearLayout) findViewById(R.id.layout_zan_button);
		zanIcon = (ImageView) findViewById(R.id.btn_zan);
		zanCountText = (TextView) findViewById(R.id.text_zan_count);
		zanAvatarsLayout = (LinearLayout) findViewById(R.id.layout_zan_avatars);
		avatarContainer = (LinearLayout) findViewById(R.id.layout_avatar_container);

		zanButtonLayout.setOnClickListener(this);
		zanAvatarsLayout.setOnClickListener(this);
		// Like row visibility follows the same type rule that fillViews uses to fill the like
		// views.
		if (type == 0 || type == 2) {
			zanRowLayout.setVisibility(View.VISIBLE);
		} else {
			zanRowLayout.setVisibility(View.GONE);
		}
		// Reads noteId and type, which initData takes from the Intent, so initData must already
		// have run when this is reached.
		loadNoteDetail(noteId);
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		noteId = intent.getStringExtra("keTangBiJiId");
		parentId = intent.getStringExtra("jiaZhangId");
		titleName = intent.getStringExtra("titleName");
		gradeStage = intent.getStringExtra("xueDuan"); // 学段
		subject = intent.getStringExtra("xueKe");
		// With the default 3 no type branch matches: the title uses titleName, the like row stays
		// hidden and all four menu items stay visible.
		type = intent.getIntExtra("type", 3);
		position = intent.getIntExtra("position", 0);
		Log.d("我的课堂笔记ID  ", noteId);
		// Types 0 and 1 get a fixed title plus the event icon that opens moreDialog; every other
		// type gets the teacher name from titleName.
		if (type == 0 || type == 1) {
			setTitleText("我的课堂笔记");
			showEventImage(R.drawable.ic_shaixuan);
		} else {
			setTitleText(titleName + "老师课堂笔记");
		}
		// Built here rather than lazily because it reads type to decide which menu items to hide.
		initMoreMenu();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_retry:// 重试
			// Both layouts are hidden while the reload runs; success then shows the content and
			// failure shows the retry layout.
			loadingLayout.setVisibility(View.GONE);
			contentScroll.setVisibility(View.GONE);
			loadNoteDetail(noteId);
			break;
		case R.id.ll_Top_Event: // 显示选中事件 更多
			// Guards the menu so its actions never run before currentNote exists; the menu items
			// check again after dismissing.
			if (currentNote == null) {
				showToast("先加载");
				return;
			}
			moreDialog.show();
			break;
		case R.id.layout_zan_avatars: // 点赞头像
			startActivity(new Intent(base, DianZanPersonActivity.class)
					.putExtra("keTangBiJiId", currentNote.getKeTangBiJiId()));
			break;
		case R.id.layout_zan_button: // 点赞
			// fillViews shows the liked icon when this flag is 1, so a tap toggles: a liked note
			// is unliked, anything else is liked.
			if (currentNote.getZanBiaoZhi() == 1) {
				unlikeNote();
			} else {
				likeNote();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Fetches one note by id. Code 1 parses the first element of "list" and fills the views. Any
	 * other code shows the server message and leaves the views as they were. A network failure
	 * shows the retry layout.
	 */
	final void loadNoteDetail(String noteId2) {
		// Called before getLoginUser is read on the next line.
		MyApp.getInstance().finishAllIfNotLoggedIn();
		RequestParams rp = new RequestParams();
		rp.put("yongHuId", MyApp.getInstance().getLoginUser().getYongHuId());
		rp.put("keTangBiJiId", noteId2);
		SysooLin.print(
				"我的课堂笔记    " + "http://203.0.113.10:8080/onehour_gateway/huoQuKeTangBiJiXiangQiang" + "?" + rp.toString());
		CommLinUtils.requestJson(this, "http://203.0.113.10:8080/onehour_gateway/huoQuKeTangBiJiXiangQiang",
				rp, new HttpCallBack() {

					@Override
					public void onSuccess(JSONObject json) {
						int code = json.optInt("code");
						String message = json.optString("message");
						if (code == 1) {
							// Re-shows the event icon for own notes on every successful load,
							// including loads of related notes.
							if (type == 0 || type == 1) {
								showEventImage(R.drawable.ic_shaixuan);
							}
							try {
								// If "list" is missing, getJSONArray throws before the visibility
								// changes, so the exception is printed and the views stay as they
								// were.
								JSONArray jsonArray = json.getJSONArray("list");
								loadingLayout.setVisibility(View.GONE);
								contentScroll.setVisibility(View.VISIBLE);
								// Only element 0 of the list is used, and it replaces the shared
								// static note before fillViews reads it.
								currentNote = GsonUtils
										.fromJson(jsonArray.optJSONObject(0)
												.toString(),
												ClassNoteDetailsBean.class);
								fillViews();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else {
							showToast(message);
						}
					}

					@Override
					public void onFailure() {
						loadingLayout.setVisibility(View.VISIBLE);
						contentScroll.setVisibility(View.GONE);
					}
				});
	}

	/**
	 * Publishes the draft with the current noteId. The progress dialog is dismissed on both
	 * success and failure, and the result dialog opens only on code 1.
	 */
	final void publishDraft() {

		showProgressDialog("发布中", false);
		final RequestParams rp = new RequestParams();
		rp.put("keTangBiJiId", noteId);
		CommLinUtils.requestJsonConditional(base,
				"http://203.0.113.10:8080/onehour_gateway/faBuCaoGaoKeTangBiJi", rp, ispause,
				new HttpCallBack() {

					@Override
					public void onSuccess(JSONObject json) {
						int code = json.optInt("code");
						String message = json.optString("message");
						dismissProgressDialog();
						if (code == 1) {
							showResultDialog();
						} else {
							showToast(message);
						}
					}

					@Override
					public void onFailure() {
						dismissProgressDialog();
					}
				});
	}

	/**
	 * Shows a dialog that cannot be cancelled, so the user must pick one of its two buttons. Both
	 * buttons end this screen with result type 1; the second also opens ChoiceContactsActivity for
	 * the parent first.
	 */
	final void showResultDialog() {
		dialogBuilder = new AlertDialog.Builder(base,
				AlertDialog.THEME_HOLO_LIGHT);
		View resultView = LayoutInflater.from(base).inflate(
				R.layout.dialog_rechargeresult, null);
		dialogBuilder.setView(resultView);
		dialogBuilder.setCancelable(false);
		TextView iknowBtn = (TextView) resultView.findViewById(R.id.text_all);
		TextView rechargeAgainBtn = (TextView) resultView
				.findViewById(R.id.text_publish);
		iknowBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				resultDialog.dismiss();
				Intent intent = new Intent();
				intent.putExtra("type", 1);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		rechargeAgainBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				resultDialog.dismiss();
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
		// resultDialog is assigned from show(), and the button handlers read it only when tapped,
		// by which time it is set.
		resultDialog = dialogBuilder.show();
	}

	/**
	 * Deletes the note using the order id from currentNote, so it depends on the menu guard that
	 * currentNote is loaded. Only code 1 has an effect: it returns type 0 with the list position
	 * and finishes.
	 */
	final void deleteNote() {
		RequestParams rp = new RequestParams();
		rp.put("keTangBiJiId", noteId);
		rp.put("yongHuId", MyApp.getInstance().getLoginUser().getYongHuId());
		rp.put("dingDanId", currentNote.getDingDanId());
		CommLinUtils.requestCode(base, "http://203.0.113.10:8080/onehour_gateway/shanChuKeTangBiJi", rp,
				new HttpCallBackCode() {

					@Override
					public void onResult(int code) {
						if (code == 1) {
							Intent intent = new Intent();
							intent.putExtra("type", 0);
							intent.putExtra("position", position);
							setResult(RESULT_OK, intent);
							finish();
						}
					}
				});
	}

	/**
	 * Builds the bottom menu with edit, publish, delete and cancel. Each item dismisses the dialog
	 * first and then checks that a note is loaded before acting.
	 */
	private void initMoreMenu() {
		moreDialog = DialogUtil.createBottomDialog(base,
				R.layout.dialog_shaixuan02);
		LinearLayout frameLayout = (LinearLayout) moreDialog
				.findViewById(R.id.item_genggai);
		LinearLayout fabuLayout = (LinearLayout) moreDialog
				.findViewById(R.id.item_fabu);
		LinearLayout deleteLayout = (LinearLayout) moreDialog
				.findViewById(R.id.item_shanchu);
		LinearLayout cancelLayout = (LinearLayout) moreDialog
				.findViewById(R.id.item_quxiao);
		// For type 0 only delete and cancel stay visible.
		if (type == 0) {
			frameLayout.setVisibility(View.GONE);
			fabuLayout.setVisibility(View.GONE);
		}
		frameLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				moreDialog.dismiss();
				if (currentNote == null) {
					showToast("先加载");
				} else {
					Intent intent = new Intent(base,
							AddClassNoteActivity.class);
					intent.putExtra("type", 1);
					intent.putExtra("orderId", currentNote.getDingDanId());
					intent.putExtra("xueDuan", gradeStage);
					intent.putExtra("xueKe", subject);
					intent.putExtra("jiaZhangId", parentId);
					// Request code 51 is the only one onActivityResult handles, so the edit
					// screen's result drives a reload or a finish.
					startActivityForResult(intent, 51);
				}
			}
		});
		fabuLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				moreDialog.dismiss();
				if (currentNote == null) {
					showToast("先加载");
				} else {
					publishDraft();
				}
			}
		});
		deleteLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				moreDialog.dismiss();
				if (currentNote == null) {
					showToast("先加载");
				} else {
					deleteNote();
				}
			}
		});
		cancelLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				moreDialog.dismiss();
			}
		});
	}

	/**
	 * Fills every view from currentNote. It assumes the order list is non-empty for types 0 and 1,
	 * because it reads element 0 of getBiJiDingDanList without a size check.
	 */
	final void fillViews() {
		// 姓名
		int maxLength;
		// Computes the title's max width, with -1 meaning no cap. The width left for the title is
		// the screen width minus a dp allowance for the child's name and the voice icon. Example:
		// a 3-character name with a voice clip reserves 3*15+55 = 100 dp; if dip2px turns that
		// into 300 px on a 1080 px screen, the cap is 780 px. Names longer than 4 characters use a
		// fixed 107 or 138 dp instead.
		if (type == 0 || type == 1) {
			if (StringUtils
					.isEmpty(currentNote.getBiJiDingDanList().get(0)
							.getHaiZiXingMing())) {
				if (currentNote.getVoiceList().size() == 0) {
					maxLength = -1;
				} else {
					maxLength = MyApp.getInstance().getScreenW()
							- BitmapLinUtils.dip2px(base, 55);
				}
			} else {
				if (currentNote.getBiJiDingDanList().get(0)
						.getHaiZiXingMing().length() > 4) {
					if (currentNote.getVoiceList().size() == 0) {
						maxLength = MyApp.getInstance().getScreenW()
								- BitmapLinUtils.dip2px(base, 107);
					} else {
						maxLength = MyApp.getInstance().getScreenW()
								- BitmapLinUtils.dip2px(base, 138);
					}
				} else {
					if (currentNote.getVoiceList().size() == 0) {
						maxLength = MyApp.getInstance().getScreenW()
								- BitmapLinUtils.dip2px(
										base,
										currentNote
												.getBiJiDingDanList()
												.get(0)
												.getHaiZiXingMing()
												.length() * 15 + 24);
					} else {
						maxLength = MyApp.getInstance().getScreenW()
								- BitmapLinUtils.dip2px(
										base,
										currentNote
												.getBiJiDingDanList()
												.get(0)
												.getHaiZiXingMing()
												.length() * 15 + 55);
					}
				}
			}
		} else {
			if (currentNote.getVoiceList().size() == 0) {
				maxLength = -1;
			} else {
				maxLength = MyApp.getInstance().getScreenW()
						- BitmapLinUtils.dip2px(base, 55);
			}
		}
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// With no cap, the title gets fresh WRAP_CONTENT params; otherwise only its max width is
		// set.
		if (maxLength == -1) {
			titleText.setLayoutParams(params);
		} else {
			titleText.setMaxWidth(maxLength);
		}
		if (type == 0 || type == 1) {
			if (StringUtils.isEmpty(currentNote.getBiJiDingDanList().get(0)
					.getHaiZiXingMing())) {
				// An empty name gives an empty label. A set name gets a trailing space to separate
				// it from the title.
				studentNameText.setText("");
			} else {
				studentNameText.setText(currentNote.getBiJiDingDanList().get(0)
						.getHaiZiXingMing() + " ");
			}
		} else {
			studentNameText.setText("");
		}
		// 标题
		titleText.setText(currentNote.getBiaoTi());
		// 语音
		if (currentNote.getVoiceList().size() == 0) {
			voiceLayout.setVisibility(View.GONE);
		} else {
			voiceLayout.setVisibility(View.VISIBLE);
			// The listener always plays the first clip of the note, even when the list holds more.
			voiceLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					playVoice(currentNote.getVoiceList().get(0).getUrl());
				}
			});
		}
		// 内容
		if (StringUtils.isEmpty(currentNote.getBiJiNeiRong())) {
			contentText.setVisibility(View.GONE);
		} else {
			contentText.setVisibility(View.VISIBLE);
			contentText.setText(currentNote.getBiJiNeiRong());
		}
		// 图片
		setPic(currentNote.getImgList());

		// A grade of 0 shows only the stage name; otherwise the grade name is appended to the
		// stage name.
		if (currentNote.getNianJi() == 0) {
			gradeText.setText(NianJiXueKeUtil.getXueDuanName(currentNote
					.getXueDuan() + ""));
		} else {
			gradeText.setText(NianJiXueKeUtil.getXueDuanName(currentNote
					.getXueDuan() + "")
					+ NianJiXueKeUtil.getNianJiName(currentNote.getNianJi()
							+ ""));
		}

		subjectText.setText(NianJiXueKeUtil.getXueKeName(currentNote.getXueKe()
				+ ""));

		// 知识点
		if (!StringUtils.isEmpty(currentNote.getZhiShiDianMingChengs())) {
			knowledgeText.setVisibility(View.VISIBLE);
			knowledgeText.setText(currentNote.getZhiShiDianMingChengs());
		} else {
			knowledgeText.setVisibility(View.GONE);
		}
		// 课时
		if (!StringUtils.isEmpty(currentNote.getShouKeHuanJie())) {
			classHourText.setVisibility(View.VISIBLE);
			classHourText.setText(StringLinUtils.getPeriodName(currentNote
					.getShouKeHuanJie()));
		} else {
			classHourText.setVisibility(View.GONE);
		}

		// Parsing and re-formatting with the same pattern keeps just the leading date, because
		// parse reads from the start of the text and ignores whatever follows, such as a time
		// part.
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
		Date d = null;
		try {
			d = sf.parse(currentNote.getGengXinShiJian());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		String result = sf.format(d);
		dateText.setText(result);

		// 点赞
		if (type == 0 || type == 2) {
			zanCountText.setText("赞" + currentNote.getZanShu());
			if (currentNote.getZanBiaoZhi() == 1) {
				zanIcon.setBackground(getResources().getDrawable(
						R.drawable.bt_dz));
				zanCountText.setTextColor(getResources().getColor(
						R.color.lightblue));
			} else {
				zanIcon.setBackground(getResources().getDrawable(
						R.drawable.bt_xq_weidz));
				zanCountText.setTextColor(getResources().getColor(
						R.color.gray));
			}
			// The avatar strip is hidden when nobody has liked the note; setZanImg repeats this
			// visibility rule itself for calls from the like handlers.
			if (currentNote.getDianZanList().size() == 0) {
				zanAvatarsLayout.setVisibility(View.GONE);
			} else {
				zanAvatarsLayout.setVisibility(View.VISIBLE);
				setZanImg(currentNote.getDianZanList());
			}
		}

		setXiangguan(currentNote.getXiangGuanBiJiList());
	}

	/**
	 * Rebuilds the liker avatars from the list. The container is cleared first so repeated calls
	 * after each like or unlike replace the avatars instead of adding to them; each avatar image
	 * loads asynchronously.
	 */
	final void setZanImg(List<DianZanListBean> list) {
		avatarContainer.removeAllViews();
		if (list.size() > 0) {
			zanAvatarsLayout.setVisibility(View.VISIBLE);
		} else {
			zanAvatarsLayout.setVisibility(View.GONE);
		}
		for (int i = 0; i < list.size(); i++) {
			View zanView = LayoutInflater.from(base).inflate(
					R.layout.item_dingzan, null);
			CircleImageView avatarImage = (CircleImageView) zanView
					.findViewById(R.id.image_avatar);
			ImageTools.getImageLoader().displayImage(list.get(i).getTouXiangUrl(),
					avatarImage, ImageTools.getFadeOptionsDefault());
			avatarContainer.addView(zanView);
		}
	}

	/**
	 * Each flag blocks a second request of its own kind until the first returns, and both the
	 * success and failure callbacks clear it. The two flags are independent of each other.
	 */
	boolean zanPending = false;
	boolean unzanPending = false;

	/**
	 * Sends a like for the loaded note. On code "1" it shows the liked icon and colour, takes the
	 * count from "count", marks the note liked and rebuilds the avatar list from "dianZanList".
	 * Any other code shows the server message.
	 */
	private void likeNote() {
		if (!zanPending) {
			zanPending = true;
			RequestParams rp = new RequestParams();
			rp.put("yongHuId", MyApp.getInstance().getLoginUser().getYongHuId());
			rp.put("keTangBiJiId", currentNote.getKeTangBiJiId());
			Log.d(
					"点赞",
					"http://203.0.113.10:8080/onehour_gateway/zanKeTangBiJi"
							+ "?" + rp.toString());
			CommLinUtils.requestJsonConditional(base,
					"http://203.0.113.10:8080/onehour_gateway/zanKeTangBiJi", rp,
					false, new HttpCallBack() {

						@Override
						public void onSuccess(JSONObject json) {
							zanPending = false;
							String message = json.optString("message");
							// The code is compared as a string here, so either a JSON number 1 or
							// a string "1" matches, because optString turns the number into "1".
							if (json.optString("code").equals("1")) {
								String zanCount = json.optString("count");
								zanIcon.setBackground(getResources()
										.getDrawable(R.drawable.bt_dz));
								zanCountText.setTextColor(getResources()
										.getColor(R.color.lightblue));
								zanCountText.setText("赞" + zanCount);
								currentNote.setZanBiaoZhi(1);
								currentNote.setZanShu(Integer.parseInt(zanCount));
								try {
									// Each entry becomes a DianZanListBean built from touXiangUrl
									// alone, which is all that setZanImg needs.
									List<DianZanListBean> zanList = new ArrayList<DianZanListBean>();
									JSONArray jsonArray = json
											.getJSONArray("dianZanList");

									if (jsonArray.length() == 0) {
										zanAvatarsLayout
												.setVisibility(View.GONE);
									} else {
										zanAvatarsLayout
												.setVisibility(View.VISIBLE);
									}
									for (int i = 0; i < jsonArray.length(); i++) {
										JSONObject obj = jsonArray
												.getJSONObject(i);
										String dianZanShiJian = obj
												.optString("dianZanShiJian");
										String zhenShiXingMing = obj
												.optString("zhenShiXingMing");
										String niCheng = obj
												.optString("niCheng");
										String zanYongHuId = obj
												.optString("zanYongHuId");
										String ktbjzId = obj
												.optString("ktbjzId");
										String touXiangUrl = obj
												.optString("touXiangUrl");
										String keTangBiJiId = obj
												.optString("keTangBiJiId");
										DianZanListBean dzb = new DianZanListBean(
												touXiangUrl);
										zanList.add(dzb);
									}
									// Keeps currentNote in step with the screen, so a later unlike
									// decision and avatar rebuild use the new state.
									currentNote.setDianZanList(zanList);
									setZanImg(currentNote.getDianZanList());
								} catch (JSONException e) {
									e.printStackTrace();
								}
							} else {
								showToast(message);
							}
						}

						@Override
						public void onFailure() {
							zanPending = false;
						}
					});
		}

	}

	/**
	 * Mirror of likeNote for removing the like. It reads the code with optInt, shows the unliked
	 * icon and grey count, sets the flag to 0 and rebuilds the avatars from the returned list.
	 */
	private void unlikeNote() {
		if (!unzanPending) {
			unzanPending = true;
			RequestParams rp = new RequestParams();
			rp.put("yongHuId", MyApp.getInstance().getLoginUser().getYongHuId());
			rp.put("keTangBiJiId", currentNote.getKeTangBiJiId());
			Log.d(
					"点赞",
					"http://203.0.113.10:8080/onehour_gateway/quXiaoZanKeTangBiJi" + "?"
							+ rp.toString());
			CommLinUtils.requestJsonConditional(base,
					"http://203.0.113.10:8080/onehour_gateway/quXiaoZanKeTangBiJi", rp, false,
					new HttpCallBack() {

						@Override
						public void onSuccess(JSONObject json) {
							unzanPending = false;
							int code = json.optInt("code");
							String message = json.optString("message");
							if (code == 1) {
								String zanCount = json.optString("count");
								zanIcon.setBackground(getResources()
										.getDrawable(R.drawable.bt_xq_weidz));
								zanCountText.setTextColor(getResources()
										.getColor(R.color.gray));
								currentNote.setZanBiaoZhi(0);
								zanCountText.setText("赞" + zanCount);
								currentNote.setZanShu(Integer.parseInt(zanCount));

								try {
									List<DianZanListBean> zanList = new ArrayList<DianZanListBean>();
									JSONArray jsonArray = json
											.getJSONArray("dianZanList");
									if (jsonArray.length() == 0) {
										zanAvatarsLayout
												.setVisibility(View.GONE);
									} else {
										zanAvatarsLayout
												.setVisibility(View.VISIBLE);
									}
									for (int i = 0; i < jsonArray.length(); i++) {
										JSONObject obj = jsonArray
												.getJSONObject(i);
										String dianZanShiJian = obj
												.optString("dianZanShiJian");
										String zhenShiXingMing = obj
												.optString("zhenShiXingMing");
										String niCheng = obj
												.optString("niCheng");
										String zanYongHuId = obj
												.optString("zanYongHuId");
										String ktbjzId = obj
												.optString("ktbjzIdd");
										String touXiangUrl = obj
												.optString("touXiangUrl");
										String keTangBiJiId = obj
												.optString("keTangBiJiId");
										DianZanListBean dzb = new DianZanListBean(
												touXiangUrl);
										zanList.add(dzb);
									}
									currentNote.setDianZanList(zanList);
									setZanImg(currentNote.getDianZanList());
								} catch (JSONException e) {
									e.printStackTrace();
								}
							} else {
								showToast(message);
							}
						}

						@Override
						public void onFailure() {
							unzanPending = false;
						}
					});
		}

	}

	// 播放语音
	public void playVoice(String path) {
		// Reuses a single player. It stops one that is still playing and resets it to idle,
		// because setDataSource is only allowed from that state. prepareAsync starts playback in
		// onPrepared, so streaming never blocks the UI thread; each exception type shows its own
		// toast.
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
		} else if (mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
		}

		mediaPlayer.reset();
		try {
			mediaPlayer.setDataSource(path);
			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer mp) {
					mp.start();
				}
			});
			mediaPlayer.prepareAsync();
		} catch (IllegalArgumentException e) {
			showToast("音频状态错误.");
		} catch (SecurityException e) {
			showToast("音频状态错误..");
		} catch (IllegalStateException e) {
			showToast("音频状态错误...");
		} catch (IOException e) {
			showToast("网络音频错误");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Handles only the edit request with RESULT_OK. Result 0 reloads the note in place and
		// pre-sets result type 1 for the caller without finishing. Result 1 passes type 1 back and
		// closes this screen.
		if (resultCode == RESULT_OK && requestCode == 51) {
			int result = intent.getIntExtra("type", 0);
			if (result == 0) {
				// Scrolls to the top and hides the content before the reload, so the old note is
				// not shown while the new one loads.
				contentScroll.fullScroll(ScrollView.FOCUS_UP);
				contentScroll.setVisibility(View.GONE);
				loadNoteDetail(noteId);
				Intent intent2 = new Intent();
				intent2.putExtra("type", 1);
				setResult(RESULT_OK, intent2);
			} else if (result == 1) {
				Intent intent2 = new Intent();
				intent2.putExtra("type", 1);
				setResult(RESULT_OK, intent2);
				finish();
			}
		}
	}

	/**
	 * Adds one full-width picture view per image and records its URL in imageUrls in the same
	 * order. Images are fetched with loadImage and set by hand, with the default drawable used on
	 * failure or cancel.
	 */
	private void setPic(List<ImgListEntity> list) {

		imageUrls = new ArrayList<String>();
		picLayout.removeAllViews();

		for (int i = 0; i < list.size(); i++) {
			View picturelayout = LayoutInflater.from(base).inflate(
					R.layout.layout_lesson_classnote_pic, null);
			final ImageView picture = (ImageView) picturelayout
					.findViewById(R.id.img_lesson);
			picLayout.addView(picturelayout, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			imageUrls.add(list.get(i).getUrl());
			ImageTools.getImageLoader().loadImage(
					list.get(i).getUrl(),
					ImageTools.getFadeOptionsDefault(),
					new ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							picture.setImageResource(R.drawable.img_default);
						}

						@Override
						public void onLoadingComplete(String imageUri, View view,
								Bitmap loadedImage) {
							picture.setImageBitmap(loadedImage);
						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {
							picture.setImageResource(R.drawable.img_default);
						}
					});

			// The loop index stored as a tag is read back on tap as the start position in
			// ViewPagerActivity.
			picture.setTag(i);
			picture.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					int index = (Integer) v.getTag();
					// The viewer opens with a scale-up animation that starts from a 0x0 rectangle
					// at the centre of the tapped picture.
					ActivityOptionsCompat optionsCompat = ActivityOptionsCompat
							.makeScaleUpAnimation(v, v.getWidth() / 2, v.getHeight() / 2, 0, 0);
					Intent intent = new Intent(base, ViewPagerActivity.class);
					intent.putExtra("position", index);
					intent.putStringArrayListExtra("urlList", imageUrls);
					ActivityCompat.startActivity(base, intent, optionsCompat.toBundle());
				}
			});
		}
	}

	/**
	 * Builds one tappable row per related note after clearing the old rows. An empty list hides
	 * the whole related section.
	 */
	private void setXiangguan(List<XiangGuanBiJiListEntity> list) {
		relatedContainer.removeAllViews();
		if (list.size() == 0) {
			relatedSectionLayout.setVisibility(View.GONE);
		}
		for (int i = 0; i < list.size(); i++) {
			View inflate = LayoutInflater.from(base).inflate(
					R.layout.item_related_classnote_layout, null);
			TextView nameText = (TextView) inflate.findViewById(R.id.text_name);
			TextView titleText = (TextView) inflate
					.findViewById(R.id.text_remark_title);
			TextView contentText = (TextView) inflate
					.findViewById(R.id.text_remark_content);
			TextView noteGradeText = (TextView) inflate
					.findViewById(R.id.text_remark_grade);
			TextView noteSubjectText = (TextView) inflate
					.findViewById(R.id.text_remark_subject);
			TextView knowledgeText = (TextView) inflate
					.findViewById(R.id.text_remark_knowledge);
			TextView classTidText = (TextView) inflate
					.findViewById(R.id.text_remark_classpart);
			ImageView noteVoiceImage = (ImageView) inflate
					.findViewById(R.id.image_voice);
			ImageView noteImage1 = (ImageView) inflate
					.findViewById(R.id.image1);
			ImageView noteImage2 = (ImageView) inflate
					.findViewById(R.id.image2);
			ImageView noteImage3 = (ImageView) inflate
					.findViewById(R.id.image3);
			LinearLayout imageLayout = (LinearLayout) inflate
					.findViewById(R.id.layout_images);
			// The name prefix and the title width below come from currentNote, the note on screen,
			// not from item i, using the same rules as fillViews.
			if (type == 0 || type == 1) {
				if (StringUtils.isEmpty(currentNote.getBiJiDingDanList()
						.get(0).getHaiZiXingMing())) {
					nameText.setText("");
				} else {
					nameText.setText(currentNote.getBiJiDingDanList().get(0)
							.getHaiZiXingMing()
							+ "•");
				}
			} else {
				nameText.setText("");
			}

			int maxLength;
			if (type == 0 || type == 1) {
				if (StringUtils
						.isEmpty(currentNote.getBiJiDingDanList().get(0)
								.getHaiZiXingMing())) {
					if (currentNote.getVoiceList().size() == 0) {
						maxLength = -1;
					} else {
						maxLength = MyApp.getInstance().getScreenW()
								- BitmapLinUtils.dip2px(base, 55);
					}
				} else {
					if (currentNote.getBiJiDingDanList().get(0)
							.getHaiZiXingMing().length() > 4) {
						if (currentNote.getVoiceList().size() == 0) {
							maxLength = MyApp.getInstance().getScreenW()
									- BitmapLinUtils.dip2px(base, 107);
						} else {
							maxLength = MyApp.getInstance().getScreenW()
									- BitmapLinUtils.dip2px(base, 138);
						}
					} else {
						if (currentNote.getVoiceList().size() == 0) {
							maxLength = MyApp.getInstance().getScreenW()
									- BitmapLinUtils.dip2px(
											base,
											currentNote
													.getBiJiDingDanList()
													.get(0)
													.getHaiZiXingMing()
													.length() * 15 + 24);
						} else {
							maxLength = MyApp.getInstance().getScreenW()
									- BitmapLinUtils.dip2px(
											base,
											currentNote
													.getBiJiDingDanList()
													.get(0)
													.getHaiZiXingMing()
													.length() * 15 + 55);
						}
					}
				}
			} else {
				if (currentNote.getVoiceList().size() == 0) {
					maxLength = -1;
				} else {
					maxLength = MyApp.getInstance().getScreenW()
							- BitmapLinUtils.dip2px(base, 55);
				}
			}

			LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			if (maxLength == -1) {
				titleText.setLayoutParams(params1);
			} else {
				titleText.setMaxWidth(maxLength);
			}
			titleText.setText(list.get(i).getBiaoTi());

			if (StringUtils.isEmpty(list.get(i).getBiJiNeiRong())) {
				contentText.setVisibility(View.GONE);
			} else {
				contentText.setVisibility(View.VISIBLE);
				contentText.setText(list.get(i).getBiJiNeiRong());
			}
			// 语音
			if (list.get(i).getVoiceList().size() == 0) {
				noteVoiceImage.setVisibility(View.GONE);
			} else {
				noteVoiceImage.setVisibility(View.VISIBLE);
				noteVoiceImage.setTag(list.get(i).getVoiceList().get(0)
						.getUrl());
				noteVoiceImage.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						String url = (String) v.getTag();
						playVoice(url);
					}
				});
			}
			// 图片
			if (list.get(i).getImgList().size() == 0) {
				imageLayout.setVisibility(View.GONE);
			} else {
				imageLayout.setVisibility(View.VISIBLE);
				// Three thumbnails share the width left after an 85 dp allowance and two 5 dp
				// gaps. Example: if dip2px turns 85 dp into 255 px and 5 dp into 15 px on a 1080
				// px screen, width = (1080-255-30)/3 = 265 and height = 265*60/73 = 217 after
				// integer division.
				int width = (MyApp.getInstance().getScreenW()
						- BitmapLinUtils.dip2px(base, 85) - (BitmapLinUtils.dip2px(base,
						5) * 2)) / 3;
				int height = width * 60 / 73;
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						width, height);
				LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
						width, height);
				// Only the second and third thumbnails get the 5 dp left margin, which forms the
				// two gaps counted in the width.
				imageParams.setMargins(BitmapLinUtils.dip2px(base, 5), 0, 0, 0);
				noteImage1.setLayoutParams(params);
				noteImage2.setLayoutParams(imageParams);
				noteImage3.setLayoutParams(imageParams);
				// One or two images show that many slots; three or more show all three.
				if (list.get(i).getImgList().size() == 1) {
					noteImage1.setVisibility(View.VISIBLE);
					noteImage2.setVisibility(View.GONE);
					noteImage3.setVisibility(View.GONE);
				} else if (list.get(i).getImgList().size() == 2) {
					noteImage1.setVisibility(View.VISIBLE);
					noteImage2.setVisibility(View.VISIBLE);
					noteImage3.setVisibility(View.GONE);
				} else {
					noteImage1.setVisibility(View.VISIBLE);
					noteImage2.setVisibility(View.VISIBLE);
					noteImage3.setVisibility(View.VISIBLE);
				}

				// Only indexes 0 to 2 load an image, so any images after the third are not shown.
				for (int j = 0; j < list.get(i).getImgList().size(); j++) {
					if (j == 0) {
						ImageTools.getImageLoader().displayImage(
								list.get(i).getImgList().get(0).getUrl(),
								noteImage1, ImageTools.getFadeOptionsDefault());
					} else if (j == 1) {
						ImageTools.getImageLoader().displayImage(
								list.get(i).getImgList().get(1).getUrl(),
								noteImage2, ImageTools.getFadeOptionsDefault());
					} else if (j == 2) {
						ImageTools.getImageLoader().displayImage(
								list.get(i).getImgList().get(2).getUrl(),
								noteImage3, ImageTools.getFadeOptionsDefault());
					}
				}
			}
			// 年级 学科 知识点 课时
			if (list.get(i).getNianJi() == 0) {
				noteGradeText.setText(NianJiXueKeUtil.getXueDuanName(list.get(i)
						.getXueDuan() + ""));
			} else {
				noteGradeText.setText(NianJiXueKeUtil.getXueDuanName(list.get(i)
						.getXueDuan() + "")
						+ NianJiXueKeUtil.getNianJiName(list.get(i).getNianJi()
								+ ""));
			}

			noteSubjectText.setText(NianJiXueKeUtil.getXueKeName(list.get(i)
					.getXueKe() + ""));
			// An empty knowledge field hides its label. A non-empty one only sets the text and
			// does not set the label visible.
			if (StringUtils.isEmpty(list.get(i).getZhiShiDianMingChengs())) {
				knowledgeText.setVisibility(View.GONE);
			} else {
				knowledgeText.setText(list.get(i).getZhiShiDianMingChengs());
			}
			classTidText.setText(StringLinUtils.periodLabel(list.get(i)
					.getShouKeHuanJie()));
			// The tag carries the related note's id. A tap makes it the current noteId and reloads
			// this same screen, scrolled to the top with the content hidden until the new note
			// arrives.
			inflate.setTag(list.get(i).getKeTangBiJiId()); // ID
			inflate.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					String tag = (String) v.getTag();
					contentScroll.fullScroll(ScrollView.FOCUS_UP);
					contentScroll.setVisibility(View.GONE);
					noteId = tag;
					loadNoteDetail(noteId);
				}
			});

			relatedContainer.addView(inflate, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
		}
	}

	/**
	 * Stops and releases the player when the screen pauses, so audio does not keep playing in the
	 * background. Nulling it makes the next playVoice build a new player.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (mediaPlayer != null) { // 停止播放
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared static note, so another instance starts with null and its load guards
		// apply until its own load succeeds.
		currentNote = null;
		if (mediaPlayer != null) { // 停止播放
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
}
