/*
 * Binds the views of KeCiAnPaiActivity into its fields and wires three click targets to that
 * activity's onClick, then undoes it all in unbind. The constructor looks up each view by id
 * through the Finder. It also keeps the clickable views in private fields, so unbind can detach
 * their listeners after the target's fields are cleared. unbind can succeed once only; a second
 * call throws because target is already null.
 */
package com.talretix.onehourteacher.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.swipemenulistview.SwipeMenuListView;

public class KeCiAnPaiActivity$$ViewBinder$InnerUnbinder<T extends KeCiAnPaiActivity> implements Unbinder {
    protected T target;

    /**
     * Held apart from target.llChuliCall so the listener can still be removed after that field is
     * set to null.
     */
    private View llChuliCallView;

    private View keciAnpaiBtnView;

    private View addButtonView;

    protected KeCiAnPaiActivity$$ViewBinder$InnerUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.keciAnpaiTopTitle = finder.findRequiredViewAsType(source, R.id.keci_anpai_topTitle, "field 'keciAnpaiTopTitle'", TextView.class);
        target.keciAnpaiList = finder.findRequiredViewAsType(source, R.id.keci_anpai_list, "field 'keciAnpaiList'", SwipeMenuListView.class);
        // The description names both the field and the handler method, so a missing view fails
        // with a message saying which binding needed it.
        view = finder.findRequiredView(source, R.id.ll_chuli_call, "field 'llChuliCall' and method 'onClick'");
        target.llChuliCall = (LinearLayout) finder.castView(view, R.id.ll_chuli_call, "field 'llChuliCall'");
        llChuliCallView = view;
        // DebouncingOnClickListener forwards to doClick, and all three clickable views call the
        // same target.onClick, which branches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.keci_anpai_btn, "field 'keciAnpaiBtn' and method 'onClick'");
        target.keciAnpaiBtn = (LinearLayout) finder.castView(view, R.id.keci_anpai_btn, "field 'keciAnpaiBtn'");
        keciAnpaiBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.keciAnpaiMidTitle = finder.findRequiredViewAsType(source, R.id.keci_anpai_midTitle, "field 'keciAnpaiMidTitle'", TextView.class);
        target.keciAnpaiBottomLayout = finder.findRequiredViewAsType(source, R.id.keci_anpai_bottom_layout, "field 'keciAnpaiBottomLayout'", LinearLayout.class);
        // This button has no field in the activity; the view is stored here only so its listener
        // can be removed later.
        view = finder.findRequiredView(source, R.id.keci_anpai_add_btn, "method 'onClick'");
        addButtonView = view;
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
        // Guards against a second unbind, after which target and the stored views are already
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.keciAnpaiTopTitle = null;
        target.keciAnpaiList = null;
        target.llChuliCall = null;
        target.keciAnpaiBtn = null;
        target.keciAnpaiMidTitle = null;
        target.keciAnpaiBottomLayout = null;

        llChuliCallView.setOnClickListener(null);
        llChuliCallView = null;
        keciAnpaiBtnView.setOnClickListener(null);
        keciAnpaiBtnView = null;
        addButtonView.setOnClickListener(null);
        addButtonView = null;

        // Clearing target last is what marks this unbinder as spent for the guard above.
        this.target = null;
    }
}
