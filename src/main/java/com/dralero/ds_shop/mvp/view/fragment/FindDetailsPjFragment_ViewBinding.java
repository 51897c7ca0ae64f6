/*
 * Connects FindDetailsPjFragment's list, empty view and refresh layout to the views of its layout,
 * and clears those fields again on unbind.
 */
package com.dralero.ds_shop.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralero.ds_shop.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds recyclerView, linouEmpty and refreshLayout by id, and throws if one is missing or has the
 * wrong type.
 */
public class FindDetailsPjFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment until unbind sets it to null; the null is how a second unbind is
     * caught.
     */
    private FindDetailsPjFragment target;

    @UiThread
    public FindDetailsPjFragment_ViewBinding(FindDetailsPjFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.linouEmpty = Utils.findRequiredViewAsType(source, R.id.linouEmpty, "field 'linouEmpty'", LinearLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FindDetailsPjFragment target = this.target;
        // unbind may run only once per binding; a second call throws instead of clearing fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.linouEmpty = null;
        target.refreshLayout = null;
    }
}
