/*
 * Binds each view field of ServantLogInfoActivity to the view with the matching id under a root
 * view, and nulls them again in unbind. findRequiredViewAsType throws if an id is absent or the
 * view has another type; the quoted field name is used in that error. A binding can be cleared
 * once; a second unbind throws.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralero.ds_shop.R;

public class ServantLogInfoActivity_ViewBinding implements Unbinder {
  private ServantLogInfoActivity target;

  @UiThread
  public ServantLogInfoActivity_ViewBinding(ServantLogInfoActivity target) {
    // With no root given, the window's decor view is used, so every id in the activity's content
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServantLogInfoActivity_ViewBinding(ServantLogInfoActivity target, View source) {
    this.target = target;

    // Each lookup must succeed before the next runs, so a layout lacking any of these ids fails
    // during construction.
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.ivTitle, "field 'ivTitle'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSeek = Utils.findRequiredViewAsType(source, R.id.tvSeek, "field 'tvSeek'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tvNick, "field 'tvNick'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    // The tvAddress field is bound to the tvAddress1 id, so a layout change must keep that id, not
    // tvAddress.
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress1, "field 'tvAddress'", TextView.class);
    target.recyclerViewPic = Utils.findRequiredViewAsType(source, R.id.recyclerViewPic, "field 'recyclerViewPic'", RecyclerView.class);
    target.relPic = Utils.findRequiredViewAsType(source, R.id.relPic, "field 'relPic'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServantLogInfoActivity target = this.target;
    // target doubles as the bound flag: it is non-null only between construction and the first
    // unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the activity's references to the views after unbinding.
    target.ivTitle = null;
    target.tvTitle = null;
    target.tvSeek = null;
    target.toolBar = null;
    target.ivAvatar = null;
    target.tvNick = null;
    target.tvContent = null;
    target.tvAddress = null;
    target.recyclerViewPic = null;
    target.relPic = null;
  }
}
