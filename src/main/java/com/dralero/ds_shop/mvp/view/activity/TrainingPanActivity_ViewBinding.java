/*
 * Fills the five view fields of a TrainingPanActivity from its layout and later clears them. The
 * one-argument constructor searches the window's decor view, and the two-argument one searches any
 * root view passed in. Each field is set with Utils.findRequiredViewAsType, which fails if the id
 * is missing or the view has the wrong type. unbind nulls the stored target before clearing the
 * fields, so it works once per binding.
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

public class TrainingPanActivity_ViewBinding implements Unbinder {
  private TrainingPanActivity target;

  @UiThread
  public TrainingPanActivity_ViewBinding(TrainingPanActivity target) {
    // Uses the decor view as the search root, so the views are found only if the activity's
    // content view is already in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrainingPanActivity_ViewBinding(TrainingPanActivity target, View source) {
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
    TrainingPanActivity target = this.target;
    // A second unbind reaches this check with target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTitle = null;
    target.tvTitle = null;
    target.tvSeek = null;
    target.toolBar = null;
    target.webView = null;
  }
}
