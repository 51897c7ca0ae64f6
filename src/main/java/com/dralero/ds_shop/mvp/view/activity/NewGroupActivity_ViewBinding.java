/*
 * Binds all thirteen NewGroupActivity view fields from a root view and clears them in unbind. The
 * activity sets its listeners itself, so none are set here.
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

public class NewGroupActivity_ViewBinding implements Unbinder {
  private NewGroupActivity target;

  @UiThread
  public NewGroupActivity_ViewBinding(NewGroupActivity target) {
    // Uses the decor view as the root, so the layout must already be inflated into the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewGroupActivity_ViewBinding(NewGroupActivity target, View source) {
    this.target = target;

    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.ivTitle, "field 'ivTitle'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSeek = Utils.findRequiredViewAsType(source, R.id.tvSeek, "field 'tvSeek'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.textView16 = Utils.findRequiredViewAsType(source, R.id.textView16, "field 'textView16'", TextView.class);
    target.editGroupName = Utils.findRequiredViewAsType(source, R.id.editGroupName, "field 'editGroupName'", EditText.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.ivPic, "field 'ivPic'", ImageView.class);
    // view11 and view12 are plain View fields, so they use findRequiredView with no type check.
    // Every other field is checked against its declared class.
    target.view11 = Utils.findRequiredView(source, R.id.view11, "field 'view11'");
    target.textView17 = Utils.findRequiredViewAsType(source, R.id.textView17, "field 'textView17'", TextView.class);
    target.view12 = Utils.findRequiredView(source, R.id.view12, "field 'view12'");
    target.textView19 = Utils.findRequiredViewAsType(source, R.id.textView19, "field 'textView19'", TextView.class);
    target.editGroupDesc = Utils.findRequiredViewAsType(source, R.id.editGroupDesc, "field 'editGroupDesc'", EditText.class);
    target.btnComfig = Utils.findRequiredViewAsType(source, R.id.btnComfig, "field 'btnComfig'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewGroupActivity target = this.target;
    // unbind works once: it clears target before nulling the fields, so a repeated call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any later use of them throws
    // NullPointerException.
    target.ivTitle = null;
    target.tvTitle = null;
    target.tvSeek = null;
    target.toolBar = null;
    target.textView16 = null;
    target.editGroupName = null;
    target.ivPic = null;
    target.view11 = null;
    target.textView17 = null;
    target.view12 = null;
    target.textView19 = null;
    target.editGroupDesc = null;
    target.btnComfig = null;
  }
}
