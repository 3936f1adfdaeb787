/*
 * Screen listing the logged-in teacher's past experiences, with a swipe menu per row for delete or
 * edit and a button to add more. The list is fetched on every onResume, and ComeUndergoActivity$3
 * fills undergoList and the views from the response. A delete goes through ComeUndergoActivity$2,
 * its confirm dialog, deleteUndergo and ComeUndergoActivity$6, which reloads the list after
 * success. undergoList is created in onCreate, which the lifecycle runs before the first onResume
 * load.
 */
package com.talretix.onehourteacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.swipemenulistview.SwipeMenuListView;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/*过往经历 */
public class ComeUndergoActivity extends BaseActivity {
    private SwipeMenuListView swipeListView;
    ComeUndergoActivity$UndergoAdapter adapter = null;
    TextView emptyView;
    TextView addButton = null;
    /**
     * Shared with the adapter, the swipe listeners and the list callback. The listeners index it
     * by row position, so it must hold the rows currently shown.
     */
    List<ComeUndergoActivity$Undergo> undergoList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_come_undergo_activity);
        undergoList = new ArrayList<>();
        setTitleText("过往经历");

        emptyView = (TextView) findViewById(R.id.emptyView);
    }

    @Override
    protected void initView() {
        addButton = (TextView) findViewById(R.id.addUndergo);
        addButton.setOnClickListener(this);
        swipeListView = (SwipeMenuListView) findViewById(R.id.swipeListView);
        // The activity is passed twice: once as the owner that holders keep, and once as the
        // Context used for inflating rows.
        adapter = new ComeUndergoActivity$UndergoAdapter(this, this);
        swipeListView.setAdapter(adapter);

        //设置Item侧滑菜单
        ComeUndergoActivity$1 creator = new ComeUndergoActivity$1(this);
        // set creator
        swipeListView.setMenuCreator(creator);
        // Item点击事件
        swipeListView.setOnMenuItemClickListener(new ComeUndergoActivity$2(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume means that returning from AddUndergoActivity or
        // Activity_EditPassE shows the added or edited entry.
        loadUndergoList();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addUndergo:
                startActivity(new Intent(this, AddUndergoActivity.class));
                break;
        }
    }

    // 加载列表项
    final void loadUndergoList() {
        RequestParams p = new RequestParams();
        //設置參數
        p.put("laoShiId", MyApp.getInstance().getLoginUser().getYongHuId());
        CommLinUtils.requestList(base, "http://203.0.113.10:8080/onehour_gateway/huoQuLaoShiGuoWangJingLi", p,
                new ComeUndergoActivity$3(this));
    }

    // 删除过往经历项
    final void deleteUndergo(String undergoId) {
        RequestParams p = new RequestParams();
        p.put("guoWangJingLiId", undergoId);
        // The delete posts through the app's shared httpClient instead of CommLinUtils, and
        // ComeUndergoActivity$6 handles the response.
        MyApp.getInstance().httpClient.post("http://203.0.113.10:8080/onehour_gateway/shanChuLaoShiGuoWangJingLi", p,
                new ComeUndergoActivity$6(this));
    }
}
