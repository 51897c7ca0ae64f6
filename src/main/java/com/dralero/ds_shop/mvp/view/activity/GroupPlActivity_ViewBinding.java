/*
 * Fills the seven view fields of GroupPlActivity from the layout by id and clears them on unbind.
 * Each lookup goes through ButterKnife's findRequiredViewAsType, which throws naming the field if
 * the view is absent or of another type. After unbind the fields are null and the binder cannot be
 * reused.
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

public class GroupPlActivity_ViewBinding implements Unbinder {
  private GroupPlActivity target;

  @UiThread
  public GroupPlActivity_ViewBinding(GroupPlActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set before
    // this binder is built.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupPlActivity_ViewBinding(GroupPlActivity target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message if the id is missing.
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.ivTitle, "field 'ivTitle'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSeek = Utils.findRequiredViewAsType(source, R.id.tvSeek, "field 'tvSeek'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.relTitle = Utils.findRequiredViewAsType(source, R.id.relTitle, "field 'relTitle'", RelativeLayout.class);
    target.editContent = Utils.findRequiredViewAsType(source, R.id.editContent, "field 'editContent'", EditText.class);
    target.btnComfig = Utils.findRequiredViewAsType(source, R.id.btnComfig, "field 'btnComfig'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupPlActivity target = this.target;
    // Clearing target before nulling the fields makes a second unbind throw instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTitle = null;
    target.tvTitle = null;
    target.tvSeek = null;
    target.toolBar = null;
    target.relTitle = null;
    target.editContent = null;
    target.btnComfig = null;
  }
}
