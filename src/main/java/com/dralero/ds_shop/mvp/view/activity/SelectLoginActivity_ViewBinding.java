/*
 * Fills SelectLoginActivity's two button fields, btnLogin and btnYk, from a root view, throwing if
 * either id is missing or is not a Button.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralero.ds_shop.R;

/**
 * Binds and clears the view fields of SelectLoginActivity.
 */
public class SelectLoginActivity_ViewBinding implements Unbinder {
    private SelectLoginActivity target;

    @UiThread
    public SelectLoginActivity_ViewBinding(SelectLoginActivity target) {
        // The decor view covers the whole window, so ids anywhere in the activity's layout are
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectLoginActivity_ViewBinding(SelectLoginActivity target, View source) {
        this.target = target;

        target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btnLogin, "field 'btnLogin'", Button.class);
        target.btnYk = Utils.findRequiredViewAsType(source, R.id.btnYk, "field 'btnYk'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectLoginActivity target = this.target;
        // Unbinding twice throws, since the target is dropped on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's hold on the buttons.
        target.btnLogin = null;
        target.btnYk = null;
    }
}
