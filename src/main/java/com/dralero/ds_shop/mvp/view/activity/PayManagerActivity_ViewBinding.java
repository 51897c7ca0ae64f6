/*
 * Binds PayManagerActivity's six view fields from its layout by resource id and nulls them again
 * on unbind. The one-argument constructor searches the activity window's decor view. Each lookup
 * throws if a view is missing or has the wrong type. unbind drops the activity reference first and
 * throws if called a second time.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralero.ds_shop.R;

public class PayManagerActivity_ViewBinding implements Unbinder {
  private PayManagerActivity target;

  @UiThread
  public PayManagerActivity_ViewBinding(PayManagerActivity target) {
    // The decor view covers the whole window, so the content layout must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayManagerActivity_ViewBinding(PayManagerActivity target, View source) {
    this.target = target;

    // Lookups run in field order. The first missing id stops the constructor with an exception, so
    // the later fields stay unset.
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.ivTitle, "field 'ivTitle'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSeek = Utils.findRequiredViewAsType(source, R.id.tvSeek, "field 'tvSeek'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.tvSetPwd = Utils.findRequiredViewAsType(source, R.id.tvSetPwd, "field 'tvSetPwd'", TextView.class);
    target.tvForgetPwd = Utils.findRequiredViewAsType(source, R.id.tvForgetPwd, "field 'tvForgetPwd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayManagerActivity target = this.target;
    // Guards against double unbinding: after the first call target is null and this throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views held by the activity. Code that touches them after
    // unbind will hit null.
    target.ivTitle = null;
    target.tvTitle = null;
    target.tvSeek = null;
    target.toolBar = null;
    target.tvSetPwd = null;
    target.tvForgetPwd = null;
  }
}
