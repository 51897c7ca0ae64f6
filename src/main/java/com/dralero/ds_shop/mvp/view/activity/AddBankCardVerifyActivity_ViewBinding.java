/*
 * Looks up the bank card verification screen's views in a root view and stores them in the
 * activity's fields, then nulls those fields again in unbind. The one-argument constructor
 * searches the window's decor view, so it works only after the activity's content view is set.
 * unbind can run once; a second call finds no target and throws.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralero.ds_shop.R;

public class AddBankCardVerifyActivity_ViewBinding implements Unbinder {
  private AddBankCardVerifyActivity target;

  @UiThread
  public AddBankCardVerifyActivity_ViewBinding(AddBankCardVerifyActivity target) {
    // The decor view holds the whole window's view tree, so every id in the activity's layout is
    // reachable from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBankCardVerifyActivity_ViewBinding(AddBankCardVerifyActivity target, View source) {
    this.target = target;

    // Each lookup throws and names the field if the id is missing from the source tree or the view
    // is not of the given class.
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.ivTitle, "field 'ivTitle'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSeek = Utils.findRequiredViewAsType(source, R.id.tvSeek, "field 'tvSeek'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.editTel = Utils.findRequiredViewAsType(source, R.id.editTel, "field 'editTel'", EditText.class);
    target.linout1 = Utils.findRequiredViewAsType(source, R.id.linout1, "field 'linout1'", LinearLayout.class);
    // view1 is bound as a plain View, so no type check applies to it.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.editYzm = Utils.findRequiredViewAsType(source, R.id.editYzm, "field 'editYzm'", EditText.class);
    target.btnYzm = Utils.findRequiredViewAsType(source, R.id.btnYzm, "field 'btnYzm'", Button.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddBankCardVerifyActivity target = this.target;
    // The target is read into a local and cleared before the fields, so a repeated unbind is
    // refused here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views.
    target.ivTitle = null;
    target.tvTitle = null;
    target.tvSeek = null;
    target.toolBar = null;
    target.editTel = null;
    target.linout1 = null;
    target.view1 = null;
    target.editYzm = null;
    target.btnYzm = null;
    target.btnSubmit = null;
  }
}
