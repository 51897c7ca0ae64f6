/*
 * Fills the six view fields of VisitTimeActivity, including the tvJk and tvYy buttons that
 * initView wires, and clears them again. The one-argument constructor looks views up under the
 * window's decor view, and the other takes an explicit root. A missing id or a wrong view type
 * makes findRequiredViewAsType fail. unbind drops its target before nulling the fields.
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

public class VisitTimeActivity_ViewBinding implements Unbinder {
  private VisitTimeActivity target;

  @UiThread
  public VisitTimeActivity_ViewBinding(VisitTimeActivity target) {
    // Lookups under the decor view succeed only once the activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VisitTimeActivity_ViewBinding(VisitTimeActivity target, View source) {
    this.target = target;

    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.ivTitle, "field 'ivTitle'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSeek = Utils.findRequiredViewAsType(source, R.id.tvSeek, "field 'tvSeek'", TextView.class);
    target.tvJk = Utils.findRequiredViewAsType(source, R.id.tvJk, "field 'tvJk'", TextView.class);
    target.tvYy = Utils.findRequiredViewAsType(source, R.id.tvYy, "field 'tvYy'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitTimeActivity target = this.target;
    // After the first unbind the target is null, so any later call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTitle = null;
    target.tvTitle = null;
    target.tvSeek = null;
    target.tvJk = null;
    target.tvYy = null;
    target.toolBar = null;
  }
}
