/*
 * Discover tab: one row opens the class-note circle for anyone. The message icon opens the news
 * screen when a user is logged in, or the log-in screen otherwise. The four view fields are public
 * and stay null until initView has found them.
 */
package com.talretix.onehourteacher.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.activity.ClassNoteQuanActivity;
import com.talretix.onehourteacher.activity.LoginActivity;
import com.talretix.onehourteacher.activity.MyNewsActivity;

/**
 * 发现：课堂笔记圈入口。MainActivity 设置消息红点（msgIcon）和最新点赞（数目、头像、角标）。
 */
public class DiscoverFragment extends FragmentLin {

    public ImageView msgIcon;
    public TextView unreadCountText;
    public View avatarBadge;
    public ImageView avatarView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_discover;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        msgIcon = (ImageView) rootView.findViewById(R.id.iv_discover_msg);
        // Both the icon and the class-note row use this fragment as their click listener, so their
        // taps arrive in onClick.
        msgIcon.setImageResource(R.drawable.dot);
        msgIcon.setOnClickListener(this);
        unreadCountText = (TextView) rootView.findViewById(R.id.tv_discover_zan_count);
        avatarBadge = rootView.findViewById(R.id.v_discover_badge);
        avatarView = (ImageView) rootView.findViewById(R.id.iv_discover_avatar);
        rootView.findViewById(R.id.rl_discover_class_note).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_discover_msg:
                // The log-in state is checked at the moment of the tap, not when the view was
                // built.
                if (MyApp.getInstance().isLoggedIn()) {
                    activity.startActivity(new Intent(activity, MyNewsActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.rl_discover_class_note:
                activity.startActivity(new Intent(activity, ClassNoteQuanActivity.class));
                break;
        }
    }
}
