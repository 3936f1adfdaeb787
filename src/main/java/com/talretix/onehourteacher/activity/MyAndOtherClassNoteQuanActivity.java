/*
 * Shows one user's class-note feed, the user chosen by the launching intent, as a paged list below
 * a header with that user's avatar and name, and plays a note's voice recording on request.
 * readIntentData runs before initViews because the adapter, avatar and name use its values.
 * Loading starts in onResume, which resets to page 1; getData fills the noteList that the adapter
 * renders, replacing it on a first-page load and appending on load-more. A single MediaPlayer is
 * reused for every recording and released in onDestroy.
 */
package com.talretix.onehourteacher.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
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
import com.talretix.onehourteacher.adapter.MyAndOtherClassNoteQuanAdapter;
import com.talretix.onehourteacher.bean.MyAndOtherClassNoteBean;
import com.talretix.onehourteacher.interfaces.OnClassNoteVoice;
import com.talretix.onehourteacher.utils.BitmapLinUtils;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.CommLinUtils.HttpListCallBack;
import com.talretix.onehourteacher.utils.DialogUtil;
import com.talretix.onehourteacher.utils.GsonUtils;
import com.talretix.onehourteacher.utils.ImageTools;
import com.talretix.onehourteacher.utils.SysooLin;
import com.talretix.onehourteacher.view.CircleImageView;
import com.talretix.onehourteacher.xrecyclerview.XRecyclerView;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 自己/班级
 * 类描述：课堂笔记圈
 */
public class MyAndOtherClassNoteQuanActivity extends BaseActivity2 {
    /**
     * Read from the "type" extra, default 0; a value of 0 shows the top background image, and the
     * value is also passed to the adapter and to the profile screen.
     */
    int type;
    //自己和 别人的yongHuId  userId
    String userId;
    String userName;
    String userAvatarUrl;
    //头部的控件
    private ImageView topImage, headerImage;
    private CircleImageView avatarView;
    private TextView nameView, titleView;
    LinearLayout noteLayout;

    LinearLayoutManager layoutManager;
    XRecyclerView recyclerView;
    MyAndOtherClassNoteQuanAdapter adapter;

    OnClassNoteVoice voiceListener;

    private MediaPlayer mediaPlayer;
    /**
     * The adapter is handed this list; getData changes it in place and then notifies the adapter
     * rather than passing it a new list.
     */
    List<MyAndOtherClassNoteBean> noteList = new ArrayList<>();

    /**
     * Page number sent as dangQianYeMa, starting at 1; it is raised before a load-more request and
     * lowered again if that request fails.
     */
    int page = 1;
    /**
     * Tells the shared getData callback whether it is answering a load-more, which appends, or a
     * first-page load, which replaces.
     */
    boolean loadingMore = false;
    int color;

    public Dialog messageDialog;


    public MyAndOtherClassNoteQuanActivity() {
        // Parsed once, when the activity object is constructed and before onCreate runs.
        color = Color.parseColor("#7713C56d");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_myclassnote_quan);
        initTopViews();
        readIntentData();
        initViews();
        initDialog();
    }

    protected void initViews() {
        topImage = (ImageView) findViewById(R.id.iv_view_top_gradient2);
        recyclerView = (XRecyclerView) findViewById(R.id.recyclerView_myclassnote_quan);

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setArrowImageView(R.drawable.loading_arrow_down);
        // Pull-to-refresh is turned off here; the first page comes from onResume instead.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        View header = LayoutInflater.from(base).inflate(R.layout.view_classnote_quan_header, null);

        headerImage = (ImageView) header.findViewById(R.id.iv_myclassnote_header);
        LinearLayout paint = (LinearLayout) header.findViewById(R.id.ll_paint);
        // Keeps the header strip at a 1280:838 ratio at full screen width; the integer math
        // multiplies first, so a 1080-pixel width gives 1080*838/1280 = 707 pixels of height.
        paint.setLayoutParams(new RelativeLayout.LayoutParams(MyApp.getInstance().getScreenW(), MyApp.getInstance().getScreenW() * 838 / 1280));
        // The decoded bitmap is recycled in onDestroy, and it is set on the view only if decoding
        // returned one.
        Bitmap temp = BitmapLinUtils.decodeResource(base, R.drawable.class_heaher);
        if (temp != null)
            headerImage.setImageBitmap(temp);

        avatarView = (CircleImageView) header.findViewById(R.id.civ_myclass_header);
        nameView = (TextView) header.findViewById(R.id.tv_name_myclass_header);
        recyclerView.addHeaderView(header);


        //播放录音
        voiceListener = new OnClassNoteVoice() {
            @Override
            public void onVoiceNote(String url) {
                try {
                    playVoice(url);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };


        // Both callbacks set page and loadingMore before calling getData, because the response
        // callback reads them to choose between replacing and appending.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadingMore = false;
                getData();
            }

            @Override
            public void onLoadMore() {

                loadingMore = true;
                page++;
                getData();

            }
        });

        // The adapter receives noteList itself, so later changes to the list reach it through the
        // notify calls in getData.
        adapter = new MyAndOtherClassNoteQuanAdapter(base, voiceListener, noteList, type);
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
                                         }

        );

        avatarView.setOnClickListener(this);
        String touXiangUrl = userAvatarUrl;
        // The avatar is loaded only when the URL is non-empty.
        if (!TextUtils.isEmpty(touXiangUrl)) {
            SysooLin.log(touXiangUrl);
            ImageTools.getImageLoader().displayImage(userAvatarUrl, avatarView, ImageTools.getCircleOptionsDefault());
        }
        nameView.setText(userName);

        if (type == 0) {
            topImage.setImageResource(R.drawable.my_class_top_bg);
            topImage.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 初始化自己的顶部控件
     */
    void initTopViews() {
        //返回
        findViewById(R.id.iv_view_top_back).setOnClickListener(this);
        //更多
        findViewById(R.id.iv_view_top_more).setOnClickListener(this);

        noteLayout = (LinearLayout) findViewById(R.id.ll_view_topnote);
        titleView = (TextView) findViewById(R.id.tv_view_top_title);
    }

    /**
     * 读取 intent 传输的数据
     */
    protected void readIntentData() {
        // Missing extras leave type at 0 and the three strings null.
        type = getIntent().getIntExtra("type", 0);
        //自己和 别人的yongHuId
        userId = getIntent().getStringExtra("yongHuId");
        userName = getIntent().getStringExtra("yongHuName");
        userAvatarUrl = getIntent().getStringExtra("yongHuUrl");
    }

    private void initDialog() {
        // Built once and reused each time the more button is pressed; its confirm button opens
        // ZuiXinDianZanActivity with type 1.
        messageDialog = DialogUtil.createBottomDialog(base, R.layout.view_popup_dialog);
        TextView tv = (TextView) messageDialog.findViewById(R.id.tv_popup_title);
        tv.setText("消息列表");
        LinearLayout cancel = (LinearLayout) messageDialog.findViewById(R.id.ll_popup_cancel);
        LinearLayout sure = (LinearLayout) messageDialog.findViewById(R.id.ll_popup_sure);

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageDialog.dismiss();
                startActivity(new Intent(base, ZuiXinDianZanActivity.class).putExtra("type", 1));
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageDialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the profile of the user whose notes are shown, passing this screen's type
            // along.
            case R.id.civ_myclass_header://头像    -- 别人的个人资料
                Intent intent = new Intent(base, MyDetailDataActivity.class);
                intent.putExtra("laoShiId", userId);
                intent.putExtra("type", type);
                startActivity(intent);
                break;
            case R.id.iv_view_top_back: //返回
                finish();
                break;
            case R.id.iv_view_top_more://更多
                messageDialog.show();
                break;
        }
    }


    /**
     * 请求网络
     */
    final void getData() {
        // Runs before the logged-in user's id is read for the request.
        MyApp.getInstance().finishAllIfNotLoggedIn();
        RequestParams params = new RequestParams();
        params.put("yongHuId", MyApp.getInstance().getLoginUser().getYongHuId());
        params.put("geRenBiJiYongHuId", userId);
        params.put("dangQianYeMa", page);
        // The page size is 10, and the success handler's test for fewer than 10 items uses the
        // same number to detect the last page.
        params.put("meiYeShuLiang", "10");
        SysooLin.log("个人笔记圈    http://203.0.113.1:8080/onehour_gateway/huoQuGeRenKeTangBiJiLieBiao?" + params.toString());
        CommLinUtils.requestList(this, "http://203.0.113.1:8080/onehour_gateway/huoQuGeRenKeTangBiJiLieBiao", params, new HttpListCallBack() {
            @Override
            public void onSuccess(JSONArray jsonArray) {
                if (!loadingMore) {
                    noteList.clear();
                }

                // A short page ends paging: 7 items turns load-more off, while exactly 10 leaves
                // it on even if the next page comes back empty.
                if (jsonArray.length() < 10) {
                    recyclerView.setNoMore(true);
                } else {
                    recyclerView.setNoMore(false);
                }
                for (int i = 0; i < jsonArray.length(); i++) {
                    MyAndOtherClassNoteBean bean = GsonUtils.fromJson(jsonArray.optJSONObject(i).toString(), MyAndOtherClassNoteBean.class);
                    noteList.add(bean);
                }
                Log.d(">>><<<", noteList.size() + "  " + jsonArray.length());
                if (!loadingMore) {
                    recyclerView.refreshComplete();
                    adapter.notifyDataSetChanged();
                } else {
                    recyclerView.loadMoreComplete();
                    // Only the appended range is announced: with 10 items already listed and 4
                    // received, the size becomes 14 and items 10 to 13 are inserted.
                    adapter.notifyItemRangeInserted(noteList.size() - jsonArray.length(), jsonArray.length());
                }
            }

            @Override
            public void onFailure() {
                // Undoes the page++ from onLoadMore, so the next load-more asks for the same page
                // again.
                if (loadingMore) {
                    page--;
                    recyclerView.loadMoreComplete();
                } else {
                    recyclerView.refreshComplete();
                }
            }
        });
    }

    /**
     * 播放指定位置录音
     *
     * @param path
     * @throws IOException
     */
    public void playVoice(String path) throws IOException {
        /**
         * 创建MediaPlayer
         */
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            /**
             * 音乐被停止之后，如果要在该实例中使用技，只有调用reset()之后状态变为INIT
             * 才能接着使用setDataSource
             */
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        }

        // reset() runs on both paths and puts the player back in its idle state, which
        // setDataSource requires, whether the player is new, stopped or finished.
        mediaPlayer.reset();
        try {
            /**
             * 为播放器设置文件路径
             */
            mediaPlayer.setDataSource(path);
            /**
             * 准备播放器
             */
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    /**
                     * 开始播放
                     */
                    mp.start();
                }
            });
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener for it.
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    showToast("网络音频错误");
                    return true;
                }
            });
            // Preparation is asynchronous, so the UI thread is not blocked on a network source;
            // onPrepared starts playback once the player is ready.
            mediaPlayer.prepareAsync();

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                }
            });

        } catch (IllegalArgumentException e) {
            // Exceptions thrown by setDataSource or prepareAsync are turned into toasts here
            // rather than passed to the caller.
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
    protected void onResume() {
        super.onResume();
        // Every return to the screen reloads page 1 and replaces the list; this is also where the
        // first load happens, since onCreate never calls getData.
        loadingMore = false;
        page = 1;
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            // The field is nulled after release so that a later playVoice creates a new player
            // instead of reusing the released one.
            mediaPlayer.release();
            mediaPlayer = null;
        }
        //Bitmap recycle回收
        if (headerImage != null && headerImage.getDrawable() != null) {
            // The drawable is taken as a BitmapDrawable, as set in initViews; the view is cleared
            // before the bitmap is recycled so it no longer draws it.
            Bitmap temp = ((BitmapDrawable) headerImage.getDrawable()).getBitmap();
            headerImage.setImageDrawable(null);
            if (temp != null)
                temp.recycle();
        }
        // Only a request for garbage collection; the VM may ignore it.
        System.gc();

    }
}
