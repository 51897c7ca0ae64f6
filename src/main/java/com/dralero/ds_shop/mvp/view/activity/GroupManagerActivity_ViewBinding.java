/*
 * Connects GroupManagerActivity's sixteen view fields to the views with matching ids and
 * disconnects them on unbind. Lookups start at a root view, by default the activity window's decor
 * view, and each one must succeed, so the layout has to contain every id below with the matching
 * widget type. The target reference records whether the binding is still active, and unbind
 * refuses to run twice.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralero.ds_shop.R;

public class GroupManagerActivity_ViewBinding implements Unbinder {
  private GroupManagerActivity target;

  @UiThread
  public GroupManagerActivity_ViewBinding(GroupManagerActivity target) {
    // Only valid after the activity's content view is in place, since the lookups search the
    // window's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupManagerActivity_ViewBinding(GroupManagerActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type throws here, with the quoted field name in the
    // message; fields later in the list are then left unset.
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.ivTitle, "field 'ivTitle'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSeek = Utils.findRequiredViewAsType(source, R.id.tvSeek, "field 'tvSeek'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.textView13 = Utils.findRequiredViewAsType(source, R.id.textView13, "field 'textView13'", TextView.class);
    target.switchMoney = Utils.findRequiredViewAsType(source, R.id.switchMoney, "field 'switchMoney'", Switch.class);
    target.constraintLayout9 = Utils.findRequiredViewAsType(source, R.id.constraintLayout9, "field 'constraintLayout9'", ConstraintLayout.class);
    target.textView18 = Utils.findRequiredViewAsType(source, R.id.textView18, "field 'textView18'", TextView.class);
    target.editMoeny = Utils.findRequiredViewAsType(source, R.id.editMoeny, "field 'editMoeny'", EditText.class);
    target.textView20 = Utils.findRequiredViewAsType(source, R.id.textView20, "field 'textView20'", TextView.class);
    // layoutMoney must be a ConstraintLayout; the activity hides and shows it from the money
    // switch.
    target.layoutMoney = Utils.findRequiredViewAsType(source, R.id.layoutMoney, "field 'layoutMoney'", ConstraintLayout.class);
    target.textView21 = Utils.findRequiredViewAsType(source, R.id.textView21, "field 'textView21'", TextView.class);
    target.switchComfig = Utils.findRequiredViewAsType(source, R.id.switchComfig, "field 'switchComfig'", Switch.class);
    target.switchPublic = Utils.findRequiredViewAsType(source, R.id.switchPublic, "field 'switchPublic'", Switch.class);
    target.constraintLayout11 = Utils.findRequiredViewAsType(source, R.id.constraintLayout11, "field 'constraintLayout11'", ConstraintLayout.class);
    target.textView22 = Utils.findRequiredViewAsType(source, R.id.textView22, "field 'textView22'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupManagerActivity target = this.target;
    // A binding that was already cleared throws instead of nulling the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so its listeners must not touch them once
    // unbound.
    target.ivTitle = null;
    target.tvTitle = null;
    target.tvSeek = null;
    target.toolBar = null;
    target.textView13 = null;
    target.switchMoney = null;
    target.constraintLayout9 = null;
    target.textView18 = null;
    target.editMoeny = null;
    target.textView20 = null;
    target.layoutMoney = null;
    target.textView21 = null;
    target.switchComfig = null;
    target.switchPublic = null;
    target.constraintLayout11 = null;
    target.textView22 = null;
  }
}
