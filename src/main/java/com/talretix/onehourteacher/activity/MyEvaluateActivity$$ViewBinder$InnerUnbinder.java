/*
 * Connects MyEvaluateActivity's annotated fields to views and undoes that connection later. The
 * constructor looks up every required view through the Finder and writes it into the activity's
 * fields. It also installs the five debounced click listeners numbered 1 to 5. unbind reverses
 * this work exactly once: it clears the fields, detaches the listeners and then drops the target.
 */
package com.talretix.onehourteacher.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.talretix.onehourteacher.view.CircleImageView;
import com.talretix.onehourteacher.xlistviews.XListView;

/**
 * The target stays non-null from construction until unbind, and unbind uses that to detect a
 * second call.
 */
public class MyEvaluateActivity$$ViewBinder$InnerUnbinder<T extends MyEvaluateActivity> implements Unbinder {
    protected T target;
    /**
     * The clickable views are kept here so that unbind can remove their listeners even after the
     * activity's own fields have been nulled.
     */
    private View llAllView;
    private View llGoodView;
    private View llCenterView;
    private View llFailView;
    private View pinglunTixingLayoutView;

    /**
     * findRequiredViewAsType looks up a view and checks its type in one step. The quoted
     * description names the field, so that a missing view or wrong type can be reported against
     * it.
     */
    protected MyEvaluateActivity$$ViewBinder$InnerUnbinder(final T target, Finder finder, Object object) {
        this.target = target;
        View view;
        target.evaluateTvPingJiaFenShu = finder.findRequiredViewAsType(object, 2131493520, "field 'evaluateTvPingJiaFenShu'", TextView.class);
        target.ratingBarMiaosu = finder.findRequiredViewAsType(object, 2131493521, "field 'ratingBarMiaosu'", RatingBar.class);
        target.ratingBarJiaoxue = finder.findRequiredViewAsType(object, 2131493522, "field 'ratingBarJiaoxue'", RatingBar.class);
        target.ratingBarXiangying = finder.findRequiredViewAsType(object, 2131493523, "field 'ratingBarXiangying'", RatingBar.class);
        target.tvAllPinglunAll = finder.findRequiredViewAsType(object, 2131493524, "field 'tvAllPinglunAll'", TextView.class);
        // Views that also need a listener are fetched untyped first, then cast to LinearLayout, so
        // that the same View can be stored and given its listener.
        view = finder.findRequiredView(object, 2131493170, "field 'llAll' and method 'onClick'");
        target.llAll = (LinearLayout) finder.castView(view, 2131493170, "field 'llAll'");
        this.llAllView = view;
        // Each listener forwards to target.onClick, which tells the five views apart by view id.
        view.setOnClickListener(new MyEvaluateActivity$$ViewBinder$InnerUnbinder$1(this, target));
        target.tvHaoPingShu = finder.findRequiredViewAsType(object, 2131493526, "field 'tvHaoPingShu'", TextView.class);
        view = finder.findRequiredView(object, 2131493525, "field 'llGood' and method 'onClick'");
        target.llGood = (LinearLayout) finder.castView(view, 2131493525, "field 'llGood'");
        this.llGoodView = view;
        view.setOnClickListener(new MyEvaluateActivity$$ViewBinder$InnerUnbinder$2(this, target));
        target.tvZhongPingShu = finder.findRequiredViewAsType(object, 2131493528, "field 'tvZhongPingShu'", TextView.class);
        view = finder.findRequiredView(object, 2131493527, "field 'llCenter' and method 'onClick'");
        target.llCenter = (LinearLayout) finder.castView(view, 2131493527, "field 'llCenter'");
        this.llCenterView = view;
        view.setOnClickListener(new MyEvaluateActivity$$ViewBinder$InnerUnbinder$3(this, target));
        target.tvChaPingShu = finder.findRequiredViewAsType(object, 2131493530, "field 'tvChaPingShu'", TextView.class);
        view = finder.findRequiredView(object, 2131493529, "field 'llFail' and method 'onClick'");
        target.llFail = (LinearLayout) finder.castView(view, 2131493529, "field 'llFail'");
        this.llFailView = view;
        view.setOnClickListener(new MyEvaluateActivity$$ViewBinder$InnerUnbinder$4(this, target));
        target.evaluateListView = finder.findRequiredViewAsType(object, 2131493534, "field 'evaluateListView'", XListView.class);
        target.pinglunTixingImg = finder.findRequiredViewAsType(object, 2131493532, "field 'pinglunTixingImg'", CircleImageView.class);
        target.pinglunTixingNum = finder.findRequiredViewAsType(object, 2131493533, "field 'pinglunTixingNum'", TextView.class);
        view = finder.findRequiredView(object, 2131493531, "field 'pinglunTixingLayout' and method 'onClick'");
        target.pinglunTixingLayout = (LinearLayout) finder.castView(view, 2131493531, "field 'pinglunTixingLayout'");
        this.pinglunTixingLayoutView = view;
        view.setOnClickListener(new MyEvaluateActivity$$ViewBinder$InnerUnbinder$5(this, target));
    }

    /**
     * The bindings can be cleared only once. A second call finds target null and throws
     * IllegalStateException.
     */
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The activity's view fields are cleared first, so that it holds no views after unbinding.
        target.evaluateTvPingJiaFenShu = null;
        target.ratingBarMiaosu = null;
        target.ratingBarJiaoxue = null;
        target.ratingBarXiangying = null;
        target.tvAllPinglunAll = null;
        target.llAll = null;
        target.tvHaoPingShu = null;
        target.llGood = null;
        target.tvZhongPingShu = null;
        target.llCenter = null;
        target.tvChaPingShu = null;
        target.llFail = null;
        target.evaluateListView = null;
        target.pinglunTixingImg = null;
        target.pinglunTixingNum = null;
        target.pinglunTixingLayout = null;
        // Each stored view loses its click listener and is then forgotten. A null here would mean
        // the constructor did not complete.
        this.llAllView.setOnClickListener(null);
        this.llAllView = null;
        this.llGoodView.setOnClickListener(null);
        this.llGoodView = null;
        this.llCenterView.setOnClickListener(null);
        this.llCenterView = null;
        this.llFailView.setOnClickListener(null);
        this.llFailView = null;
        this.pinglunTixingLayoutView.setOnClickListener(null);
        this.pinglunTixingLayoutView = null;
        // Clearing the target last is what makes a repeated unbind fail at the null check.
        this.target = null;
    }
}
