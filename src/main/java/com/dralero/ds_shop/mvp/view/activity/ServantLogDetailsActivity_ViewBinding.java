/*
 * Fills every @BindView field of ServantLogDetailsActivity with the view found under its resource
 * id in a root view, checking that the view has the field's type. It clears all of those fields on
 * unbind. The one-argument constructor searches the window's decor view, so the content layout
 * must already be set. Each instance supports a single unbind; after it, the activity holds none
 * of these views and a repeated call throws.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralero.ds_shop.R;
import com.dralero.ds_shop.widget.FoldTextView;

public class ServantLogDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are set; null after unbind.
   */
  private ServantLogDetailsActivity target;

  @UiThread
  public ServantLogDetailsActivity_ViewBinding(ServantLogDetailsActivity target) {
    // The decor view covers the whole window, including the toolbar, so views anywhere in the
    // content layout are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServantLogDetailsActivity_ViewBinding(ServantLogDetailsActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is absent from source or the view has
    // a different type.
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.ivTitle, "field 'ivTitle'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSeek = Utils.findRequiredViewAsType(source, R.id.tvSeek, "field 'tvSeek'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tvNick, "field 'tvNick'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", FoldTextView.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.ivPic, "field 'ivPic'", ImageView.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.ivPlay, "field 'ivPlay'", ImageView.class);
    target.relativeLayout3 = Utils.findRequiredViewAsType(source, R.id.relativeLayout3, "field 'relativeLayout3'", RelativeLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvPl = Utils.findRequiredViewAsType(source, R.id.tvPl, "field 'tvPl'", TextView.class);
    target.tvDz = Utils.findRequiredViewAsType(source, R.id.tvDz, "field 'tvDz'", TextView.class);
    // viewLines is declared as a plain View, so the untyped lookup is used and no type check is
    // made.
    target.viewLines = Utils.findRequiredView(source, R.id.viewLines, "field 'viewLines'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.relVideo = Utils.findRequiredViewAsType(source, R.id.relVideo, "field 'relVideo'", RelativeLayout.class);
    target.recyclerViewPic = Utils.findRequiredViewAsType(source, R.id.recyclerViewPic, "field 'recyclerViewPic'", RecyclerView.class);
    target.iv11 = Utils.findRequiredViewAsType(source, R.id.iv11, "field 'iv11'", ImageView.class);
    target.btnSendMsg = Utils.findRequiredViewAsType(source, R.id.btnSendMsg, "field 'btnSendMsg'", Button.class);
    target.editPl = Utils.findRequiredViewAsType(source, R.id.editPl, "field 'editPl'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServantLogDetailsActivity target = this.target;
    // Reached on a repeated unbind, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same fields the constructor set; a field added to one list must also be added to
    // the other.
    target.ivTitle = null;
    target.tvTitle = null;
    target.tvSeek = null;
    target.toolBar = null;
    target.ivAvatar = null;
    target.tvNick = null;
    target.tvTime = null;
    target.tvContent = null;
    target.ivPic = null;
    target.ivPlay = null;
    target.relativeLayout3 = null;
    target.tvAddress = null;
    target.tvPl = null;
    target.tvDz = null;
    target.viewLines = null;
    target.recyclerView = null;
    target.relVideo = null;
    target.recyclerViewPic = null;
    target.iv11 = null;
    target.btnSendMsg = null;
    target.editPl = null;
  }
}
