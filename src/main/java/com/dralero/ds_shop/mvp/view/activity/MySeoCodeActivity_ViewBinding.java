/*
 * Assigns MySeoCodeActivity's bound fields from a root view and clears them in unbind. Each lookup
 * fails with the field's description when an id is missing or has the wrong view type. No click
 * listeners are set here; the activity attaches its own in code.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralero.ds_shop.R;

public class MySeoCodeActivity_ViewBinding implements Unbinder {
  private MySeoCodeActivity target;

  @UiThread
  public MySeoCodeActivity_ViewBinding(MySeoCodeActivity target) {
    // Defaults the root to the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySeoCodeActivity_ViewBinding(MySeoCodeActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvMenu = Utils.findRequiredViewAsType(source, R.id.tvMenu, "field 'tvMenu'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.ivQrCode, "field 'ivQrCode'", ImageView.class);
    target.relSmk = Utils.findRequiredViewAsType(source, R.id.relSmk, "field 'relSmk'", RelativeLayout.class);
    target.tvCodeUrl = Utils.findRequiredViewAsType(source, R.id.tvCodeUrl, "field 'tvCodeUrl'", TextView.class);
    target.tvCopyUrl = Utils.findRequiredViewAsType(source, R.id.tvCopyUrl, "field 'tvCopyUrl'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySeoCodeActivity target = this.target;
    // Guards against a second unbind: the first call clears target, so a repeat throws instead of
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMenu = null;
    target.toolBar = null;
    target.ivQrCode = null;
    target.relSmk = null;
    target.tvCodeUrl = null;
    target.tvCopyUrl = null;
  }
}
