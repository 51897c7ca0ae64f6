/*
 * Binds PayMentActivity's toolbar, labels, avatar, amount views and pay button from its layout by
 * resource id, and nulls them in unbind. The one-argument constructor searches under the window's
 * decor view, so the content layout must be set first. Every lookup is required and typed. unbind
 * clears the stored activity before the fields and refuses to run a second time.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralero.ds_shop.R;

public class PayMentActivity_ViewBinding implements Unbinder {
  private PayMentActivity target;

  @UiThread
  public PayMentActivity_ViewBinding(PayMentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayMentActivity_ViewBinding(PayMentActivity target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.textview1 = Utils.findRequiredViewAsType(source, R.id.textview1, "field 'textview1'", TextView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    // The view must be an EditText, because PayMentActivity reads the typed amount from this
    // field.
    target.editMoney = Utils.findRequiredViewAsType(source, R.id.editMoney, "field 'editMoney'", EditText.class);
    target.btnPay = Utils.findRequiredViewAsType(source, R.id.btnPay, "field 'btnPay'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayMentActivity target = this.target;
    // After the first unbind target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With the fields null, the activity no longer references its views, and any use after unbind
    // hits null.
    target.toolBar = null;
    target.textview1 = null;
    target.tvNickName = null;
    target.ivAvatar = null;
    target.tvMoney = null;
    target.editMoney = null;
    target.btnPay = null;
  }
}
