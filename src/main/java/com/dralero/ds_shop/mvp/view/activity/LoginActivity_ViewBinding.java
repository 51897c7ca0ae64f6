/*
 * Looks up the nine login form views by resource id under a root view, casts each to its field's
 * type and stores it in the LoginActivity, then clears those fields again on unbind. Construction
 * must happen on the UI thread after the layout is inflated. A missing or mistyped view makes the
 * lookup fail rather than leave a null field.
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

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, which covers the whole activity content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.editPhone, "field 'editPhone'", TextInputEditText.class);
    target.edlyoutPhone = Utils.findRequiredViewAsType(source, R.id.edlyoutPhone, "field 'edlyoutPhone'", TextInputLayout.class);
    target.tvPwd = Utils.findRequiredViewAsType(source, R.id.tvPwd, "field 'tvPwd'", TextView.class);
    target.editPwd = Utils.findRequiredViewAsType(source, R.id.editPwd, "field 'editPwd'", TextInputEditText.class);
    target.edlyoutPwd = Utils.findRequiredViewAsType(source, R.id.edlyoutPwd, "field 'edlyoutPwd'", TextInputLayout.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btnLogin, "field 'btnLogin'", Button.class);
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btnRegister, "field 'btnRegister'", Button.class);
    target.tvForgetPwd = Utils.findRequiredViewAsType(source, R.id.tvForgetPwd, "field 'tvForgetPwd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first lets the check above detect a repeated unbind. The field resets that
    // follow drop the activity's references to its views.
    this.target = null;

    target.tvPhone = null;
    target.editPhone = null;
    target.edlyoutPhone = null;
    target.tvPwd = null;
    target.editPwd = null;
    target.edlyoutPwd = null;
    target.btnLogin = null;
    target.btnRegister = null;
    target.tvForgetPwd = null;
  }
}
