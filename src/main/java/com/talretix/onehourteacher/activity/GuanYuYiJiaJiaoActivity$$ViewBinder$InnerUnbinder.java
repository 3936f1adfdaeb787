/*
 * Binds the about screen's views for ButterKnife. The constructor looks up each required view by
 * id, stores it on the target activity, and routes the three clickable rows to the target's
 * onClick through debouncing listeners. unbind reverses this by nulling every target field,
 * detaching the listeners and dropping the target, after which a second call throws.
 */
package com.talretix.onehourteacher.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.talretix.onehourteacher.R;

public class GuanYuYiJiaJiaoActivity$$ViewBinder$InnerUnbinder<T extends GuanYuYiJiaJiaoActivity> implements Unbinder {
  protected T target;

  /**
   * The three clickable rows are held here so that unbind can still remove their listeners after
   * the target's fields are cleared.
   */
  private View bangbenStateView;

  private View jianjieView;

  private View kefuView;

  protected GuanYuYiJiaJiaoActivity$$ViewBinder$InnerUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing from the layout; the quoted text names the
    // field in that error.
    target.mTvBangbenhao = finder.findRequiredViewAsType(source, R.id.tv_bangbenhao, "field 'mTvBangbenhao'", TextView.class);
    target.mIvIcon = finder.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mRlBeijing = finder.findRequiredViewAsType(source, R.id.rl_beijing, "field 'mRlBeijing'", RelativeLayout.class);
    target.mTvBangbenState = finder.findRequiredViewAsType(source, R.id.tv_bangben_state, "field 'mTvBangbenState'", TextView.class);
    // Each clickable row is looked up once, then cast for the field and reused for its listener.
    view = finder.findRequiredView(source, R.id.ll_bangben_state, "field 'mLlBangbenState' and method 'onClick'");
    target.mLlBangbenState = finder.castView(view, R.id.ll_bangben_state, "field 'mLlBangbenState'");
    bangbenStateView = view;
    // DebouncingOnClickListener ignores further clicks until the first one has been handled, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_yijiajiao_jianjie, "field 'mLlYijiajiaoJianjie' and method 'onClick'");
    target.mLlYijiajiaoJianjie = finder.castView(view, R.id.ll_yijiajiao_jianjie, "field 'mLlYijiajiaoJianjie'");
    jianjieView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvKefuHaoma = finder.findRequiredViewAsType(source, R.id.tv_kefu_haoma, "field 'mTvKefuHaoma'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_lianxi_kefu, "field 'mLlLianxiKefu' and method 'onClick'");
    target.mLlLianxiKefu = finder.castView(view, R.id.ll_lianxi_kefu, "field 'mLlLianxiKefu'");
    kefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target marks bindings as already cleared, so each binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvBangbenhao = null;
    target.mIvIcon = null;
    target.mRlBeijing = null;
    target.mTvBangbenState = null;
    target.mLlBangbenState = null;
    target.mLlYijiajiaoJianjie = null;
    target.mTvKefuHaoma = null;
    target.mLlLianxiKefu = null;

    // Removing the listeners stops the rows from keeping a reference to the target through the
    // click handlers.
    bangbenStateView.setOnClickListener(null);
    bangbenStateView = null;
    jianjieView.setOnClickListener(null);
    jianjieView = null;
    kefuView.setOnClickListener(null);
    kefuView = null;

    this.target = null;
  }
}
