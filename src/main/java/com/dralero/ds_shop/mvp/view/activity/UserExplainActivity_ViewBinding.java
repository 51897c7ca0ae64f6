/*
 * Fills the five @BindView fields of UserExplainActivity from its layout and later clears them.
 * This class sits in the same package, so it can assign those package-private fields directly.
 * Each lookup uses Utils.findRequiredViewAsType, which fails if an id is absent or the view has
 * another type. unbind drops the target reference first and then nulls each field.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralero.ds_shop.R;

public class UserExplainActivity_ViewBinding implements Unbinder {
  private UserExplainActivity target;

  @UiThread
  public UserExplainActivity_ViewBinding(UserExplainActivity target) {
    // The decor view serves as the root, so the content view must already be set for the lookups
    // to succeed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserExplainActivity_ViewBinding(UserExplainActivity target, View source) {
    this.target = target;

    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.ivTitle, "field 'ivTitle'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSeek = Utils.findRequiredViewAsType(source, R.id.tvSeek, "field 'tvSeek'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserExplainActivity target = this.target;
    // Because target was nulled by the first unbind, calling unbind again throws instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTitle = null;
    target.tvTitle = null;
    target.tvSeek = null;
    target.toolBar = null;
    target.webView = null;
  }
}
