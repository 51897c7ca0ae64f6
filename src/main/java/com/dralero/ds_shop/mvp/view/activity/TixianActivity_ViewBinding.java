/*
 * Fills the view fields of a TixianActivity from its layout and clears them again. When only the
 * activity is given, lookups start at the window's decor view and so cover the whole window.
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

public class TixianActivity_ViewBinding implements Unbinder {
  private TixianActivity target;

  @UiThread
  public TixianActivity_ViewBinding(TixianActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TixianActivity_ViewBinding(TixianActivity target, View source) {
    this.target = target;

    // Every lookup here is required: a missing id or a view of another class throws at binding
    // time, naming the field in the message, so layout ids and field types must stay in step.
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.ivTitle, "field 'ivTitle'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSeek = Utils.findRequiredViewAsType(source, R.id.tvSeek, "field 'tvSeek'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.editZfbNumb = Utils.findRequiredViewAsType(source, R.id.editZfbNumb, "field 'editZfbNumb'", EditText.class);
    target.editMoney = Utils.findRequiredViewAsType(source, R.id.editMoney, "field 'editMoney'", EditText.class);
    target.editRelName = Utils.findRequiredViewAsType(source, R.id.editRelName, "field 'editRelName'", EditText.class);
    target.tvAllTx = Utils.findRequiredViewAsType(source, R.id.tvAllTx, "field 'tvAllTx'", TextView.class);
    target.tvtext4 = Utils.findRequiredViewAsType(source, R.id.tvtext4, "field 'tvtext4'", TextView.class);
    target.btnTx = Utils.findRequiredViewAsType(source, R.id.btnTx, "field 'btnTx'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TixianActivity target = this.target;
    // unbind works once: it takes target and nulls it first, so a second call throws
    // IllegalStateException instead of touching the cleared activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the activity's hold on its views after unbind.
    target.ivTitle = null;
    target.tvTitle = null;
    target.tvSeek = null;
    target.toolBar = null;
    target.editZfbNumb = null;
    target.editMoney = null;
    target.editRelName = null;
    target.tvAllTx = null;
    target.tvtext4 = null;
    target.btnTx = null;
  }
}
