/*
 * Connects MyQrCode's @BindView fields to views found under a root view and routes clicks on
 * tvSeek and tvNick to onViewClicked; unbind undoes both. Each required lookup fails, quoting its
 * description string, when the id is absent or the view has another type. For that reason the
 * constructor must run after the activity's layout is in place.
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

public class MyQrCode_ViewBinding implements Unbinder {
  private MyQrCode target;

  /**
   * Held only so unbind can detach the click listener from tvSeek; view2131297586 does the same
   * for tvNick.
   */
  private View view2131297622;

  private View view2131297586;

  @UiThread
  public MyQrCode_ViewBinding(MyQrCode target) {
    // Uses the window's decor view as the search root, so every id must be in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyQrCode_ViewBinding(final MyQrCode target, View source) {
    this.target = target;

    View view;
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.ivTitle, "field 'ivTitle'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvSeek, "field 'tvSeek' and method 'onViewClicked'");
    target.tvSeek = Utils.castView(view, R.id.tvSeek, "field 'tvSeek'", TextView.class);
    view2131297622 = view;
    // DebouncingOnClickListener drops any click that arrives before the main thread runs the
    // re-enable step it posts after each accepted click, so a fast double tap opens one bottom
    // sheet instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvNick, "field 'tvNick' and method 'onViewClicked'");
    target.tvNick = Utils.castView(view, R.id.tvNick, "field 'tvNick'", TextView.class);
    view2131297586 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tvCode, "field 'tvCode'", TextView.class);
    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.ivQrCode, "field 'ivQrCode'", ImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyQrCode target = this.target;
    // A second unbind fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTitle = null;
    target.tvTitle = null;
    target.tvSeek = null;
    target.toolBar = null;
    target.ivAvatar = null;
    target.tvNick = null;
    target.tvCode = null;
    target.ivQrCode = null;
    target.tvDesc = null;

    view2131297622.setOnClickListener(null);
    view2131297622 = null;
    view2131297586.setOnClickListener(null);
    view2131297586 = null;
  }
}
