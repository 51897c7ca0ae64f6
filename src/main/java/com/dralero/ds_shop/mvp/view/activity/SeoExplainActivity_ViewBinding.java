/*
 * Finds the views of a SeoExplainActivity inside a root view and stores them in its fields. Only
 * btnComfig gets a debounced click listener, which calls onViewClicked(). unbind clears the six
 * fields, detaches that listener, and throws if it is called a second time.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralero.ds_shop.R;

public class SeoExplainActivity_ViewBinding implements Unbinder {
  private SeoExplainActivity target;

  /**
   * Kept so unbind can remove the listener after target.btnComfig has been set to null.
   */
  private View btnComfigView;

  @UiThread
  public SeoExplainActivity_ViewBinding(SeoExplainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeoExplainActivity_ViewBinding(final SeoExplainActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvMenu = Utils.findRequiredViewAsType(source, R.id.tvMenu, "field 'tvMenu'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    View view;
    // Every lookup is required, so a layout without any of these ids fails here rather than
    // leaving a field null.
    view = Utils.findRequiredView(source, R.id.btnComfig, "field 'btnComfig' and method 'onViewClicked'");
    target.btnComfig = Utils.castView(view, R.id.btnComfig, "field 'btnComfig'", Button.class);
    btnComfigView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SeoExplainActivity target = this.target;
    // target is set to null before the fields are cleared, so any repeated unbind stops at this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMenu = null;
    target.toolBar = null;
    target.webView = null;
    target.checkBox = null;
    target.btnComfig = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    btnComfigView.setOnClickListener(null);
    btnComfigView = null;
  }
}
