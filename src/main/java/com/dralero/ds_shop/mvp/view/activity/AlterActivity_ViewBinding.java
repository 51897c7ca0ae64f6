/*
 * Binds nine views of an AlterActivity to its fields by resource id and clears them again. The
 * constructor looks up each view under a root view and casts it, and unbind nulls the same fields.
 * One binding object therefore serves one bind and at most one unbind.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralero.ds_shop.R;

public class AlterActivity_ViewBinding implements Unbinder {
  /**
   * Held only from construction until unbind; null afterwards marks the bindings as already
   * cleared.
   */
  private AlterActivity target;

  @UiThread
  public AlterActivity_ViewBinding(AlterActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlterActivity_ViewBinding(AlterActivity target, View source) {
    this.target = target;

    // Each lookup is required: Utils.findRequiredViewAsType throws rather than leaving the field
    // null when the id is absent under source or the view has another class, and names the quoted
    // field in the message.
    target.tvJianjie = Utils.findRequiredViewAsType(source, R.id.tvJianjie, "field 'tvJianjie'", TextView.class);
    target.constrainLayout = Utils.findRequiredViewAsType(source, R.id.constrainLayout, "field 'constrainLayout'", ConstraintLayout.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.ivTitle, "field 'ivTitle'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSeek = Utils.findRequiredViewAsType(source, R.id.tvSeek, "field 'tvSeek'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.tvNan = Utils.findRequiredViewAsType(source, R.id.tvNan, "field 'tvNan'", TextView.class);
    target.tvNv = Utils.findRequiredViewAsType(source, R.id.tvNv, "field 'tvNv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlterActivity target = this.target;
    // A second unbind throws here instead of silently doing nothing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvJianjie = null;
    target.constrainLayout = null;
    target.editText = null;
    target.ivTitle = null;
    target.tvTitle = null;
    target.tvSeek = null;
    target.toolBar = null;
    target.tvNan = null;
    target.tvNv = null;
  }
}
