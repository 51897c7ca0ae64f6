/*
 * Butter Knife binding for QRcodeReceivingActivity. The constructor finds each bound id in a view
 * tree and stores it in the matching activity field, and unbind clears those fields again.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralero.ds_shop.R;

public class QRcodeReceivingActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; a null value marks the bindings as already cleared.
   */
  private QRcodeReceivingActivity target;

  @UiThread
  public QRcodeReceivingActivity_ViewBinding(QRcodeReceivingActivity target) {
    // When no source view is given, the whole window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QRcodeReceivingActivity_ViewBinding(QRcodeReceivingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the field, if an id is missing or has the wrong view
    // type, so the layout must contain all nine views.
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.ivTitle, "field 'ivTitle'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSeek = Utils.findRequiredViewAsType(source, R.id.tvSeek, "field 'tvSeek'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.linoutMoney = Utils.findRequiredViewAsType(source, R.id.linoutMoney, "field 'linoutMoney'", LinearLayout.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.ivQrCode, "field 'ivQrCode'", ImageView.class);
    target.tvSetMoney = Utils.findRequiredViewAsType(source, R.id.tvSetMoney, "field 'tvSetMoney'", TextView.class);
    target.tvSavePic = Utils.findRequiredViewAsType(source, R.id.tvSavePic, "field 'tvSavePic'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QRcodeReceivingActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the activity from holding the views after unbinding.
    target.ivTitle = null;
    target.tvTitle = null;
    target.tvSeek = null;
    target.toolBar = null;
    target.linoutMoney = null;
    target.tvMoney = null;
    target.ivQrCode = null;
    target.tvSetMoney = null;
    target.tvSavePic = null;
  }
}
