/*
 * Shows the teacher's profile tab: a header image, avatar, nickname, message icon, four count
 * badges and entries that open other activities. initView sizes the header and status-bar row and
 * binds the views. It registers the entry click handlers only when a logged-in user with a phone
 * number exists. Whenever the fragment resumes, or is shown again after being hidden, with a
 * logged-in user, it refreshes the icon, nickname and avatar and calls loadStats, whose callback
 * fills the badges. Order entries start OrderActivity with request code 53, and a RESULT_OK for
 * that code switches MainActivity to tab 0.
 */
package com.talretix.onehourteacher.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.activity.BrokerManagerActivity;
import com.talretix.onehourteacher.activity.CertificatedDataActivity;
import com.talretix.onehourteacher.activity.LoginActivity;
import com.talretix.onehourteacher.activity.MainActivity;
import com.talretix.onehourteacher.activity.MyDataActivity;
import com.talretix.onehourteacher.activity.MyDetailDataActivity;
import com.talretix.onehourteacher.activity.MyEvaluateActivity;
import com.talretix.onehourteacher.activity.MyNewsActivity;
import com.talretix.onehourteacher.activity.MyVoucherActivity;
import com.talretix.onehourteacher.activity.MyWalletActivity;
import com.talretix.onehourteacher.activity.OrderActivity;
import com.talretix.onehourteacher.activity.PinKeListActivity;
import com.talretix.onehourteacher.activity.SettingsActivity;
import com.talretix.onehourteacher.activity.ShouKeDataActivity;
import com.talretix.onehourteacher.activity.YinSiSettingsActivity;
import com.talretix.onehourteacher.utils.BitmapLinUtils;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.ImageTools;
import com.talretix.onehourteacher.utils.NianJiXueKeUtil;
import com.talretix.onehourteacher.view.CircleImageView;
import com.loopj.android.http.RequestParams;

@SuppressLint("InflateParams")
public class Main04MyselfFragment extends FragmentLin implements View.OnClickListener {

    /**
     * Row pushed down by the status bar height on API 21 and later.
     */
    LinearLayout statusBarLayout;

    public ImageView msgIcon;
    private TextView nickNameView;
    private CircleImageView avatarView;

    private ImageView headerImage;

    /**
     * These four are package-private so the Main04MyselfFragment$1 callback can write to them
     * directly.
     */
    TextView certifiedCountView;        //认证数
    TextView pendingOrderCountView;        //待接单数
    TextView pendingLessonCountView;        //待授课数
    TextView reviewCountView;        //评价数

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_04;
    }

    @Override
    protected void initView() {

        statusBarLayout = (LinearLayout) rootView.findViewById(R.id.lin01);
        headerImage = (ImageView) rootView.findViewById(R.id.imageview3);
        // On API 21+ the platform "status_bar_height" dimen becomes the row's top margin and is
        // also added to the 200dp header height, so the header grows by the same amount the row
        // moves down. For example, a 72px status bar with dpToPx(200) giving 600px yields a 672px
        // header.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            int topMargin = 0;
            int resourceId = getResources().getIdentifier("status_bar_height",
                    "dimen", "android");
            // If the dimen is not found, topMargin stays 0, the row gets no margin and the header
            // is exactly 200dp.
            if (resourceId > 0) {
                topMargin = getResources().getDimensionPixelSize(resourceId);
                lp.setMargins(0,
                        topMargin,
                        0,
                        0);
            }

            statusBarLayout.setLayoutParams(lp);

            LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT, topMargin + BitmapLinUtils.dpToPx(activity, 200.0F));
            headerImage.setLayoutParams(lp2);

        } else {
            // Below API 21 there is no status-bar offset, so the header is a fixed 200dp.
            LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT, BitmapLinUtils.dpToPx(activity, 200.0F));
            headerImage.setLayoutParams(lp2);
        }

        //背景图片
        Bitmap sBitmap = BitmapLinUtils.readBitmap(activity, R.drawable.tzon_vip_bg);
        // If readBitmap returns null, the header keeps whatever the layout gave it.
        if (sBitmap != null) {
            headerImage.setImageBitmap(sBitmap);
        }
        msgIcon = (ImageView) rootView.findViewById(R.id.iv_msg);
        // The message entry always gets a listener, because onClick itself sends a logged-out user
        // to LoginActivity.
        rootView.findViewById(R.id.rl_msg).setOnClickListener(this);
        // Starts with the no-unread icon; onResume and onHiddenChanged pick the real one.
        msgIcon.setImageResource(R.drawable.msg_02);
        certifiedCountView = (TextView) rootView.findViewById(R.id.all_count);
        pendingOrderCountView = (TextView) rootView.findViewById(R.id.neo_count);
        pendingLessonCountView = (TextView) rootView.findViewById(R.id.pay_count);
        reviewCountView = (TextView) rootView.findViewById(R.id.comment_count);

        //头像
        avatarView = (CircleImageView) rootView.findViewById(R.id.civ_head_img);
        avatarView.setOnClickListener(this);
        nickNameView = (TextView) rootView.findViewById(R.id.tv_phone);
        // Without a login user or a phone number these entries get no listener; only the avatar
        // and the message entry stay clickable.
        if (MyApp.getInstance().getLoginUser() == null || MyApp.getInstance().getLoginUser().getDianHua() == null) {
        } else {

            //事件
            rootView.findViewById(R.id.ll_all_order).setOnClickListener(this);
            rootView.findViewById(R.id.ll_neo).setOnClickListener(this);
            rootView.findViewById(R.id.ll_pay).setOnClickListener(this);
            rootView.findViewById(R.id.ll_comment).setOnClickListener(this);
            rootView.findViewById(R.id.rl_my_money).setOnClickListener(this);
            rootView.findViewById(R.id.rl_my_voucher).setOnClickListener(this);
            rootView.findViewById(R.id.rl_my_pingjia).setOnClickListener(this);

            rootView.findViewById(R.id.rl_my_xiaota).setOnClickListener(this);
            rootView.findViewById(R.id.rl_my_class).setOnClickListener(this);
            rootView.findViewById(R.id.ll_setting).setOnClickListener(this);
            rootView.findViewById(R.id.rl_my_credentials).setOnClickListener(this);
            rootView.findViewById(R.id.ll_my_data).setOnClickListener(this);
            rootView.findViewById(R.id.rl_yinsi).setOnClickListener(this);
            rootView.findViewById(R.id.rl_lalaban).setOnClickListener(this);

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // With no login user nothing is refreshed and no request is sent.
        if (MyApp.getInstance().getLoginUser() == null) {
        } else {

            MyApp.getInstance().finishAllIfNotLoggedIn();
            // The has-messages icon needs the host to be a MainActivity with an unread total above
            // 0; any other host, or a total of 0, shows msg_02.
            if (activity != null && activity instanceof MainActivity && ((MainActivity) activity).getUnreadMsgCountTotal() > 0) {
                msgIcon.setImageResource(R.drawable.ic_messages_has);
            } else {
                msgIcon.setImageResource(R.drawable.msg_02);
            }

            // Nickname, avatar and stats are reloaded on every resume, so changes made in other
            // activities appear on return.
            nickNameView.setText(MyApp.getInstance().getLoginUser().getNiCheng());
            // The avatar is loaded only for a non-empty URL; otherwise the view keeps its current
            // image.
            if (!TextUtils.isEmpty(MyApp.getInstance().getLoginUser().getTouXiangUrl())) {

                ImageTools.getImageLoader().displayImage(MyApp.getInstance().getLoginUser().getTouXiangUrl(), avatarView,
                        ImageTools.getCircleOptionsDefault());
            }
            //请求服务器
            loadStats();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_msg:
                // Only this entry checks login. A logged-out user gets LoginActivity, and the host
                // activity is finished.
                if (MyApp.getInstance().isLoggedIn()) {
                    activity.startActivity(new Intent(activity, MyNewsActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    getActivity().finish();
                }
                break;
            case R.id.civ_head_img://我的   头像
                activity.startActivity(new Intent(getActivity(), MyDataActivity.class));
                break;
            case R.id.rl_my_credentials://我的认证
                activity.startActivity(new Intent(getActivity(), CertificatedDataActivity.class));
                break;

            //我的订单
            case R.id.ll_all_order:
                // All four order entries open OrderActivity with request code 53. ll_all_order
                // passes no "Index"; ll_neo, ll_pay and ll_comment pass 1, 2 and 3. Because the
                // fragment's own startActivityForResult is used, the result comes back to this
                // fragment's onActivityResult.
                startActivityForResult(new Intent((MainActivity) getActivity(), OrderActivity.class), 53);
                break;
            case R.id.ll_neo:
                startActivityForResult(new Intent((MainActivity) getActivity(), OrderActivity.class).putExtra("Index", 1), 53);
                break;

            case R.id.ll_pay:
                startActivityForResult(new Intent((MainActivity) getActivity(), OrderActivity.class).putExtra("Index", 2), 53);
                break;

            case R.id.ll_comment:
                startActivityForResult(new Intent((MainActivity) getActivity(), OrderActivity.class).putExtra("Index", 3), 53);
                break;

            case R.id.rl_my_money://我的钱包
                startActivity(new Intent(getActivity(), MyWalletActivity.class));
                break;
            case R.id.rl_my_voucher://代金券
                startActivity(new Intent(getActivity(), MyVoucherActivity.class));
                break;
            //我的评价
            case R.id.rl_my_pingjia:
                // Reads the login user without a null check. This entry only gets a listener when
                // a user existed at initView. The name extra is the nickname with "老师" appended.
                startActivity(new Intent(getActivity(), MyEvaluateActivity.class)
                        .putExtra("laoShiId", MyApp.getInstance().getLoginUser().getYongHuId())
                        .putExtra("touXiangUrl", MyApp.getInstance().getLoginUser().getTouXiangUrl())
                        .putExtra("laoShiName", MyApp.getInstance().getLoginUser().getNiCheng() + "老师")
                );
                break;
            case R.id.ll_setting://设置
                startActivity(new Intent(getActivity(), SettingsActivity.class));
                break;
            case R.id.rl_my_class:// 我的班级
                startActivity(new Intent(getActivity(), PinKeListActivity.class));

                break;
            case R.id.rl_lalaban:
                startActivity(new Intent(getActivity(), BrokerManagerActivity.class));

                break;
            case R.id.ll_my_data:// 我的资料
                startActivity(new Intent(getActivity(), MyDetailDataActivity.class));
                break;
            case R.id.rl_yinsi://隐私设置
                startActivity(new Intent(getActivity(), YinSiSettingsActivity.class));
                break;
            case R.id.rl_my_xiaota:// 我的授课
                // When getLoginBean is null, this shows a toast, calls loadGradeSubjectList and
                // returns without opening ShouKeDataActivity; a later tap opens it once the bean
                // is set.
                if (MyApp.getInstance().getLoginBean() == null) {
                    Toast.makeText(activity, "获取年级学科列表失败", Toast.LENGTH_SHORT).show();
                    NianJiXueKeUtil.loadGradeSubjectList(activity);
                    return;
                }

                startActivity(new Intent(getActivity(), ShouKeDataActivity.class));
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 53 switches the host to tab 0, and the cast requires a
        // MainActivity host. Other results are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 53) {
            ((MainActivity) getActivity()).switchTab(0);
        }
    }

    /**
     * Sends the login user's id as laoShiId; the response goes to Main04MyselfFragment$1, which
     * updates the badges. The caller must make sure a login user exists.
     */
    private void loadStats() {
        RequestParams params = new RequestParams();
        params.put("laoShiId", MyApp.getInstance().getLoginUser().getYongHuId());
        CommLinUtils.requestListItem(getActivity(), "http://203.0.113.10:8080/onehour_gateway/huoQuLaoShiYongHuWo", params,
                new Main04MyselfFragment$1(this));
    }


    @Override
    protected void initData() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment toggled with show and hide gets onHiddenChanged instead of onResume, so this
        // repeats the onResume refresh whenever the fragment becomes visible.
        if (!hidden) {
            if (MyApp.getInstance().getLoginUser() == null) {
            } else {

                MyApp.getInstance().finishAllIfNotLoggedIn();
                if (activity != null && activity instanceof MainActivity && ((MainActivity) activity).getUnreadMsgCountTotal() > 0) {
                    msgIcon.setImageResource(R.drawable.ic_messages_has);
                } else {
                    msgIcon.setImageResource(R.drawable.msg_02);
                }
                nickNameView.setText(MyApp.getInstance().getLoginUser().getNiCheng());
                if (!TextUtils.isEmpty(MyApp.getInstance().getLoginUser().getTouXiangUrl())) {
                    ImageTools.getImageLoader().displayImage(MyApp.getInstance().getLoginUser().getTouXiangUrl(), avatarView, ImageTools.getCircleOptionsDefault());
                }
                //请求服务器
                loadStats();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The drawable is detached before its bitmap is recycled, so the view never draws a
        // recycled bitmap. The cast relies on setImageBitmap having installed a BitmapDrawable.
        if (headerImage != null) {
            if (headerImage.getDrawable() != null) {
                Bitmap sBitmap = ((BitmapDrawable) headerImage.getDrawable()).getBitmap();
                headerImage.setImageDrawable(null);
                if (sBitmap != null)
                    sBitmap.recycle();
            }
        }
        // Only a request to the runtime; when collection runs is not guaranteed.
        System.gc();
    }

}
