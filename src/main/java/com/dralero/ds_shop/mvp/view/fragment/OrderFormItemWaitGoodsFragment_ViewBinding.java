/*
 * Fills the four @BindView fields of OrderFormItemWaitGoodsFragment by looking up each id in the
 * given root view as a required view of the field's type. unbind nulls the same fields again and
 * may run only once per binding.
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

public class OrderFormItemWaitGoodsFragment_ViewBinding implements Unbinder {
  private OrderFormItemWaitGoodsFragment target;

  @UiThread
  public OrderFormItemWaitGoodsFragment_ViewBinding(OrderFormItemWaitGoodsFragment target,
      View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of the wrong class throws instead of
    // leaving the field null.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
    target.linouEmpty = Utils.findRequiredViewAsType(source, R.id.linouEmpty, "field 'linouEmpty'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFormItemWaitGoodsFragment target = this.target;
    // target is nulled on the first unbind, so a second call fails here with an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvEmpty = null;
    target.linouEmpty = null;
    target.refreshLayout = null;
  }
}
