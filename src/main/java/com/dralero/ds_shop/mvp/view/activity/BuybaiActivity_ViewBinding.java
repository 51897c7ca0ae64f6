/*
 * Finds eight views in a BuybaiActivity layout, writes them into the activity's fields, and sets
 * those fields back to null when unbound. The single-argument constructor delegates to the
 * two-argument one with the window's decor view as the search root. After unbind the instance is
 * spent, and a further unbind call throws.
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

public class BuybaiActivity_ViewBinding implements Unbinder {
  private BuybaiActivity target;

  @UiThread
  public BuybaiActivity_ViewBinding(BuybaiActivity target) {
    // The decor view is the top of the window hierarchy, so every id in the activity's layout can
    // be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuybaiActivity_ViewBinding(BuybaiActivity target, View source) {
    this.target = target;

    // A view that is absent or of the wrong class makes the lookup throw, so a broken layout fails
    // here rather than as a later null field.
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.ivTitle, "field 'ivTitle'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSeek = Utils.findRequiredViewAsType(source, R.id.tvSeek, "field 'tvSeek'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.tvXinyong = Utils.findRequiredViewAsType(source, R.id.tvXinyong, "field 'tvXinyong'", TextView.class);
    target.textView3 = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'textView3'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuybaiActivity target = this.target;
    // Because target is cleared on the first call, this check turns a repeated unbind into an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be released even if the activity outlives its
    // layout.
    target.ivTitle = null;
    target.tvTitle = null;
    target.tvSeek = null;
    target.toolBar = null;
    target.textView = null;
    target.tvXinyong = null;
    target.textView3 = null;
    target.tvTime = null;
  }
}
