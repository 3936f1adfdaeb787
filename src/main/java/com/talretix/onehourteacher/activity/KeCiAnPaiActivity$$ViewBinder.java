/*
 * Creates the unbinder for a KeCiAnPaiActivity; its constructor does every lookup and listener
 * hookup, so binding happens inside this call.
 */
package com.talretix.onehourteacher.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class KeCiAnPaiActivity$$ViewBinder<T extends KeCiAnPaiActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new KeCiAnPaiActivity$$ViewBinder$InnerUnbinder<>(target, finder, source);
    }
}
