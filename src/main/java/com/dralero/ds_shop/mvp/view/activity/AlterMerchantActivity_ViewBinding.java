/*
 * Binds AlterMerchantActivity's annotated view fields by id and releases them on unbind. Each
 * lookup casts to the field's declared type, and findRequiredViewAsType throws if an id is
 * missing. Both layout containers, constrainLayout and addressLayout, must be present, because the
 * activity switches between them. unbind works once per binding and nulls every field.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralero.ds_shop.R;

public class AlterMerchantActivity_ViewBinding implements Unbinder {
  private AlterMerchantActivity target;

  @UiThread
  public AlterMerchantActivity_ViewBinding(AlterMerchantActivity target) {
    // The decor view is the search root, so ids anywhere in the window are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlterMerchantActivity_ViewBinding(AlterMerchantActivity target, View source) {
    this.target = target;

    // The description strings appear only in the error message when a lookup fails.
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.ivTitle, "field 'ivTitle'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSeek = Utils.findRequiredViewAsType(source, R.id.tvSeek, "field 'tvSeek'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    target.editAddress = Utils.findRequiredViewAsType(source, R.id.editAddress, "field 'editAddress'", EditText.class);
    target.tvPua = Utils.findRequiredViewAsType(source, R.id.tvPua, "field 'tvPua'", TextView.class);
    target.relDw = Utils.findRequiredViewAsType(source, R.id.relDw, "field 'relDw'", RelativeLayout.class);
    target.constrainLayout = Utils.findRequiredViewAsType(source, R.id.constrainLayout, "field 'constrainLayout'", ConstraintLayout.class);
    target.addressLayout = Utils.findRequiredViewAsType(source, R.id.addressLayout, "field 'addressLayout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlterMerchantActivity target = this.target;
    // Calling unbind twice throws, because target is already null from the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, any code that touches these views sees null.
    target.ivTitle = null;
    target.tvTitle = null;
    target.tvSeek = null;
    target.toolBar = null;
    target.editText = null;
    target.editAddress = null;
    target.tvPua = null;
    target.relDw = null;
    target.constrainLayout = null;
    target.addressLayout = null;
  }
}
