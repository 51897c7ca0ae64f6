/*
 * Binds the fragment's four view fields to the views with the matching ids in the inflated layout,
 * and sets them back to null on unbind. The constructor fails if an id is missing or its view has
 * another type.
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

public class OrderFormItemWaitPingjiaFragment_ViewBinding implements Unbinder {
    private OrderFormItemWaitPingjiaFragment target;

    @UiThread
    public OrderFormItemWaitPingjiaFragment_ViewBinding(OrderFormItemWaitPingjiaFragment target, View source) {
        // target is kept so that unbind knows which fragment's fields to clear.
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
        target.linouEmpty = Utils.findRequiredViewAsType(source, R.id.linouEmpty, "field 'linouEmpty'", LinearLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderFormItemWaitPingjiaFragment target = this.target;
        // unbind works only once; a second call finds target null and throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.tvEmpty = null;
        target.linouEmpty = null;
        // Nulling the fields lets the fragment drop its references to the views.
        target.refreshLayout = null;
    }
}
