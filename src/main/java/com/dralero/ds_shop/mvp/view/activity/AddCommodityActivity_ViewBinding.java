/*
 * Looks up the add-commodity screen's views by id in a root view and stores them in the activity's
 * fields, then nulls those fields on unbind. Without a source, the window's decor view is
 * searched, so the content view must already be set. A second unbind throws because the target has
 * been cleared.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralero.ds_shop.R;

public class AddCommodityActivity_ViewBinding implements Unbinder {
  private AddCommodityActivity target;

  @UiThread
  public AddCommodityActivity_ViewBinding(AddCommodityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCommodityActivity_ViewBinding(AddCommodityActivity target, View source) {
    this.target = target;

    // Every lookup throws and names the field if the id is missing or the view has another class,
    // so the layout must hold all nine views.
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.ivTitle, "field 'ivTitle'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSeek = Utils.findRequiredViewAsType(source, R.id.tvSeek, "field 'tvSeek'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    target.tvPic = Utils.findRequiredViewAsType(source, R.id.tvPic, "field 'tvPic'", TextView.class);
    target.recyclerViewPic = Utils.findRequiredViewAsType(source, R.id.recyclerViewPic, "field 'recyclerViewPic'", RecyclerView.class);
    target.ivAddPic = Utils.findRequiredViewAsType(source, R.id.ivAddPic, "field 'ivAddPic'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCommodityActivity target = this.target;
    // Clearing target before the fields makes any later unbind fail here, while the local copy
    // still reaches the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is nulled so the activity no longer references its views.
    target.ivTitle = null;
    target.tvTitle = null;
    target.tvSeek = null;
    target.toolBar = null;
    target.recyclerView = null;
    target.btnSubmit = null;
    target.tvPic = null;
    target.recyclerViewPic = null;
    target.ivAddPic = null;
  }
}
