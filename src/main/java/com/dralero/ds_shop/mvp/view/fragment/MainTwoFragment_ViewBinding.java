/*
 * Binds MainTwoFragment's four @BindView fields to views found under the given root view, and
 * clears them again on unbind.
 */
package com.dralero.ds_shop.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dralero.ds_shop.R;

public class MainTwoFragment_ViewBinding implements Unbinder {
    /**
     * Held only until unbind, which uses it to tell whether the bindings were already cleared.
     */
    private MainTwoFragment target;

    @UiThread
    public MainTwoFragment_ViewBinding(MainTwoFragment target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field if the id is missing from source.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.ivMap = Utils.findRequiredViewAsType(source, R.id.ivMap, "field 'ivMap'", ImageView.class);
        target.editSearch = Utils.findRequiredViewAsType(source, R.id.editSearch, "field 'editSearch'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainTwoFragment target = this.target;
        // A second unbind throws, since the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
        target.ivMap = null;
        target.editSearch = null;
    }
}
