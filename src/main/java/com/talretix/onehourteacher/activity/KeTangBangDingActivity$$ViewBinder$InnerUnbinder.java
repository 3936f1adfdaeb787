/*
 * Binds the class-code input and the submit button of KeTangBangDingActivity, and routes the
 * button's clicks to the activity's onClick. The button view is also kept privately so unbind can
 * remove its listener after the target's fields are cleared. Calling unbind a second time throws,
 * because target is already null.
 */
package com.talretix.onehourteacher.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.talretix.onehourteacher.R;

public class KeTangBangDingActivity$$ViewBinder$InnerUnbinder<T extends KeTangBangDingActivity> implements Unbinder {
    protected T target;

    private View bindButtonView;

    protected KeTangBangDingActivity$$ViewBinder$InnerUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.mEdiKtbd = finder.findRequiredViewAsType(source, R.id.edi_ktbd, "field 'mEdiKtbd'", EditText.class);
        // If the button view is missing, the lookup fails with this description, which names both
        // the field and the click handler.
        view = finder.findRequiredView(source, R.id.btn_ktbd, "field 'mBtnKtbd' and method 'onClick'");
        target.mBtnKtbd = (Button) finder.castView(view, R.id.btn_ktbd, "field 'mBtnKtbd'");
        bindButtonView = view;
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
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mEdiKtbd = null;
        target.mBtnKtbd = null;

        bindButtonView.setOnClickListener(null);
        bindButtonView = null;

        this.target = null;
    }
}
