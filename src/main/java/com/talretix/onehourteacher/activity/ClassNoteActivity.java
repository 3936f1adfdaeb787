/*
 * Lists a teacher's class notes for one order in an XListView, either published notes (type 0) or
 * drafts (type 1), fetched ten per page from the gateway and appended into MyClassNoteAdapter.
 * Pull-to-refresh and load-more both go through listViewListener, which sets pageNo and
 * loadingMore before calling getData, and getData's callback reads loadingMore to choose between
 * replacing and appending. Tapping a row opens the note details, and the add button or the top
 * event text open other screens. Their results come back through onActivityResult to remove one
 * row or reload page one. Voice notes in rows play through a single MediaPlayer that is released
 * when the screen pauses.
 */
package com.talretix.onehourteacher.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.adapter.MyClassNoteAdapter;
import com.talretix.onehourteacher.bean.MyClassNoteBean;
import com.talretix.onehourteacher.interfaces.OnClassNoteVoice;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.GsonUtils;
import com.talretix.onehourteacher.utils.SysooLin;
import com.talretix.onehourteacher.xlistviews.XListView;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ClassNoteActivity extends BaseActivity {

	// 发布，草稿服务器地址
	private String url;

	// 笔记列表
	List<MyClassNoteBean> noteList = new ArrayList<MyClassNoteBean>();
	// 图片地址
	List<String> imgUrls;
	// 所有图片地址
	List<List<String>> imageLists = new ArrayList<List<String>>();

	/**
	 * Server pages are 1-based; onLoadMore increments this before the request and onFailure undoes
	 * the increment, so a failed page is asked for again next time.
	 */
	int pageNo = 1;
	/**
	 * True while the pending request is a next-page load, whose results are appended and whose
	 * load-more footer is stopped; false means page one, which clears the adapter first.
	 */
	boolean loadingMore = false;
	// 播放音频
	private MediaPlayer mediaPlayer;
	// 听音频的回调
	OnClassNoteVoice voiceListener;
	// listView
	XListView listView;
	// listView适配器
	MyClassNoteAdapter adapter;
	// 添加
	private LinearLayout addLayout;
	// 0|发布课堂笔记====1|草稿箱
	int type = 0;

	/**
	 * Order context read from the launching intent and forwarded unchanged to the add, draft and
	 * detail screens; orderId is also sent as dingDanId with each list request.
	 */
	String orderId, xueDuan, xueKe, jiaZhangId;

	LinearLayout emptyView;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);

		setContentView(R.layout.activity_my_class_note);

		setTitleText("课堂笔记");

		// This branch reads type and addLayout, so initData and initView must already have run;
		// type 0 shows the add button and a view-drafts event text, type 1 hides adding.
		if (type == 0) {
			setTitleText("课堂笔记");
			setEventText("查看草稿");
			addLayout.setVisibility(View.VISIBLE);
			url = "http://203.0.113.10:8080/onehour_gateway/keTangBiJiFaBuLieBiao";
		} else {
			setTitleText("课堂笔记草稿");
			addLayout.setVisibility(View.GONE);
			url = "http://203.0.113.10:8080/onehour_gateway/keTangBiJiCaoGaoLieBiao";
		}

		// Initial load: pageNo is still 1 and loadingMore false here, so the result replaces the
		// list contents.
		getData();
	}

	@Override
	protected void initView() {
		addLayout = (LinearLayout) this.findViewById(R.id.ll_add);
		emptyView = (LinearLayout) this.findViewById(R.id.ll_empty);
		listView = (XListView) this.findViewById(R.id.lv_note_list);

		addLayout.setOnClickListener(this);

		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(listViewListener);

		voiceListener = new OnClassNoteVoice() {

			@Override
			public void onVoiceNote(String voiceUrl) {
				playVoice(voiceUrl);
			}
		};

		// The adapter is given type as well as the voice callback, so a voice tap inside a row
		// ends up in playVoice.
		adapter = new MyClassNoteAdapter(base, voiceListener,type);

		listView.setAdapter(adapter);

		listView.setOnItemClickListener(itemClickListener);
	}

	@Override
	protected void initData() {
		Intent intent = this.getIntent();

		orderId = intent.getStringExtra("orderId");
		xueDuan = intent.getStringExtra("xueDuan");
		xueKe = intent.getStringExtra("xueKe");
		jiaZhangId = intent.getStringExtra("jiaZhangId");
		type = intent.getIntExtra("type", 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 52 comes from the add screen or the draft list and reloads page one. Request 50
		// comes from the details screen: a returned type of 0 removes the row at the returned
		// position, while 1 (also the default when absent) reloads and passes type 1 on to whoever
		// opened this screen.
		if (resultCode == RESULT_OK) {
			if (requestCode == 52) {
				listViewListener.onRefresh();
			} else if (requestCode == 50) {
				int notifyListData = data.getIntExtra("type", 1);
				if (notifyListData == 0) {
					int position = data.getIntExtra("position", 0);
					adapter.removeItem(position);
				} else if (notifyListData == 1) {
					Intent intent = new Intent();
					intent.putExtra("type", 1);
					setResult(RESULT_OK, intent);
					listViewListener.onRefresh();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.ll_add:
			intent = new Intent(base, AddClassNoteActivity.class);
			intent.putExtra("orderId", orderId);
			intent.putExtra("xueDuan", xueDuan);
			intent.putExtra("xueKe", xueKe);
			intent.putExtra("jiaZhangId", jiaZhangId);
			startActivityForResult(intent, 52);
			break;
		// Opens this same activity in draft mode (type 1) with the same order context; request
		// code 52 makes this list reload when the draft list returns OK.
		case R.id.ll_Top_Event:
			intent = new Intent(base, ClassNoteActivity.class);
			intent.putExtra("type", 1);
			intent.putExtra("orderId", orderId);
			intent.putExtra("xueDuan", xueDuan);
			intent.putExtra("xueKe", xueKe);
			intent.putExtra("jiaZhangId", jiaZhangId);
			startActivityForResult(intent, 52);
			break;

		default:
			break;
		}
	}

	/**
	 * 笔记列表
	 */
	final void getData() {
		MyApp.getInstance().finishAllIfNotLoggedIn();

		RequestParams params = new RequestParams();

		params.put("yongHuId", MyApp.getInstance().getLoginUser().getYongHuId());
		params.put("dingDanId", orderId);
		// Page size is fixed at 10, which is also the threshold onSuccess uses to decide whether
		// more pages exist.
		params.put("dangQianYeMa", pageNo);
		params.put("meiYeShuLiang", "10");

		SysooLin.log("我的课堂笔记    " + url + "?" + params.toString());

		CommLinUtils.requestList(this, url, params, new CommLinUtils.HttpListCallBack() {

			@Override
			public void onSuccess(JSONArray reponseArray) {
				// Only a page-one load clears the adapter and chooses between the list and the
				// empty view, so an empty later page leaves existing rows shown.
				if (!loadingMore) {

					imageLists = new ArrayList<List<String>>();
					adapter.clear();

					if (reponseArray.length() == 0) {
						listView.setVisibility(View.GONE);
						emptyView.setVisibility(View.VISIBLE);
					} else {
						listView.setVisibility(View.VISIBLE);
						emptyView.setVisibility(View.GONE);
					}
				}
				// 判断有无更多数据
				if (reponseArray.length() < 10) {
					listView.setPullLoadEnable(false);
				}
				// noteList holds just this response's beans; addData appends them to what the
				// adapter already has.
				noteList = new ArrayList<MyClassNoteBean>();

				for (int i = 0; i < reponseArray.length(); i++) {
					MyClassNoteBean bean = GsonUtils.fromJson(reponseArray.optJSONObject(i).toString(),
							MyClassNoteBean.class);

					imageLists = new ArrayList<List<String>>();
					if (bean.getImgList().size() == 0) {
						imageLists.add(imgUrls);
					}
					for (int j = 0; j < bean.getImgList().size(); j++) {
						imgUrls = new ArrayList<String>();
						imgUrls.add(bean.getImgList().get(j).getUrl());
						imageLists.add(imgUrls);
					}
					noteList.add(bean);
				}
				adapter.addData(noteList);
				stopRefresh();
			}

			@Override
			public void onFailure() {
				if (loadingMore) {
					pageNo--;
				}
				stopRefresh();
			}

			// Stops whichever indicator the current request started, chosen by the same
			// loadingMore flag.
			void stopRefresh() {
				if (loadingMore) {
					listView.stopLoadMore();
				} else {
					listView.stopRefresh();
				}
			}
		});
	}

	/**
	 * 播放音频
	 */
	public void playVoice(String recodeUrl) {
		// One MediaPlayer is reused: a clip still playing is stopped, then reset returns the
		// player to idle so a new data source can be set.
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
			// Preparation runs asynchronously and the prepared listener starts playback, so the UI
			// thread does not wait on the network stream.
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

	// listView监听事件
	private XListView.IXListViewListener listViewListener = new XListView.IXListViewListener() {
		/**
		 * 刷新
		 */
		public void onRefresh() {
			loadingMore = false;
			// Returning to page one re-enables load-more, which getData turns off after a short
			// page.
			pageNo = 1;
			listView.setPullLoadEnable(true);
			getData();
		}

		/**
		 * 加载更多
		 */
		public void onLoadMore() {
			loadingMore = true;
			pageNo++;
			getData();
		}
	};
	// listView的点击事件
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			MyClassNoteBean bean = (MyClassNoteBean) parent.getAdapter().getItem(position);
			Intent intent = new Intent(base, ClassNoteDetailsActivity.class);
			intent.putExtra("keTangBiJiId", bean.getKeTangBiJiId());
			intent.putExtra("type", type);
			intent.putExtra("xueDuan", xueDuan);
			intent.putExtra("xueKe", xueKe);
			intent.putExtra("jiaZhangId", jiaZhangId);
			// position - 1 is what the details screen sends back as the position extra and what
			// adapter.removeItem then receives, while getItem above uses the list view's unshifted
			// position.
			intent.putExtra("position", position - 1);
			startActivityForResult(intent, 50);
		}
	};

	/**
	 * activity周期
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen stops and releases the player; playVoice builds a new one because the
		// field is set back to null.
		if (mediaPlayer != null) {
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

		// Repeats the onPause release; after a pause the field is already null and this is
		// skipped.
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
}
