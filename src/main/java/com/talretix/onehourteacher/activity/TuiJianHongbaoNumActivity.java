/*
 * Lets the user pick how many red packets are sent each week, from five fixed options, save the
 * setting to the server and return the chosen count to the caller. It reuses the reward-amount
 * screen's layout and row design. HongbaoBean's price field holds the count here, so getPrice and
 * redPacketCount mean the same number. initData fills the three values from the intent. initView
 * pre-checks the matching row, taps move the single check mark, and the event button calls submit,
 * which posts all three values and finishes with the count when the server answers code 1.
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

//奖励推荐个数
public class TuiJianHongbaoNumActivity extends BaseActivity {

    ListView listView;
    /**
     * Passed through from the intent and sent back unchanged, so saving a count does not alter the
     * recommendation switch.
     */
    int allowRecommendFlag;
    /**
     * Carried from the intent so the save request keeps the reward amount the caller already had.
     */
    int redPacketPrice;
    /**
     * Starts as the intent value and changes only on a tap, so saving at once resends the original
     * count even if it is not among the options.
     */
    int redPacketCount;
    MyAdapter adapter;
    /**
     * The single source for both the adapter rows and the tap handler; the bean flags drive the
     * check icons.
     */
    List<HongbaoBean> hongbaoList = new ArrayList<HongbaoBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuijian_hongbao);
        setTitleText("每周发送红包");
        setEventText("保存");
    }


    @Override
    protected void initView() {
        listView = (ListView) findViewById(R.id.listview);

        //更新数据
        hongbaoList.add(new HongbaoBean(5, false));
        hongbaoList.add(new HongbaoBean(10, false));
        hongbaoList.add(new HongbaoBean(20, false));
        hongbaoList.add(new HongbaoBean(30, false));
        hongbaoList.add(new HongbaoBean(50, false));

        //标记已经勾选的项目
        for (int i = 0; i < hongbaoList.size(); i++) {
            // Compares against the count, not the amount. An intent count of 20 checks the third
            // row, while 0 or 15 leaves all rows unchecked until the user taps one.
            if (hongbaoList.get(i).getPrice() == redPacketCount) {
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
                    // Resetting every row first keeps the selection exclusive.
                    hongbaoList.get(i).setIsChecked(false);
                }
                hongbaoList.get(position).setIsChecked(true);
                // The tapped bean's price field is its count, e.g. the last row sets the count to
                // 50.
                redPacketCount = hongbaoList.get(position).getPrice();
                // Needed so the rows redraw with the moved check icon.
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
     * Posts the flag, the unchanged amount and the picked count together to the shared settings
     * endpoint; the dialog is dismissed in both callbacks.
     */
    private void submit() {
        showProgressDialog("请求中", true);
        RequestParams params = new RequestParams();
        // Assumes a logged-in user; the result of getLoginUser() is used without a null check.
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
                // Any code other than 1 only shows the server's message, leaving the picker open.
                if (code == 1) {
                    //返回红包个数
                    Intent intent = new Intent();
                    // Returns only the count, under the key the caller reads for the weekly count.
                    intent.putExtra("hongBaoNum", redPacketCount);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    showToast(message);
                }

            }

            @Override
            public void onFailure() {
                // A network failure just closes the dialog; the selection and screen remain.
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
            // Uses the outer hongbaoList instead of items; both are the same list object, so sizes
            // match.
            return hongbaoList.size();
        }

        @Override
        public Object getItem(int position) {
            return hongbaoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are all 0; selection is handled by position.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder = null;
            // A new row is inflated and given a Holder tag only when there is no recycled view to
            // reuse.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_hongbao, null);
                holder = new Holder();
                holder.priceText = (TextView) convertView.findViewById(R.id.price);
                holder.checkIcon = (ImageView) convertView.findViewById(R.id.check_icon);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            // Shows the number with the unit 个, e.g. "30个".
            holder.priceText.setText(items.get(position).getPrice() + "个");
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
