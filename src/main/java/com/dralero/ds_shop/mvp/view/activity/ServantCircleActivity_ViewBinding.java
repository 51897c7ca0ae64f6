/*
 * Fills eleven view fields of ServantCircleActivity from a root view and empties them in unbind.
 * Each lookup needs the id to exist and the view to have the stated type, or building the binding
 * throws. A binding can be unbound only once; later calls throw.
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

public class ServantCircleActivity_ViewBinding implements Unbinder {
  private ServantCircleActivity target;

  @UiThread
  public ServantCircleActivity_ViewBinding(ServantCircleActivity target) {
    // Uses the window's decor view, so lookups search the activity's whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServantCircleActivity_ViewBinding(ServantCircleActivity target, View source) {
    this.target = target;

    target.ivCamera = Utils.findRequiredViewAsType(source, R.id.ivCamera, "field 'ivCamera'", ImageView.class);
    // The avatar must be a MyImageView in the layout, not just any ImageView, or this lookup
    // throws.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", MyImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.linoutEmpty = Utils.findRequiredViewAsType(source, R.id.linoutEmpty, "field 'linoutEmpty'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
    // The layout id iv_book_image is bound to the field ivBookImage; renaming either side needs
    // this line changed too.
    target.ivBookImage = Utils.findRequiredViewAsType(source, R.id.iv_book_image, "field 'ivBookImage'", ImageView.class);
    target.relInfo = Utils.findRequiredViewAsType(source, R.id.relInfo, "field 'relInfo'", LinearLayout.class);
    // The layout id collapsing_toolbar_layout likewise feeds the field collapsingToolbarLayout.
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServantCircleActivity target = this.target;
    // A second unbind throws instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind every bound field is null, so code touching these views then must not run.
    target.ivCamera = null;
    target.ivAvatar = null;
    target.tvNickName = null;
    target.refreshLayout = null;
    target.linoutEmpty = null;
    target.recyclerView = null;
    target.toolBar = null;
    target.appBar = null;
    target.ivBookImage = null;
    target.relInfo = null;
    target.collapsingToolbarLayout = null;
  }
}
