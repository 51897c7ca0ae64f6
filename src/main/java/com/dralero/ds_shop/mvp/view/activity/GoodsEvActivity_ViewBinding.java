/*
 * Fills GoodsEvActivity's view fields from its layout and clears them again. The one-argument
 * constructor searches the window's decor view, while the two-argument one looks each id up in
 * source. findRequiredViewAsType throws when a view is missing or has the wrong type, naming the
 * field in its message. unbind nulls every field, and it can succeed only once.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dralero.ds_shop.R;

public class GoodsEvActivity_ViewBinding implements Unbinder {
  private GoodsEvActivity target;

  @UiThread
  public GoodsEvActivity_ViewBinding(GoodsEvActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsEvActivity_ViewBinding(GoodsEvActivity target, View source) {
    this.target = target;

    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.ivTitle, "field 'ivTitle'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSeek = Utils.findRequiredViewAsType(source, R.id.tvSeek, "field 'tvSeek'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.linoutEmpty = Utils.findRequiredViewAsType(source, R.id.linoutEmpty, "field 'linoutEmpty'", LinearLayout.class);
    target.refreshLayouth = Utils.findRequiredViewAsType(source, R.id.refreshLayouth, "field 'refreshLayouth'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsEvActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first makes any later unbind call fail at the check above.
    this.target = null;

    target.ivTitle = null;
    target.tvTitle = null;
    target.tvSeek = null;
    target.toolBar = null;
    target.recyclerView = null;
    target.linoutEmpty = null;
    target.refreshLayouth = null;
  }
}
