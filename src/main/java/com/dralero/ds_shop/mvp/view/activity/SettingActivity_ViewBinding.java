/*
 * Binds SettingActivity's views to its fields and routes taps on five views into the activity's
 * single onViewClicked, which switches on the view id. Each clickable view is also kept in a field
 * here so unbind can remove its listener. The update row is kept only for that, since the activity
 * has no field for it. unbind clears the target first, so a second call throws.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralero.ds_shop.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Each view field below is held only so unbind can detach that view's click listener.
   */
  private View tvAdminView;

  private View tvPayPwdView;

  private View tvExplainView;

  private View tvExitView;

  private View linoutUpDataAppView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.ivTitle, "field 'ivTitle'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSeek = Utils.findRequiredViewAsType(source, R.id.tvSeek, "field 'tvSeek'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    // The lookup message names both the field and the handler, so a missing view reports both of
    // its uses.
    view = Utils.findRequiredView(source, R.id.tvAdmin, "field 'tvAdmin' and method 'onViewClicked'");
    target.tvAdmin = Utils.castView(view, R.id.tvAdmin, "field 'tvAdmin'", TextView.class);
    tvAdminView = view;
    // DebouncingOnClickListener filters repeated taps in quick succession, so a double tap does
    // not open two screens or dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPayPwd, "field 'tvPayPwd' and method 'onViewClicked'");
    target.tvPayPwd = Utils.castView(view, R.id.tvPayPwd, "field 'tvPayPwd'", TextView.class);
    tvPayPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvExplain, "field 'tvExplain' and method 'onViewClicked'");
    target.tvExplain = Utils.castView(view, R.id.tvExplain, "field 'tvExplain'", TextView.class);
    tvExplainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.versionName = Utils.findRequiredViewAsType(source, R.id.versionName, "field 'versionName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvExit, "field 'tvExit' and method 'onViewClicked'");
    target.tvExit = Utils.castView(view, R.id.tvExit, "field 'tvExit'", TextView.class);
    tvExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The update row is looked up only to attach the handler, and no activity field is set for it.
    view = Utils.findRequiredView(source, R.id.linoutUpDataApp, "method 'onViewClicked'");
    linoutUpDataAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Clearing the target before the fields makes any later unbind fail here rather than null the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTitle = null;
    target.tvTitle = null;
    target.tvSeek = null;
    target.toolBar = null;
    target.tvAdmin = null;
    target.tvPayPwd = null;
    target.tvExplain = null;
    target.versionName = null;
    target.tvExit = null;

    // Listeners are removed as well as the fields, so the views stop holding the activity through
    // their handlers.
    tvAdminView.setOnClickListener(null);
    tvAdminView = null;
    tvPayPwdView.setOnClickListener(null);
    tvPayPwdView = null;
    tvExplainView.setOnClickListener(null);
    tvExplainView = null;
    tvExitView.setOnClickListener(null);
    tvExitView = null;
    linoutUpDataAppView.setOnClickListener(null);
    linoutUpDataAppView = null;
  }
}
