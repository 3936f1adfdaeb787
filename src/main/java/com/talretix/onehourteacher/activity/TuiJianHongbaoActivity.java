/*
 * Lets the user pick the reward amount paid to a recommender from five fixed options, save it to
 * the server and hand the chosen amount back to the screen that opened this one. initData reads
 * the current flag, amount and count from the launching intent. initView builds the option list
 * and pre-checks the row whose amount matches. Each tap moves the single check mark and updates
 * redPacketPrice. The title-bar event button calls submit, which posts all three values and, on
 * code 1, finishes with the amount as the result.
 */
package com.talretix.onehourteacher.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.bean.HongbaoBean;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.CommLinUtils.HttpCallBack;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置推荐好友奖励红包
 */
public class TuiJianHongbaoActivity extends BaseActivity {

    ListView listView;
    /**
     * Read from the intent and sent back unchanged by submit; nothing on this screen edits it.
     */
    int allowRecommendFlag;
    /**
     * Starts as the intent value and is replaced on each tap, so saving without a tap resends
     * whatever the caller passed, even a value that matches no option, such as 3.
     */
    int redPacketPrice;
    /**
     * Passed through from the intent so the save request keeps the count the caller already had.
     */
    int redPacketCount;
    MyAdapter adapter;
    /**
     * Shared by the adapter and the click listener; the isChecked flags in these beans are the
     * only selection state, and getView draws from them.
     */
    List<HongbaoBean> hongbaoList = new ArrayList<HongbaoBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuijian_hongbao);
        setTitleText("奖励推荐者红包");
        setEventText("保存");
    }

    @Override
    protected void initView() {
        listView = (ListView) findViewById(R.id.listview);

        //更新数据
        hongbaoList.add(new HongbaoBean(1, false));
        hongbaoList.add(new HongbaoBean(2, false));
        hongbaoList.add(new HongbaoBean(5, false));
        hongbaoList.add(new HongbaoBean(8, false));
        hongbaoList.add(new HongbaoBean(10, false));

        //标记已经勾选的项目
        for (int i = 0; i < hongbaoList.size(); i++) {
            // Relies on initData having filled redPacketPrice first. An intent value of 5 checks
            // the third row; 0 or any value outside 1, 2, 5, 8 and 10 leaves every row unchecked.
            if (hongbaoList.get(i).getPrice() == redPacketPrice) {
                hongbaoList.get(i).setIsChecked(true);
            }
        }

        //适配器
        adapter = new MyAdapter(base, hongbaoList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //点击后,列表其他项设为未选中,点击项设为选中
                for (int i = 0; i < hongbaoList.size(); i++) {
                    // Clearing every flag before setting the tapped one keeps at most one row
                    // checked.
                    hongbaoList.get(i).setIsChecked(false);
                }
                hongbaoList.get(position).setIsChecked(true);
                redPacketPrice = hongbaoList.get(position).getPrice();
                // Redraws all rows so the old check icon is replaced at the same time the new one
                // appears.
                adapter.notifyDataSetChanged();

            }
        });
    }

    @Override
    protected void initData() {
        //接收intent数据
        Intent intent = getIntent();
        allowRecommendFlag = intent.getIntExtra("yunXuBeiTuiJianBiaoZhi", 0);
        redPacketPrice = intent.getIntExtra("hongBaoPrice", 0);
        redPacketCount = intent.getIntExtra("hongBaoNum", 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_Top_Event:
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the whole setting set, not just the amount, because the same endpoint stores all three
     * values. The progress dialog is closed in both callbacks.
     */
    private void submit() {
        showProgressDialog("请求中", true);
        RequestParams params = new RequestParams();
        // Needs a logged-in user, because getLoginUser() is dereferenced with no check.
        params.put("yongHuId", MyApp.getInstance().getLoginUser().getYongHuId());
        params.put("yunXuBeiTuiJianBiaoZhi", allowRecommendFlag);
        params.put("hongBao", redPacketPrice);
        params.put("hongBaoShu", redPacketCount);
        Log.d("获取推荐设置", "http://203.0.113.10:8080/onehour_gateway/tuiJianSheZhi?" + params.toString());
        CommLinUtils.requestJsonConditional(this, "http://203.0.113.10:8080/onehour_gateway/tuiJianSheZhi", params, ispause, new HttpCallBack() {

            @Override
            public void onSuccess(JSONObject json) {
                dismissProgressDialog();
                int code = json.optInt("code");
                String message = json.optString("message");
                // Only code 1 counts as saved. Any other code shows the server message and keeps
                // the screen open, so the user can try again.
                if (code == 1) {
                    //返回红包金额
                    Intent intent = new Intent();
                    // Returns only the amount, under the same key the caller used to pass it in.
                    intent.putExtra("hongBaoPrice", redPacketPrice);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    showToast(message);
                }
            }

            @Override
            public void onFailure() {
                // On a transport failure only the dialog is closed, so the screen stays open with
                // the user's choice intact.
                dismissProgressDialog();
            }
        });
    }

    //适配器
    class MyAdapter extends BaseAdapter {
        Context context;
        List<HongbaoBean> items;

        public MyAdapter(Context context, List<HongbaoBean> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            // Reads the outer hongbaoList rather than items. Both refer to the same list passed to
            // the constructor, so the count and the rows agree.
            return hongbaoList.size();
        }

        @Override
        public Object getItem(int position) {
            return hongbaoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; the click listener works from position, not id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder = null;
            // Inflates and tags a row only when no recycled view is offered; otherwise the cached
            // Holder is reused and just refilled below.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_hongbao, null);
                holder = new Holder();
                holder.priceText = (TextView) convertView.findViewById(R.id.price);
                holder.checkIcon = (ImageView) convertView.findViewById(R.id.check_icon);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            // Appends the yuan unit, so an option of 8 shows "8元".
            holder.priceText.setText(items.get(position).getPrice() + "元");
            if (items.get(position).isChecked) {
                holder.checkIcon.setBackground(context.getResources().getDrawable(R.drawable.icon_selected));
            } else {
                holder.checkIcon.setBackground(context.getResources().getDrawable(R.drawable.icon_unselected2));
            }
            return convertView;
        }
    }

    class Holder {
        TextView priceText;
        ImageView checkIcon;
    }

}
