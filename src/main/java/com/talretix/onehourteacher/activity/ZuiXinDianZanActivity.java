/*
 * Shows a list of like notifications in an XListView, loading either a first batch or cursor-paged
 * batches depending on an int read from the launching intent. Paging sends the creation time of
 * the last loaded item as the cursor and asks for 20 rows, turning pull-to-load off when a page
 * comes back short. Tapping a row opens ClassNoteDetailsActivity for result, and a successful
 * reply carrying a position marks that row's deleted flag so later taps only show a toast. The top
 * event button clears all messages on the server, then empties the adapter, hides the list and
 * posts an EventBus event.
 */
package com.talretix.onehourteacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.adapter.ZuiXinDianZanAdapter;
import com.talretix.onehourteacher.bean.ZuiXinDianZanBean;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.GsonUtils;
import com.talretix.onehourteacher.xlistviews.XListView;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 *  消息列表页面
 */
public class ZuiXinDianZanActivity extends BaseActivity {

    XListView xListView;

    ZuiXinDianZanAdapter adapter;

    /**
     * Overwritten in initData from the intent extra, which defaults to 1 when absent, so initView
     * only honors the extra if initData has already run.
     */
    int type = 0;//0时加载最新点赞，否则加载更多消息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zuixindianzan);
        setTitleText("消息");
        setEventText("清空");
    }

    @Override
    protected void initView() {
        xListView = (XListView) findViewById(R.id.xListView);
        adapter = new ZuiXinDianZanAdapter(base);
        xListView.setAdapter(adapter);
        // Both pulls start off; getDianZanList enables load-more once a non-empty list arrives,
        // and loadMoreList switches it on or off by page size.
        xListView.setPullLoadEnable(false);
        xListView.setPullRefreshEnable(false);
        xListView.setXListViewListener(listener);
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The item is read through parent.getAdapter() with the raw position, which counts
                // header views; the position extra below subtracts the header count so it indexes
                // the adapter's own list, as onActivityResult expects.
                ZuiXinDianZanBean.ListBean item = (ZuiXinDianZanBean.ListBean) parent.getAdapter().getItem(position);
                if (item.getKeTangBiJiShanChuBiaoZhi() == 1) {
                    showToast("该内容已删除");
                } else {
                    Intent intent = new Intent(base, ClassNoteDetailsActivity.class);
                    intent.putExtra("type", 0);
                    intent.putExtra("titleName", "我的课堂笔记");
                    intent.putExtra("keTangBiJiId", item.getKeTangBiJiId());
                    intent.putExtra("position", position - xListView.getHeaderViewsCount());
                    // Request code 4 is the only one onActivityResult reacts to.
                    startActivityForResult(intent, 4);
                }
            }
        });

        // With type 0 the first-batch request runs; otherwise paging starts with an empty cursor.
        if(type==0){
            getDianZanList();
        }else{
            loadMoreList("");
        }
    }

    private XListView.IXListViewListener listener = new XListView.IXListViewListener() {
        @Override
        public void onRefresh() {

        }

        @Override
        public void onLoadMore() {
            // The last item's creation time is the paging cursor; load-more is only enabled after
            // a non-empty list was set or a full page was appended, so the list is not empty here.
            ZuiXinDianZanBean.ListBean item = (ZuiXinDianZanBean.ListBean) adapter.getItem(adapter.getList().size() - 1);
            loadMoreList(item.getChuangJianShiJian());
        }
    };

    @Override
    protected void initData() {

        type = getIntent().getIntExtra("type",1);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ll_Top_Event:
                // Avoids a server call when nothing is loaded.
                if (adapter.getList().size() == 0) {
                    showToast("无消息");
                } else {
                    getQingKongList();
                }
                break;
        }
    }


    /**
     * 从详情页面跳回，将已删除的笔记标记为删除
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // -1 is the fallback when the reply has no position extra, and then nothing is marked.
        if (requestCode == 4 && resultCode == RESULT_OK) {
            int position = data.getIntExtra("position", -1);
            if (position != -1)
                ((ZuiXinDianZanBean.ListBean) adapter.getList().get(position)).setKeTangBiJiShanChuBiaoZhi(1);
        }
    }

    /*
     *  清空消息
     */
    private void getQingKongList() {

        showProgressDialog();

        RequestParams params = new RequestParams();
        params.put("yongHuId", MyApp.getInstance().getLoginUser().getYongHuId());
        params.put("leiXing", 1);

        Log.d(">>>>>>>>>>", "http://203.0.113.10:8080/onehour_gateway/laoShiQingKongXiaoXi?" + params.toString());

        CommLinUtils.requestJson(this, "http://203.0.113.10:8080/onehour_gateway/laoShiQingKongXiaoXi", params, new CommLinUtils.HttpCallBack() {
            @Override
            public void onSuccess(JSONObject result) {

                dismissProgressDialog();

                // Only code 1 clears the list; on any other code the dialog is dismissed and the
                // rows stay.
                if (result.optInt("code") == 1) {
                    xListView.setVisibility(View.GONE);
                    adapter.clearList();
                    adapter.notifyDataSetChanged();

                    EventBus.getDefault().post("ClassNoteQuanActivity");
                }

            }

            @Override
            public void onFailure() {
                dismissProgressDialog();
            }
        });

    }

    /*
     *  最新点赞
     */
    private void getDianZanList() {
        MyApp.getInstance().finishAllIfNotLoggedIn();
        RequestParams params = new RequestParams();
        params.put("yongHuId", MyApp.getInstance().getLoginUser().getYongHuId());

        Log.d(">>>>>>>>>>", "http://203.0.113.10:8080/onehour_gateway/huoQuLaoShiZuiXinZanLieBiao?" + params.toString());

        CommLinUtils.requestJson(this, "http://203.0.113.10:8080/onehour_gateway/huoQuLaoShiZuiXinZanLieBiao", params, new CommLinUtils.HttpCallBack() {
            @Override
            public void onSuccess(JSONObject result) {

                // No result code is checked here; an empty list leaves the adapter and the
                // disabled pull-to-load unchanged.
                ZuiXinDianZanBean bean = GsonUtils.fromJson(result.toString(), ZuiXinDianZanBean.class);
                if (bean.getList().size() != 0) {
                    xListView.setPullLoadEnable(true);
                    xListView.setListFootText("查看更早消息···");
                    adapter.setList(bean.getList());
                }

            }

            @Override
            public void onFailure() {

            }
        });

    }

    /*
     *  查看更多消息
     */
    final void loadMoreList(String shiJian) {

        MyApp.getInstance().finishAllIfNotLoggedIn();

        RequestParams params = new RequestParams();
        params.put("yongHuId", MyApp.getInstance().getLoginUser().getYongHuId());
        // Page size 20, matched by the short-page check in onSuccess.
        params.put("meiYeShuLiang", 20);
        // The empty string is sent for the first page when type is not 0.
        params.put("zuiHouZanShiJian", shiJian);

        Log.d(">>>>>>>>>>", "http://203.0.113.10:8080/onehour_gateway/huoQuLaoShiGengDuoZanLieBiao?" + params.toString());

        CommLinUtils.requestJsonConditional(this, "http://203.0.113.10:8080/onehour_gateway/huoQuLaoShiGengDuoZanLieBiao", params, false, new CommLinUtils.HttpCallBack() {
            @Override
            public void onSuccess(JSONObject result) {
                xListView.setListFootText("上拉查看更多");
                ZuiXinDianZanBean bean = GsonUtils.fromJson(result.toString(), ZuiXinDianZanBean.class);
                if (bean.getCode().equals("1")) {

                    // Example: a page of 20 rows keeps load-more on; a page of 7 is taken as the
                    // last one and turns it off.
                    if (bean.getList().size() < 20) {
                        xListView.setPullLoadEnable(false);
                    } else {
                        xListView.setPullLoadEnable(true);
                    }
                    adapter.addAll(bean.getList());
                }

                // Called on every success, whatever the code, so the footer never stays in its
                // loading state.
                xListView.stopLoadMore();
            }

            @Override
            public void onFailure() {
                xListView.stopLoadMore();
            }
        });
    }
}
