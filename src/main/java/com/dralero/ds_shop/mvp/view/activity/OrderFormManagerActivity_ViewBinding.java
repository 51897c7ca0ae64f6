/*
 * Looks up each view the activity marks with @BindView, stores it in the matching field, and
 * releases those references on unbind. Every lookup is required, so a layout that lacks any of the
 * seven ids, or holds one of the wrong type, fails at bind time rather than later.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralero.ds_shop.R;

public class OrderFormManagerActivity_ViewBinding implements Unbinder {
  private OrderFormManagerActivity target;

  /**
   * Searches from the window's decor view, so it only finds the views once the activity's content
   * view has been set.
   */
  @UiThread
  public OrderFormManagerActivity_ViewBinding(OrderFormManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderFormManagerActivity_ViewBinding(OrderFormManagerActivity target, View source) {
    this.target = target;

    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.ivTitle, "field 'ivTitle'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSeek = Utils.findRequiredViewAsType(source, R.id.tvSeek, "field 'tvSeek'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.relTitle = Utils.findRequiredViewAsType(source, R.id.relTitle, "field 'relTitle'", RelativeLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  /**
   * Can run once per binding. Clearing target first makes a second call throw instead of silently
   * doing nothing. Afterwards the activity's view fields are null and must not be used.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderFormManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTitle = null;
    target.tvTitle = null;
    target.tvSeek = null;
    target.toolBar = null;
    target.relTitle = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
