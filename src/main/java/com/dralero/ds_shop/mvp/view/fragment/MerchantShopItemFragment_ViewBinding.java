/*
 * Connects MerchantShopItemFragment's title text and list to the views of its layout, and clears
 * both fields on unbind.
 */
package com.dralero.ds_shop.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralero.ds_shop.R;

/**
 * Binds tvTitle and recyclerView by id, and throws if either is missing or has the wrong type.
 */
public class MerchantShopItemFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by the first unbind, which is how a second unbind is detected.
     */
    private MerchantShopItemFragment target;

    @UiThread
    public MerchantShopItemFragment_ViewBinding(MerchantShopItemFragment target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MerchantShopItemFragment target = this.target;
        // unbind may run only once per binding; a second call throws instead of clearing fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.recyclerView = null;
    }
}
