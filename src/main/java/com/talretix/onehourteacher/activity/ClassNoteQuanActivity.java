/*
 * Shows the class note circle feed: a header with the signed-in user's avatar, nickname, a
 * background picture and a like-reminder bar, above notes loaded ten per page into
 * ClassNoteQuanAdapter2. initList builds the header and the XRecyclerView, registers on EventBus
 * and starts the first load; later pages come through load-more since pull-to-refresh is switched
 * off. getData and the adapter share noteList, which getData clears or appends to in place before
 * notifying the adapter. getDianZanList fills the like bar once, and tapping the bar or an
 * EventBus string hides it again. Voice clips play through one MediaPlayer, and onDestroy releases
 * the player, frees the header bitmap and unregisters from EventBus.
 */
package com.talretix.onehourteacher.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.adapter.ClassNoteQuanAdapter2;
import com.talretix.onehourteacher.bean.ClassNoteQuanBean;
import com.talretix.onehourteacher.interfaces.OnClassNoteVoice;
import com.talretix.onehourteacher.utils.BitmapLinUtils;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.GsonUtils;
import com.talretix.onehourteacher.utils.ImageTools;
import com.talretix.onehourteacher.utils.SysooLin;
import com.talretix.onehourteacher.view.CircleImageView;
import com.talretix.onehourteacher.xrecyclerview.XRecyclerView;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description : 课堂笔记圈
 */
public class ClassNoteQuanActivity extends BaseActivity2 {

	private CircleImageView avatarView;
	private TextView nickName;
	private ImageView backgroundView;

	LinearLayout zanLayout;
	CircleImageView zanAvatar;
	TextView zanCount;

	ClassNoteQuanAdapter2 adapter;
	/**
	 * Passed to the adapter's constructor; getData only clears and adds to this same list and
	 * never assigns a new one.
	 */
	List<ClassNoteQuanBean> noteList = new ArrayList<ClassNoteQuanBean>();

	// 页码
	int pageNo = 1;
	// 是否加载更多
	boolean loadingMore = false;

	// 播放音频
	private MediaPlayer mediaPlayer;

	// 听音频的回调
	OnClassNoteVoice voiceListener;

	XRecyclerView recyclerView;

	int greenColor = Color.parseColor("#ff13C56d");

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_class_note_quan);

		initTitleBar();
		initList();
	}

	protected void initList() {
		recyclerView = (XRecyclerView) findViewById(R.id.recyclerView);

		layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

		recyclerView.setLayoutManager(layoutManager);

		recyclerView.setRefreshProgressStyle(22);
		recyclerView.setLoadingMoreProgressStyle(7);

		// 设置刷新箭头
		recyclerView.setArrowImageView(R.drawable.iconfont_downgrey);

		// With pull-to-refresh disabled, page one is loaded by the getData call at the end of this
		// method and later pages by load-more.
		recyclerView.setPullRefreshEnabled(false);

		recyclerView.setItemAnimator(new DefaultItemAnimator());

		View headerView = LayoutInflater.from(base).inflate(R.layout.fragment_my_class_note_quan_y_a, null);

		LinearLayout titleLayout = (LinearLayout) headerView.findViewById(R.id.ll_title);
		zanLayout = (LinearLayout) headerView.findViewById(R.id.ll_zan);
		zanAvatar = (CircleImageView) headerView.findViewById(R.id.civ_zan_avatar);
		zanCount = (TextView) headerView.findViewById(R.id.tv_zan_count);

		zanLayout.setOnClickListener(this);

		backgroundView = (ImageView) headerView.findViewById(R.id.iv_background);

		// Header height follows a 1280 by 838 aspect at full screen width; multiplying before
		// dividing keeps precision, e.g. width 1080 gives 1080 * 838 / 1280 = 706 pixels after
		// integer division.
		titleLayout.setLayoutParams(new RelativeLayout.LayoutParams(MyApp.getInstance().getScreenW(),
				MyApp.getInstance().getScreenW() * 838 / 1280));
		// readBitmap may return null, in which case the image view is left as inflated.
		Bitmap bitmap = BitmapLinUtils.readBitmap(base, R.drawable.bg_class_note_quan_concon);
		if (bitmap != null) {
			backgroundView.setImageBitmap(bitmap);
		}

		avatarView = (CircleImageView) headerView.findViewById(R.id.civ_avatar);
		avatarView.setOnClickListener(this);
		nickName = (TextView) headerView.findViewById(R.id.tv_nick_name);

		recyclerView.addHeaderView(headerView);

		voiceListener = new OnClassNoteVoice() {

			@Override
			public void onVoiceNote(String voiceUrl) {
				playVoice(voiceUrl);
			}
		};

		recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

			@Override
			public void onRefresh() {

				pageNo = 1;
				loadingMore = false;
				getData();
			}

			@Override
			public void onLoadMore() {
				loadingMore = true;
				pageNo++;
				getData();
			}

		});

		adapter = new ClassNoteQuanAdapter2(base, voiceListener, noteList);

		recyclerView.setAdapter(adapter);

		recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

				super.onScrollStateChanged(recyclerView, newState);
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

				super.onScrolled(recyclerView, dx, dy);
			}
		});

		String url = MyApp.getInstance().getLoginUser().getTouXiangUrl();
		if (!TextUtils.isEmpty(url)) {
			SysooLin.log(url);
			ImageTools.getImageLoader().displayImage(MyApp.getInstance().getLoginUser().getTouXiangUrl(), avatarView,
					ImageTools.getCircleOptionsDefault());
		}

		nickName.setText(MyApp.getInstance().getLoginUser().getNiCheng());

		// The like count is fetched once per screen creation; the bar then stays until tapped or
		// hidden by an event.
		getDianZanList();

		// Matched by the unregister call in onDestroy; from here on onEvent receives String events
		// posted to the default bus.
		EventBus.getDefault().register(this);

		// Page one with loadingMore false makes getData clear noteList and redraw with
		// notifyDataSetChanged.
		loadingMore = false;
		pageNo = 1;
		getData();
	}
	
	LinearLayoutManager layoutManager;

	LinearLayout bottomLayout;

	void initTitleBar() {
		findViewById(R.id.tv_headerView_title_left_img).setOnClickListener(this);

		bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);

		((TextView) findViewById(R.id.tv_headerView_title_title)).setText("课堂笔记圈");

	}

	@Override
	public void onClick(View v) {

		Intent intent;

		switch (v.getId()) {

		case R.id.tv_headerView_title_left_img:

			finish();

			break;

		case R.id.civ_avatar:

			// Opens the user's own note circle: type 0 with the signed-in user's id, nickname and
			// avatar URL.
			intent = new Intent(base, MyAndOtherClassNoteQuanActivity.class);
			intent.putExtra("type", 0);
			intent.putExtra("yongHuId", MyApp.getInstance().getLoginUser().getYongHuId());
			intent.putExtra("yongHuName", MyApp.getInstance().getLoginUser().getNiCheng());
			intent.putExtra("yongHuUrl", MyApp.getInstance().getLoginUser().getTouXiangUrl());

			startActivityForResult(intent, 70);

			break;
		// The bar is hidden before opening the latest-likes screen and is not refetched on return,
		// since getDianZanList runs only from initList.
		case R.id.ll_zan:

			zanLayout.setVisibility(View.GONE);
			startActivity(new Intent(base, ZuiXinDianZanActivity.class).putExtra("type", 0));

			break;

		default:
			break;
		}
	}

	private void getDianZanList() {

		MyApp.getInstance().finishAllIfNotLoggedIn();

		RequestParams params = new RequestParams();

		params.put("yongHuId", MyApp.getInstance().getLoginUser().getYongHuId());

		String method = "http://203.0.113.10:8080/onehour_gateway/huoQuKeTangBiJiZanTiXing";
		Log.d(">>>>>>>>>>", method + "?" + params.toString());
		CommLinUtils.requestListConditional(this, method, params, false, new CommLinUtils.HttpListCallBack() {

			@Override
			public void onSuccess(JSONArray reponseArray) {

				// Only the first object is read: zanShu is the count shown in the bar and
				// touXiangUrl the avatar beside it; a count of 0 leaves the bar as it was.
				JSONObject jsonObject = reponseArray.optJSONObject(0);

				int count = jsonObject.optInt("zanShu");

				if (count != 0) {
					zanLayout.setVisibility(View.VISIBLE);

					zanCount.setText("" + count);
					ImageTools.getImageLoader().displayImage(jsonObject.optString("touXiangUrl"), zanAvatar,
							ImageTools.getCircleOptionsDefault());
				}

			}

			@Override
			public void onFailure() {

			}
		});

	}

	/**
	 * 笔记列表
	 */
	final void getData() {
		MyApp.getInstance().finishAllIfNotLoggedIn();

		RequestParams params = new RequestParams();

		params.put("yongHuId", MyApp.getInstance().getLoginUser().getYongHuId());
		params.put("dangQianYeMa", pageNo);
		params.put("meiYeShuLiang", "10");

		String url = "http://203.0.113.10:8080/onehour_gateway/laoShiHuoQuQuanNeiKeTangBiJiLieBiao";

		SysooLin.log("课堂笔记圈    " + url + "?" + params.toString());

		CommLinUtils.requestList(this, url, params, new CommLinUtils.HttpListCallBack() {

			@Override
			public void onSuccess(JSONArray reponseArray) {
				if (!loadingMore) {
					noteList.clear();
				}

				// Fewer than 10 items marks the end of the feed; a full page of 10 clears the flag
				// so load-more stays available even if the next page turns out empty.
				if (reponseArray.length() < 10) {
					recyclerView.setNoMore(true);
				} else {
					recyclerView.setNoMore(false);
				}

				for (int i = 0; i < reponseArray.length(); i++) {
					ClassNoteQuanBean bean = GsonUtils.fromJson(reponseArray.optJSONObject(i).toString(),
							ClassNoteQuanBean.class);

					noteList.add(bean);
				}

				// Page one redraws everything, while a later page inserts only its own range, e.g.
				// 10 items already shown plus 10 new gives size 20 and an insert of 10 starting at
				// 10.
				if (!loadingMore) {
					recyclerView.refreshComplete();
					adapter.notifyDataSetChanged();
				} else {
					recyclerView.loadMoreComplete();
					adapter.notifyItemRangeInserted(noteList.size() - reponseArray.length(), reponseArray.length());
				}
			}

			@Override
			public void onFailure() {
				// A failed next page rolls pageNo back so the next load-more asks for the same
				// page; each branch stops the indicator this request started.
				if (loadingMore) {
					pageNo--;
					recyclerView.loadMoreComplete();
				} else {
					recyclerView.refreshComplete();
				}
			}
		});
	}

	/**
	 * 播放音频
	 */
	public void playVoice(String recodeUrl) {
		// Reuses one player: a playing clip is stopped and reset returns the player to idle so
		// setDataSource is allowed; prepareAsync then starts playback from onPrepared without
		// blocking the UI thread.
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
		} else {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
		}

		mediaPlayer.reset();
		try {
			mediaPlayer.setDataSource(recodeUrl);
			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

				public void onPrepared(MediaPlayer mp) {
					mp.start();
				}
			});
			mediaPlayer.prepareAsync();

			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				public void onCompletion(MediaPlayer mp) {
				}
			});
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

	/**
	 * EventBus handler for String events: the string ClassNoteQuanActivity hides the like bar, and
	 * any other string is ignored.
	 */
	public void onEvent(String str) {
		if (str.equals("ClassNoteQuanActivity")) {
			zanLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * activity周期
	 */

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Unlike the note list screen, the player is kept across pauses and released only here.
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}

		// The header bitmap was set with setImageBitmap, so the drawable is a BitmapDrawable; the
		// view is cleared first so it no longer draws the bitmap that is then recycled.
		if (backgroundView != null) {
			if (backgroundView.getDrawable() != null) {
				Bitmap bitmap = ((BitmapDrawable) backgroundView.getDrawable()).getBitmap();
				backgroundView.setImageDrawable(null);
				if (bitmap != null) {
					bitmap.recycle();
				}
			}
		}

		EventBus.getDefault().unregister(this);
		System.gc();
	}

}
