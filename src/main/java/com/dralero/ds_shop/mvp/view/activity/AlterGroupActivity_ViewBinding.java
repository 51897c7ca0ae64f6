/*
 * Looks up the six views of AlterGroupActivity's title bar and text input under a root view,
 * stores them in its fields, and lets unbind set the same fields back to null.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralero.ds_shop.R;

public class AlterGroupActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check in unbind relies on this.
   */
  private AlterGroupActivity target;

  @UiThread
  public AlterGroupActivity_ViewBinding(AlterGroupActivity target) {
    // Searches the window's decor view, so this must run after the activity's layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlterGroupActivity_ViewBinding(AlterGroupActivity target, View source) {
    this.target = target;

    // Every view is mandatory: a missing id or a wrong class makes the lookup throw, and the
    // message names the quoted field.
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvComfig = Utils.findRequiredViewAsType(source, R.id.tvComfig, "field 'tvComfig'", TextView.class);
    target.relTitle = Utils.findRequiredViewAsType(source, R.id.relTitle, "field 'relTitle'", RelativeLayout.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", TextInputEditText.class);
    target.editLayout = Utils.findRequiredViewAsType(source, R.id.editLayout, "field 'editLayout'", TextInputLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlterGroupActivity target = this.target;
    // Only one unbind is allowed per binding; a repeat fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.tvTitle = null;
    target.tvComfig = null;
    target.relTitle = null;
    target.editText = null;
    target.editLayout = null;
  }
}
