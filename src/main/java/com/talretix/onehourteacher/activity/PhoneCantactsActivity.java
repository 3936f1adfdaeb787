/*
 * Lists the phone's contacts, shows which ones are already added through the server, and lets the
 * user send a verification request to the others. onCreate builds the adapter and a Handler, then
 * getPhoneContacts reads the contacts on a background thread and posts to the handler. Message 2
 * triggers getDataForNet, which sends every number to the server, merges the reply into contacts
 * by index, sorts them and hands them to the adapter. Message 1 means the contacts permission was
 * refused. Numbers returned from the search or verification screens build up in selectedPhones,
 * and getView marks those rows as pending.
 */
package com.talretix.onehourteacher.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.aigestudio.datepicker.utils.LogUtil;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.adapter.ListItemAdapter;
import com.talretix.onehourteacher.bean.PhoneContactBean;
import com.talretix.onehourteacher.bean.ShouJiLianXiRenLieBiaoBean;
import com.talretix.onehourteacher.utils.CharacterParser;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.ContactUtil;
import com.talretix.onehourteacher.utils.GsonUtils;
import com.talretix.onehourteacher.utils.ImageTools;
import com.talretix.onehourteacher.utils.StringUtils;
import com.talretix.onehourteacher.view.CircleImageView;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PhoneCantactsActivity extends BaseActivity{
    /**
     * Obtained in onCreate but not read anywhere else in this class.
     */
    private CharacterParser characterParser;

    private ListView listView;

    ContactUtil contactUtil;
    MyAdapter adapter;
    Handler handler;

    List<PhoneContactBean> contacts;

    /**
     * Comma-terminated list of numbers, such as "111,222,", grown by onActivityResult and checked
     * in getView.
     */
    String selectedPhones="";//待验证的手机号码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_cantacts);
        setTitleText("通讯录");

        findViewById(R.id.re_search).setOnClickListener(this);
        characterParser = CharacterParser.getInstance();

        listView = (ListView) findViewById(R.id.listview);

        adapter = new MyAdapter(this, base);
        listView.setAdapter(adapter);
        contacts = new ArrayList<>();
        // Created on the thread that runs onCreate, so handleMessage runs there even though the
        // messages come from the contact-reading thread.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        showToast("读取联系人权限被拒绝");
                        break;
                    case 2:
                        getDataForNet();
                        break;
                }
            }
        };
        getPhoneContacts();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 56 is shared by the search screen and the add button's verification screen,
        // so a result from either one lands here.
        if (requestCode == 56 && resultCode == RESULT_OK) {
            String shouJiHaoMa = data.getStringExtra("shouJiHaoMa");
            if(!TextUtils.isEmpty(shouJiHaoMa)){
                // Each returned number is appended with a trailing comma, for example "111," then
                // "111,222,", and the refresh lets matching rows show 待验证.
                selectedPhones+=shouJiHaoMa+",";
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops queued messages so that a read finishing after the screen is gone does not
            // start getDataForNet.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    /**
     * 获取联系人姓名和电话号码，并赋值给contacts
     */
    private void getPhoneContacts() {
        contactUtil = new ContactUtil(base);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A SecurityException from reading contacts becomes message 1; an empty result
                    // sends no message, so the list stays blank.
                    contacts.addAll(contactUtil.getContacts());
                    if(contacts!=null&&contacts.size()>0){
                        handler.sendEmptyMessage(2);
                    }
                } catch (SecurityException e) {
                    handler.sendEmptyMessage(1);
                }
            }
        }).start();
    }

    /**
     * 通讯里查询手机联系人列表
     */
    final void getDataForNet() {
        String phone = "";
        // Joins the numbers with commas and no trailing comma, so three contacts A, B and C give
        // "A,B,C".
        for(int i = 0;i<contacts.size();i++){
            if(i==0){
                phone+=contacts.get(i).Phone;
            }else{
                phone+=","+contacts.get(i).Phone;
            }
        }
        RequestParams params = new RequestParams();
        params.put("yongHuId", MyApp.getInstance().getLoginUser().getYongHuId());
        params.put("shouJiHaoMas", phone);
        CommLinUtils.requestJsonConditional(base, "http://203.0.113.10:8080/onehour_gateway/shouJiLianXiRenLieBiao", params, ispause, new CommLinUtils.HttpCallBack() {
            @Override
            public void onSuccess(JSONObject object) {
                ShouJiLianXiRenLieBiaoBean shouJiLianXiRenLieBiaoBean = GsonUtils.fromJson(object.toString(), ShouJiLianXiRenLieBiaoBean.class);
                if(shouJiLianXiRenLieBiaoBean.code.equals("1")){
                    List<PhoneContactBean>list=shouJiLianXiRenLieBiaoBean.list;
                    if(list!=null&&list.size()>0){
                        // The reply is merged by position: entry i updates contact i's flag and
                        // avatar URL, and it updates the user id only when the reply carries one,
                        // so the server list must follow the order of the numbers sent.
                        for(int i = 0;i<list.size();i++){
                          if(list.get(i).yongHuId==null){
                              contacts.get(i).biaoZhi=list.get(i).biaoZhi;
                              contacts.get(i).touXiangUrl=list.get(i).touXiangUrl;
                          }else{
                              contacts.get(i).biaoZhi=list.get(i).biaoZhi;
                              contacts.get(i).touXiangUrl=list.get(i).touXiangUrl;
                              contacts.get(i).yongHuId=list.get(i).yongHuId;
                          }
                        }
                        // 根据a-z进行排序源数据
                        Collections.sort(contacts, new Comparator() {
                            @Override
                            public int compare(Object lhs, Object rhs) {
                                return compareSortLetters((PhoneContactBean) lhs, (PhoneContactBean) rhs);
                            }

                            public int compareSortLetters(PhoneContactBean lhs, PhoneContactBean rhs) {
                                return lhs.sortLetters.compareTo(rhs.sortLetters);
                            }
                        });
                        adapter.setList(contacts);
                    }
                }else{
                    // A code other than "1" shows the server message and keeps the current list.
                    showToast(shouJiLianXiRenLieBiaoBean.message);
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure() {
                dismissProgressDialog();
                showToast("获取联系人列表失败");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.re_search://搜索
                // Uses request code 56 so the number picked in search is handled like one from the
                // add button.
                startActivityForResult(new Intent(base,SearchPhoneActivity.class),56);

                break;
        }
    }

    /**
     * Also acts as a SectionIndexer, but only to decide which rows show a letter header;
     * getSections returns null.
     */
    static class MyAdapter extends ListItemAdapter<PhoneContactBean> implements SectionIndexer {
        final PhoneCantactsActivity activity;

        public MyAdapter(PhoneCantactsActivity activity,Context context) {
            super(context);
            this.activity = activity;
        }

        static class ViewHolder {
            final MyAdapter adapter;
            ViewHolder(MyAdapter adapter) {
                this.adapter=adapter;
            }
            CircleImageView avatar;
            TextView nameText;
            TextView phoneText;
            TextView statusText;
            Button addButton;
            ImageView statusImage;
            TextView sectionLetter;
            LinearLayout sectionLayout;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder=new ViewHolder(this);
                convertView = View.inflate(activity.base, R.layout.item_phone_cantacts, null);
                holder.avatar = (CircleImageView) convertView.findViewById(R.id.circleImageView);
                holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
                holder.phoneText = (TextView) convertView.findViewById(R.id.tv_phone);
                holder.statusText = (TextView) convertView.findViewById(R.id.tv_status);
                holder.addButton = (Button) convertView.findViewById(R.id.btn_add);
                holder.statusImage = (ImageView) convertView.findViewById(R.id.iv_status);
                holder.sectionLetter = (TextView) convertView.findViewById(R.id.group_title);
                holder.sectionLayout = (LinearLayout) convertView.findViewById(R.id.layout_section);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final PhoneContactBean bean = list.get(position);

            // A recycled row may still show the previous contact's state, so every status view is
            // hidden first and then reshown as needed.
            holder.statusImage.setVisibility(View.GONE);
            holder.addButton.setVisibility(View.GONE);
            holder.statusText.setVisibility(View.GONE);
            // A row shows a header only when it is the first row carrying its leading letter. For
            // example, if rows 3 and 4 both start with 'B', only row 3 gets the header.
            if(position == getPositionForSection(getSectionForPosition(position))){
                holder.sectionLayout.setVisibility(View.VISIBLE);
                holder.sectionLetter.setText(bean.getSortLetters());
            }else{
                holder.sectionLayout.setVisibility(View.GONE);
            }
            // Flag "2" marks an already added contact; any other flag shows the add button.
            if(bean.biaoZhi.equals("2")){
                // 已添加状态
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setText("已添加");
            }else{
                // 未添加状态
                holder.addButton.setVisibility(View.VISIBLE);
                holder.addButton.setText("添加");
                holder.addButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent=new Intent(activity.base,AskVerifyActivity.class);
                        intent.putExtra("shouJiHaoMa",bean.Phone);
                        // The greeting uses the real name, or the nickname when the real name is
                        // empty, giving "我是" followed by that name.
                        if(StringUtils.isEmpty(MyApp.getInstance().getLoginUser().getZhenShiXingMin())){
                            intent.putExtra("neiRong","我是"+MyApp.getInstance().getLoginUser().getNiCheng());
                        }else{
                            intent.putExtra("neiRong","我是"+MyApp.getInstance().getLoginUser().getZhenShiXingMin());
                        }

                        // Started from the activity so the result returns to its onActivityResult
                        // under code 56.
                        activity.startActivityForResult(intent,56);
                    }
                });
            }
            // A comma is added in front of selectedPhones and the number is wrapped in commas, so
            // "22" does not match inside ",111,222,"; a match overrides the status label and the
            // add button set above.
            if(!TextUtils.isEmpty(activity.selectedPhones) && !TextUtils.isEmpty(bean.Phone) && (","+activity.selectedPhones).contains(","+bean.Phone+",")){
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setText("待验证");
                holder.addButton.setVisibility(View.GONE);
            }
            ImageTools.getImageLoader().displayImage(bean.touXiangUrl,holder.avatar,ImageTools.getCircleOptionsDefault());
            holder.nameText.setText(bean.DisPlayName);
            holder.phoneText.setText(bean.Phone);

            return convertView;
        }

        @Override
        public Object[] getSections() {
            return null;
        }

        @Override
        public int getPositionForSection(int sectionIndex) {
            // Scans from the top for the first row whose uppercased leading character has the
            // given code, and returns -1 if no row does.
            for (int i = 0; i < getCount(); i++) {
                String sortStr = list.get(i).getSortLetters();
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == sectionIndex) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public int getSectionForPosition(int position) {
            LogUtil.d("getSectionForPosition>>>>  " + list.get(position).getSortLetters());
            // The section number is the character code of the first sort letter, for example 'B'
            // gives 66.
            return list.get(position).getSortLetters().charAt(0);
        }
    }
}
