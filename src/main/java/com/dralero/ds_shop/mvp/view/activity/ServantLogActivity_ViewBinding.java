/*
 * Looks up each view field of ServantLogActivity by its resource id inside a root view, casts it
 * to the field's declared type, and clears those fields again on unbind. The one-argument
 * constructor uses the activity window's decor view as that root, so it must run after the
 * activity's content view is set. An instance can be unbound only once: unbind drops its reference
 * to the activity first, so any later call fails.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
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
import com.dralero.ds_shop.widget.MyImageView;

public class ServantLogActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; it is set to null by unbind, and that null is how a repeated
   * unbind is detected.
   */
  private ServantLogActivity target;

  @UiThread
  public ServantLogActivity_ViewBinding(ServantLogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServantLogActivity_ViewBinding(ServantLogActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, with the quoted description in its message, when the id is
    // missing from source or the view has another type, so every id listed here must exist in the
    // layout.
    target.ivBookImage = Utils.findRequiredViewAsType(source, R.id.iv_book_image, "field 'ivBookImage'", ImageView.class);
    target.ivCamera = Utils.findRequiredViewAsType(source, R.id.ivCamera, "field 'ivCamera'", ImageView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.linoutEmpty = Utils.findRequiredViewAsType(source, R.id.linoutEmpty, "field 'linoutEmpty'", LinearLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", MyImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    target.relInfo = Utils.findRequiredViewAsType(source, R.id.relInfo, "field 'relInfo'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServantLogActivity target = this.target;
    // A second unbind fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity no longer holds any of its views.
    target.ivBookImage = null;
    target.ivCamera = null;
    target.toolBar = null;
    target.collapsingToolbarLayout = null;
    target.appBar = null;
    target.recyclerView = null;
    target.linoutEmpty = null;
    target.ivAvatar = null;
    target.tvNickName = null;
    target.relInfo = null;
    target.refreshLayout = null;
  }
}
