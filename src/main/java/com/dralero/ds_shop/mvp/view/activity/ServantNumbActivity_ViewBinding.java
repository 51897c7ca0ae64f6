/*
 * Binds each of ServantNumbActivity's fourteen view fields to the view with the matching id under
 * a root view, and nulls them in unbind. findRequiredViewAsType throws when an id is missing or
 * the view is of another type, naming the quoted field in the message. The one-argument
 * constructor searches the activity's whole window. Calling unbind twice throws.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralero.ds_shop.R;

public class ServantNumbActivity_ViewBinding implements Unbinder {
  private ServantNumbActivity target;

  @UiThread
  public ServantNumbActivity_ViewBinding(ServantNumbActivity target) {
    // The decor view is used as the search root when none is supplied.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServantNumbActivity_ViewBinding(ServantNumbActivity target, View source) {
    this.target = target;

    // Lookups run in order, and the first missing id aborts construction, so the layout must
    // contain all fourteen ids.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    target.relNickName = Utils.findRequiredViewAsType(source, R.id.relNickName, "field 'relNickName'", RelativeLayout.class);
    target.tvFwzz = Utils.findRequiredViewAsType(source, R.id.tvFwzz, "field 'tvFwzz'", TextView.class);
    target.relFwzz = Utils.findRequiredViewAsType(source, R.id.relFwzz, "field 'relFwzz'", RelativeLayout.class);
    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.ivQrCode, "field 'ivQrCode'", ImageView.class);
    // relQrCode is bound as a LinearLayout despite its prefix, so the layout element must stay a
    // LinearLayout or this cast fails.
    target.relQrCode = Utils.findRequiredViewAsType(source, R.id.relQrCode, "field 'relQrCode'", LinearLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.relAddress = Utils.findRequiredViewAsType(source, R.id.relAddress, "field 'relAddress'", RelativeLayout.class);
    target.switchJob = Utils.findRequiredViewAsType(source, R.id.switchJob, "field 'switchJob'", Switch.class);
    target.switchAddress = Utils.findRequiredViewAsType(source, R.id.switchAddress, "field 'switchAddress'", Switch.class);
    target.ivShopBack = Utils.findRequiredViewAsType(source, R.id.ivShopBack, "field 'ivShopBack'", ImageView.class);
    target.relShopBack = Utils.findRequiredViewAsType(source, R.id.relShopBack, "field 'relShopBack'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServantNumbActivity target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is reset so the activity no longer holds its views after unbinding.
    target.toolBar = null;
    target.ivAvatar = null;
    target.tvNickName = null;
    target.relNickName = null;
    target.tvFwzz = null;
    target.relFwzz = null;
    target.ivQrCode = null;
    target.relQrCode = null;
    target.tvAddress = null;
    target.relAddress = null;
    target.switchJob = null;
    target.switchAddress = null;
    target.ivShopBack = null;
    target.relShopBack = null;
  }
}
