/*
 * Connects the activity's eleven annotated view fields to the views in its layout. The constructor
 * looks up each id in a source view, or in the window's decor view when only the activity is
 * given, and assigns it to the matching field. unbind nulls the same fields and drops the stored
 * activity, so a second unbind throws.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dralero.ds_shop.R;

public class GoodsShelfClassifyActivity_ViewBinding implements Unbinder {
  private GoodsShelfClassifyActivity target;

  @UiThread
  public GoodsShelfClassifyActivity_ViewBinding(GoodsShelfClassifyActivity target) {
    // Uses the activity's whole window view tree as the place to look up ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsShelfClassifyActivity_ViewBinding(GoodsShelfClassifyActivity target, View source) {
    this.target = target;

    // Each lookup is required and typed: a missing id or a view of another class fails here with
    // the quoted field name. That happens before initView touches any of these fields.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.switchOn = Utils.findRequiredViewAsType(source, R.id.switchOn, "field 'switchOn'", Switch.class);
    target.tvManager = Utils.findRequiredViewAsType(source, R.id.tvManager, "field 'tvManager'", TextView.class);
    target.relTitle = Utils.findRequiredViewAsType(source, R.id.relTitle, "field 'relTitle'", RelativeLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
    target.linouEmpty = Utils.findRequiredViewAsType(source, R.id.linouEmpty, "field 'linouEmpty'", LinearLayout.class);
    target.checkAllSelect = Utils.findRequiredViewAsType(source, R.id.checkAllSelect, "field 'checkAllSelect'", CheckBox.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tvDelete, "field 'tvDelete'", TextView.class);
    target.tvUp = Utils.findRequiredViewAsType(source, R.id.tvUp, "field 'tvUp'", TextView.class);
    target.tvDown = Utils.findRequiredViewAsType(source, R.id.tvDown, "field 'tvDown'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsShelfClassifyActivity target = this.target;
    // A second unbind, or one after the target is cleared, throws IllegalStateException instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the views go once the activity no longer uses them. Any later
    // use of these fields would hit null.
    target.recyclerView = null;
    target.refreshLayout = null;
    target.switchOn = null;
    target.tvManager = null;
    target.relTitle = null;
    target.tvEmpty = null;
    target.linouEmpty = null;
    target.checkAllSelect = null;
    target.tvDelete = null;
    target.tvUp = null;
    target.tvDown = null;
  }
}
