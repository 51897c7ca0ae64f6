/*
 * Connects the twelve view fields of a RegisterActivity to their widgets in the layout and later
 * clears them. The one-argument constructor searches the activity's decor view and passes it to
 * the two-argument constructor, which resolves each id and casts it to the field's type. unbind
 * may be called once, and afterwards all twelve fields are null.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralero.ds_shop.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only until unbind, so this field tells whether the bindings are still live.
   */
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // The content view must already be inflated into the window, otherwise the required lookups
    // below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is absent under source or the view
    // has a different class. The activity therefore never sees a null or mistyped view after
    // binding.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.editPhone, "field 'editPhone'", TextInputEditText.class);
    target.edlyoutPhone = Utils.findRequiredViewAsType(source, R.id.edlyoutPhone, "field 'edlyoutPhone'", TextInputLayout.class);
    target.tvYzm = Utils.findRequiredViewAsType(source, R.id.tvYzm, "field 'tvYzm'", TextView.class);
    target.editYzm = Utils.findRequiredViewAsType(source, R.id.editYzm, "field 'editYzm'", TextInputEditText.class);
    target.edlyoutYzm = Utils.findRequiredViewAsType(source, R.id.edlyoutYzm, "field 'edlyoutYzm'", TextInputLayout.class);
    target.tvGetYzm = Utils.findRequiredViewAsType(source, R.id.tvGetYzm, "field 'tvGetYzm'", TextView.class);
    target.tvPwd = Utils.findRequiredViewAsType(source, R.id.tvPwd, "field 'tvPwd'", TextView.class);
    target.editPwd = Utils.findRequiredViewAsType(source, R.id.editPwd, "field 'editPwd'", TextInputEditText.class);
    target.edlyoutPwd = Utils.findRequiredViewAsType(source, R.id.edlyoutPwd, "field 'edlyoutPwd'", TextInputLayout.class);
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btnRegister, "field 'btnRegister'", Button.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btnLogin, "field 'btnLogin'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // Calling unbind twice is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the activity's references to the views. Any use of these fields
    // after unbind, such as in a late presenter callback, would see null.
    target.tvPhone = null;
    target.editPhone = null;
    target.edlyoutPhone = null;
    target.tvYzm = null;
    target.editYzm = null;
    target.edlyoutYzm = null;
    target.tvGetYzm = null;
    target.tvPwd = null;
    target.editPwd = null;
    target.edlyoutPwd = null;
    target.btnRegister = null;
    target.btnLogin = null;
  }
}
