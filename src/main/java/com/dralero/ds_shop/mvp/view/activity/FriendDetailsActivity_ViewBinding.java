/*
 * Binds FriendDetailsActivity's view fields by looking up each id in a view tree, and clears them
 * again on unbind. The one-argument constructor uses the activity window's decor view as the root.
 * Each lookup is required and typed, so a missing view or a view of the wrong class fails at bind
 * time, with the quoted field description in the error. unbind drops the target and nulls every
 * bound field.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralero.ds_shop.R;

public class FriendDetailsActivity_ViewBinding implements Unbinder {
  private FriendDetailsActivity target;

  @UiThread
  public FriendDetailsActivity_ViewBinding(FriendDetailsActivity target) {
    // The decor view is the root of the whole window, so any id inside the activity's content
    // layout is found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendDetailsActivity_ViewBinding(FriendDetailsActivity target, View source) {
    this.target = target;

    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.ivTitle, "field 'ivTitle'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSeek = Utils.findRequiredViewAsType(source, R.id.tvSeek, "field 'tvSeek'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    target.tvID = Utils.findRequiredViewAsType(source, R.id.tvID, "field 'tvID'", TextView.class);
    target.constraintLayout10 = Utils.findRequiredViewAsType(source, R.id.constraintLayout10, "field 'constraintLayout10'", ConstraintLayout.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tvRemark, "field 'tvRemark'", TextView.class);
    target.linout7 = Utils.findRequiredViewAsType(source, R.id.linout7, "field 'linout7'", LinearLayout.class);
    // The field tvAddress is bound to the id tvAddress1; the description string names the field,
    // not the id.
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress1, "field 'tvAddress'", TextView.class);
    target.tvPic = Utils.findRequiredViewAsType(source, R.id.tvPic, "field 'tvPic'", TextView.class);
    target.recyclerViewPic = Utils.findRequiredViewAsType(source, R.id.recyclerViewPic, "field 'recyclerViewPic'", RecyclerView.class);
    target.ivIntent = Utils.findRequiredViewAsType(source, R.id.ivIntent, "field 'ivIntent'", ImageView.class);
    target.relPic = Utils.findRequiredViewAsType(source, R.id.relPic, "field 'relPic'", RelativeLayout.class);
    target.btnSendMsg = Utils.findRequiredViewAsType(source, R.id.btnSendMsg, "field 'btnSendMsg'", Button.class);
    target.btnVideo = Utils.findRequiredViewAsType(source, R.id.btnVideo, "field 'btnVideo'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendDetailsActivity target = this.target;
    // Unbinding twice throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so any later unbind fails at the check
    // above instead of touching the activity.
    this.target = null;

    target.ivTitle = null;
    target.tvTitle = null;
    target.tvSeek = null;
    target.toolBar = null;
    target.ivAvatar = null;
    target.tvNickName = null;
    target.tvID = null;
    target.constraintLayout10 = null;
    target.tvRemark = null;
    target.linout7 = null;
    target.tvAddress = null;
    target.tvPic = null;
    target.recyclerViewPic = null;
    target.ivIntent = null;
    target.relPic = null;
    target.btnSendMsg = null;
    target.btnVideo = null;
  }
}
