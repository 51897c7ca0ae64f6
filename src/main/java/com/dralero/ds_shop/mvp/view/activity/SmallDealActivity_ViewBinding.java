/*
 * Fills the view fields of a SmallDealActivity from its layout and clears them again. The
 * one-argument constructor uses the window's decor view as the search root, so lookups cover the
 * whole activity window. unbind drops the target and nulls every field it set.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dralero.ds_shop.R;

public class SmallDealActivity_ViewBinding implements Unbinder {
  private SmallDealActivity target;

  @UiThread
  public SmallDealActivity_ViewBinding(SmallDealActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmallDealActivity_ViewBinding(SmallDealActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws if the id is absent from source or the view is not
    // of the requested class, and the quoted field name appears in that error.
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.ivTitle, "field 'ivTitle'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSeek = Utils.findRequiredViewAsType(source, R.id.tvSeek, "field 'tvSeek'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.tvJinxing = Utils.findRequiredViewAsType(source, R.id.tvJinxing, "field 'tvJinxing'", TextView.class);
    // view2 is fetched without a type check because its field is declared as plain View.
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.tvYiwancheng = Utils.findRequiredViewAsType(source, R.id.tvYiwancheng, "field 'tvYiwancheng'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmallDealActivity target = this.target;
    // A second unbind call finds target already null and throws, so the bindings can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTitle = null;
    target.tvTitle = null;
    target.tvSeek = null;
    target.toolBar = null;
    target.tvJinxing = null;
    target.view2 = null;
    target.tvYiwancheng = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
