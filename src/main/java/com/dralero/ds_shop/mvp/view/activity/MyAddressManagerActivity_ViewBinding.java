/*
 * Connects MyAddressManagerActivity's @BindView fields to their views: the constructor looks up
 * each id under a root view, and unbind clears them all. The single-argument constructor uses the
 * window's decor view as that root. Unbinding a second time throws.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dralero.ds_shop.R;

public class MyAddressManagerActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null marks the bindings as cleared.
   */
  private MyAddressManagerActivity target;

  @UiThread
  public MyAddressManagerActivity_ViewBinding(MyAddressManagerActivity target) {
    // The decor view covers the whole window, so the toolbar and content ids are both found under
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAddressManagerActivity_ViewBinding(MyAddressManagerActivity target, View source) {
    this.target = target;

    // Fails when the id is missing or the view is of another class; the quoted field name is
    // included in the error message.
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.ivTitle, "field 'ivTitle'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSeek = Utils.findRequiredViewAsType(source, R.id.tvSeek, "field 'tvSeek'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.ivEmpty, "field 'ivEmpty'", ImageView.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btnAdd, "field 'btnAdd'", Button.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layoutEmpty, "field 'layoutEmpty'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAddressManagerActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views once the bindings are
    // cleared.
    target.ivTitle = null;
    target.tvTitle = null;
    target.tvSeek = null;
    target.toolBar = null;
    target.ivEmpty = null;
    target.textView2 = null;
    target.btnAdd = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.layoutEmpty = null;
  }
}
