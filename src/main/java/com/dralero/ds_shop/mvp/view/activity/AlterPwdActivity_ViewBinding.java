/*
 * Links each @BindView field of AlterPwdActivity to its view by id and clears the links again in
 * unbind. The one-argument constructor looks up views under the activity's decor view.
 * findRequiredViewAsType fails if an id is missing or its view has a different type. unbind works
 * only once, because it nulls the target first and throws IllegalStateException on a second call.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class AlterPwdActivity_ViewBinding implements Unbinder {
  private AlterPwdActivity target;

  @UiThread
  public AlterPwdActivity_ViewBinding(AlterPwdActivity target) {
    // The decor view is the window's root, so the lookups cover the whole layout set through
    // setContentViewId.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlterPwdActivity_ViewBinding(AlterPwdActivity target, View source) {
    this.target = target;

    // The quoted field name appears in the error raised when this id is absent or has the wrong
    // view type.
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.ivTitle, "field 'ivTitle'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSeek = Utils.findRequiredViewAsType(source, R.id.tvSeek, "field 'tvSeek'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.editPhone, "field 'editPhone'", EditText.class);
    target.editYzm = Utils.findRequiredViewAsType(source, R.id.editYzm, "field 'editYzm'", EditText.class);
    target.tvYzm = Utils.findRequiredViewAsType(source, R.id.tvYzm, "field 'tvYzm'", TextView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    target.editPwd = Utils.findRequiredViewAsType(source, R.id.editPwd, "field 'editPwd'", EditText.class);
    target.editPwdAgain = Utils.findRequiredViewAsType(source, R.id.editPwdAgain, "field 'editPwdAgain'", EditText.class);
    target.btnComfig = Utils.findRequiredViewAsType(source, R.id.btnComfig, "field 'btnComfig'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlterPwdActivity target = this.target;
    // Checking the target before clearing it makes a repeated unbind fail loudly instead of
    // clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null drops the activity's references to its views once the binding is
    // released.
    target.ivTitle = null;
    target.tvTitle = null;
    target.tvSeek = null;
    target.toolBar = null;
    target.editPhone = null;
    target.editYzm = null;
    target.tvYzm = null;
    target.relativeLayout = null;
    target.editPwd = null;
    target.editPwdAgain = null;
    target.btnComfig = null;
  }
}
