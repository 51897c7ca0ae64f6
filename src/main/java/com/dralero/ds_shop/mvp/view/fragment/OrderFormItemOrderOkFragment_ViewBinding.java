/*
 * Connects the fragment's four @BindView fields to views in a given root: the constructor looks
 * each one up by id and type, and unbind sets them back to null. ButterKnife's
 * findRequiredViewAsType throws if a view is missing or has the wrong type.
 */
package com.dralero.ds_shop.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dralero.ds_shop.R;

public class OrderFormItemOrderOkFragment_ViewBinding implements Unbinder {
    private OrderFormItemOrderOkFragment target;

    @UiThread
    public OrderFormItemOrderOkFragment_ViewBinding(OrderFormItemOrderOkFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
        target.linouEmpty = Utils.findRequiredViewAsType(source, R.id.linouEmpty, "field 'linouEmpty'", LinearLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderFormItemOrderOkFragment target = this.target;
        // A second unbind throws, because the target reference is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields lets the destroyed view hierarchy be released even while the
        // fragment object lives on.
        target.recyclerView = null;
        target.tvEmpty = null;
        target.linouEmpty = null;
        target.refreshLayout = null;
    }
}
