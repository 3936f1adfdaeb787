/*
 * Lets the user arrange the lesson sessions for a parent's purchase. The screen shows how many
 * sessions and hours were bought, lists the sessions added so far, and hands the list back once it
 * covers them. initData reads the parent id, phone, default session length, total hours, session
 * count, a type flag and the existing session list from the launching intent, and onCreate builds
 * the header texts and the list from those. Adding and editing both open KeciAnPaiTimeActivity
 * with request code 0x54, passing the current list and the hours still unassigned.
 * onActivityResult merges the returned sessions, sorts them, refreshes the header and adapter, and
 * confirming returns the list with RESULT_OK.
 */
package com.talretix.onehourteacher.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.adapter.KeCiAnPaiAdapter;
import com.talretix.onehourteacher.bean.KeCiAnPaiTimeBean;
import com.talretix.onehourteacher.swipemenulistview.SwipeMenu;
import com.talretix.onehourteacher.swipemenulistview.SwipeMenuCreator;
import com.talretix.onehourteacher.swipemenulistview.SwipeMenuItem;
import com.talretix.onehourteacher.swipemenulistview.SwipeMenuListView;
import com.talretix.onehourteacher.utils.BitmapLinUtils;
import com.talretix.onehourteacher.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class KeCiAnPaiActivity extends BaseActivity {

    @BindView(R.id.keci_anpai_topTitle)
    TextView keciAnpaiTopTitle;
    @BindView(R.id.keci_anpai_list)
    SwipeMenuListView keciAnpaiList;
    @BindView(R.id.ll_chuli_call)
    LinearLayout llChuliCall;
    @BindView(R.id.keci_anpai_btn)
    LinearLayout keciAnpaiBtn;

    @BindView(R.id.keci_anpai_midTitle)
    TextView keciAnpaiMidTitle;
    @BindView(R.id.keci_anpai_bottom_layout)
    LinearLayout keciAnpaiBottomLayout;
    String parentId;
    String phone;
    /**
     * Default length of a new session, sent as "shichang" when adding; it is 1 when the intent
     * carries no value.
     */
    double lessonDuration;
    double totalHours;
    /**
     * Recomputed before each use as totalHours minus the length of every listed session, e.g. 10
     * total with sessions of 2 and 1.5 leaves 6.5.
     */
    double remainingHours;
    List<KeCiAnPaiTimeBean> timeList = new ArrayList<>();
    KeCiAnPaiAdapter adapter;
    /**
     * Each result first clears the previous list and then replaces it with the one from the result
     * intent.
     */
    List<KeCiAnPaiTimeBean> changedTimeList = new ArrayList<>();
    int type=0;
    /**
     * Number of sessions the parent bought; initData overwrites the initial 7 with the "keci"
     * extra, or with 0 when that extra is absent.
     */
    int lessonCount=7;

    @Override
    protected void initData() {
        parentId = getIntent().getStringExtra("jiazhangId");
        phone = getIntent().getStringExtra("phone");
        lessonDuration = getIntent().getDoubleExtra("keCiChangDu", 1);
        totalHours = getIntent().getDoubleExtra("zongkeshi", 0);
        lessonCount = getIntent().getIntExtra("keci",0);
        type = getIntent().getIntExtra("type",0);
        timeList = (List<KeCiAnPaiTimeBean>) getIntent().getSerializableExtra("arrayListTime");


    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sums the session lengths in the incoming list; the total is shown as the hours already
        // added.
        double sum = 0;
        setContentView(R.layout.activity_keci_anpai);
        ButterKnife.bind(this);
        setTitleText("课次安排");
        setEventText("确定");
        for (int i = 0; i < timeList.size(); i++) {
            sum = sum + timeList.get(i).getKeCiShiChang();
        }

        // The top line shows the purchased session count and total hours, and the middle line
        // shows what has been added, e.g. three 1.5-hour sessions show 3 and 4.5.
        Spanned textTopNum = Html.fromHtml("<font color=#333333>家长已购买 </font><font color=#FA5559> "+lessonCount+"</font>" +
                "<font color=#333333> 课次,共 </font><font color=#FA5559>"+totalHours+"</font><font color=#333333> 课时</font>");
        Spanned textMidNum = Html.fromHtml("<font color=#333333>您已添加 </font><font color=#FA5559>" + timeList.size()
                + "</font><font color=#333333> 课次,共 </font><font color=#FA5559>" + sum + "</font><font color=#333333> 课时</font>");

        keciAnpaiTopTitle.setText(textTopNum);
        keciAnpaiMidTitle.setText(textMidNum);
        adapter = new KeCiAnPaiAdapter(base);
        keciAnpaiList.setAdapter(adapter);
        //滑动功能
        keciAnpaiList.setMenuCreator(new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {

                // Each row gets a single delete item 50dp wide, and taps on it reach the menu-item
                // listener below.
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());

                deleteItem.setWidth(BitmapLinUtils.dip2px(base, 50));
                // 设置item的背景
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF5, 0x55, 0x59)));
                //.设置显示的标题////.设置标题的字体大小//。设置标题的字体颜色
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(14);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        });

        keciAnpaiList.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The row is removed through the adapter, and the count and hour sum below are
                // recomputed from the adapter's list rather than from timeList.
                adapter.removeItem(position);
                // Once the last row is gone, the empty-state layout replaces the list and the
                // bottom button.
                if ((adapter.getList().size() == 0)) {

                    keciAnpaiBottomLayout.setVisibility(View.VISIBLE);
                    keciAnpaiList.setVisibility(View.GONE);
                    keciAnpaiBtn.setVisibility(View.GONE);

                }
                double sum = 0;
                for (int i = 0; i < adapter.getList().size(); i++) {
                    sum = sum + ((KeCiAnPaiTimeBean) adapter.getList().get(i)).getKeCiShiChang();
                }
                Spanned textMidEvent = Html
                        .fromHtml("<font color=#333333>您已添加 </font><font color=#FA5559>" + adapter.getList().size()
                                + "</font><font color=#333333> 课次,共 </font><font color=#FA5559>" + sum + "</font><font color=#333333> 课时</font>");
                keciAnpaiMidTitle.setText(textMidEvent);
                return false;
            }
        });
        //修改
        keciAnpaiList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Editing sends the tapped session's length, date and time with changeType 1 and
                // asks the picker for exactly one session (selectNum 1).
                KeCiAnPaiTimeBean bean = (KeCiAnPaiTimeBean) parent.getAdapter().getItem(position);
                remainingHours = totalHours;
                Intent intent = new Intent(base, KeciAnPaiTimeActivity.class);

                intent.putExtra("type",type);
                intent.putExtra("changeType", 1);
                intent.putExtra("jiazhangId", parentId);

                intent.putExtra("selectNum", 1);
                intent.putExtra("shichang", bean.getKeCiShiChang());
                intent.putExtra("selectDate", bean.getDate());
                intent.putExtra("toTimeList", (Serializable) timeList);
                intent.putExtra("toTime", bean.getTime());
                intent.putExtra("totalKeci", lessonCount);
                // The hours left to assign subtract every listed session, including the one being
                // edited.
                for (int i = 0; i < timeList.size(); i++) {
                    remainingHours = remainingHours - timeList.get(i).getKeCiShiChang();
                }
                intent.putExtra("keFenPeiShiJian", remainingHours);
                // The position comes back as changePosition, so onActivityResult can drop the old
                // entry before adding its replacement.
                intent.putExtra("changePosition", position);
                startActivityForResult(intent, 0X54);

            }
        });


        adapter.setList(timeList);
        // Shows either the empty-state layout or the list with its button, never both, depending
        // on whether any session exists.
        if (timeList.size() == 0) {
            keciAnpaiBottomLayout.setVisibility(View.VISIBLE);
            keciAnpaiList.setVisibility(View.GONE);
            keciAnpaiBtn.setVisibility(View.GONE);

        } else {

            keciAnpaiBottomLayout.setVisibility(View.GONE);
            keciAnpaiList.setVisibility(View.VISIBLE);
            keciAnpaiBtn.setVisibility(View.VISIBLE);

        }

        // The call row is made visible only when a phone number was passed in.
        if (!StringUtils.isEmpty(phone)) {
            llChuliCall.setVisibility(View.VISIBLE);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 0X54) {
            changedTimeList.clear();
            // Adding returns no changePosition, so the -1 default skips the removal; editing first
            // removes the old entry at its index.
            int position = data.getIntExtra("changePosition", -1);
            if (position != -1) {
                timeList.remove(position);
            }
            changedTimeList = (List<KeCiAnPaiTimeBean>) data.getSerializableExtra("timeList");
            // The returned sessions are appended, so a single return can add several sessions.
            timeList.addAll(changedTimeList);
            // Visibility changes only when the list is non-empty; an empty result leaves the
            // current layout as it is.
            if (timeList.size() != 0) {

                keciAnpaiBottomLayout.setVisibility(View.GONE);
                keciAnpaiList.setVisibility(View.VISIBLE);
                keciAnpaiBtn.setVisibility(View.VISIBLE);

            }
            // Joins date and time with a space and compares the strings, so the order is
            // lexicographic and matches time order only when both fields use fixed-width,
            // zero-padded text.
            Collections.sort(timeList, new Comparator() {

                @Override
                public int compare(Object o1, Object o2) {
                    KeCiAnPaiTimeBean date1 = (KeCiAnPaiTimeBean) o1;
                    KeCiAnPaiTimeBean date2 = (KeCiAnPaiTimeBean) o2;
                    return compareByDateTime(date1,date2);
                }

                private int compareByDateTime(KeCiAnPaiTimeBean date1, KeCiAnPaiTimeBean date2) {
                    return (date1.getDate()+ " " + date1.getTime()).compareTo(date2.getDate()+ " " + date2.getTime());
                }
            });

            double sum = 0;
            for (int i = 0; i < timeList.size(); i++) {
                sum = sum + timeList.get(i).getKeCiShiChang();
            }
            Spanned textMidEvent = Html
                    .fromHtml("<font color=#333333>您已添加 </font><font color=#FA5559>" + timeList.size()
                            + "</font><font color=#333333> 课次,共 </font><font color=#FA5559>" + sum + "</font><font color=#333333> 课时</font>");
            keciAnpaiMidTitle.setText(textMidEvent);
            // The adapter receives the merged, sorted list, so the rows match the header counts.
            adapter.setList(timeList);
        }
    }

    @Override
    @OnClick({R.id.ll_chuli_call, R.id.keci_anpai_add_btn, R.id.keci_anpai_btn})
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.ll_chuli_call:
                //拨打电话

                Intent phoneintent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phone));
                startActivity(phoneintent);

                break;
            // Both the bottom button and the empty-state add button open the picker for new
            // sessions.
            case R.id.keci_anpai_btn:
            case R.id.keci_anpai_add_btn:
                // Adding is refused once the list holds the purchased count; when lessonCount is
                // 0, adding is always refused.
                if(lessonCount<=timeList.size()){
                    showToast("多于家长指定课次！");
                    return;
                }
                remainingHours = totalHours;
                intent = new Intent(base, KeciAnPaiTimeActivity.class);
                intent.putExtra("toTimeList", (Serializable) timeList);
                intent.putExtra("type",type);
                intent.putExtra("jiazhangId", parentId);
                intent.putExtra("shichang", lessonDuration);
                intent.putExtra("totalKeci",lessonCount);
                for (int i = 0; i < timeList.size(); i++) {
                    remainingHours = remainingHours - timeList.get(i).getKeCiShiChang();
                }
                intent.putExtra("keFenPeiShiJian", remainingHours);
                // selectNum is how many sessions can still be added, e.g. 8 bought with 5 listed
                // allows 3.
                intent.putExtra("selectNum", lessonCount-timeList.size());
                startActivityForResult(intent, 0X54);

                break;
            // Confirming requires at least the purchased number of sessions and no unassigned
            // hours.
            case R.id.ll_Top_Event:

                if(timeList.size()<lessonCount){
                    showToast("少于家长指定课次，请重新调整提交");
                    return;
                }
                remainingHours = totalHours;
                for (int i = 0; i < timeList.size(); i++) {
                    remainingHours = remainingHours - timeList.get(i).getKeCiShiChang();
                }
                // Only a positive remainder blocks, e.g. 10 total hours against 9.5 assigned shows
                // 0.5; a remainder of zero or below returns the list.
                if (remainingHours > 0) {
                    showToast("还有" + remainingHours + "小时没安排");

                } else {
                    intent = new Intent();
                    // The list is returned under the same "arrayListTime" key that initData reads.
                    intent.putExtra("arrayListTime", (Serializable) timeList);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }

                break;
            default:
                break;

        }
    }

}
