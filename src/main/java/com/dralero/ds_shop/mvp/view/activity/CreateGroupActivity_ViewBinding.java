/*
 * Connects CreateGroupActivity's four @BindView fields to their views by id and nulls them again
 * in unbind, through ButterKnife's Unbinder contract.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralero.ds_shop.R;

public class CreateGroupActivity_ViewBinding implements Unbinder {
  private CreateGroupActivity target;

  @UiThread
  public CreateGroupActivity_ViewBinding(CreateGroupActivity target) {
    // The decor view is the search root, so the activity must already have its layout set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateGroupActivity_ViewBinding(CreateGroupActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type; the quoted field name
    // identifies the field in that error.
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    target.tvComfig = Utils.findRequiredViewAsType(source, R.id.tvComfig, "field 'tvComfig'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
    target.editGroupName = Utils.findRequiredViewAsType(source, R.id.editGroupName, "field 'editGroupName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateGroupActivity target = this.target;
    // target is cleared before the fields are nulled, so calling unbind twice throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.tvComfig = null;
    target.ivClose = null;
    target.editGroupName = null;
  }
}
