/*
 * Looks up each of the activity's bound views by id inside a source view, casts it to the field's
 * type and assigns it to the activity. unbind nulls those same fields and clears the stored
 * target. A second unbind throws because the target is already null.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralero.ds_shop.R;
import com.dralero.ds_shop.widget.SlideRecyclerView;

public class GroupAllInfoActivity_ViewBinding implements Unbinder {
  private GroupAllInfoActivity target;

  @UiThread
  public GroupAllInfoActivity_ViewBinding(GroupAllInfoActivity target) {
    // Uses the window's decor view as the root, so every id is searched for across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupAllInfoActivity_ViewBinding(GroupAllInfoActivity target, View source) {
    this.target = target;

    // A view that is missing or of the wrong type makes binding fail, and the quoted field name
    // goes into the message.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.editSearch, "field 'editSearch'", EditText.class);
    target.relSearch = Utils.findRequiredViewAsType(source, R.id.relSearch, "field 'relSearch'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SlideRecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
    target.linouEmpty = Utils.findRequiredViewAsType(source, R.id.linouEmpty, "field 'linouEmpty'", LinearLayout.class);
    target.view = Utils.findRequiredViewAsType(source, R.id.view, "field 'view'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupAllInfoActivity target = this.target;
    // The null target marks bindings already released, so the fields are cleared at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.editSearch = null;
    target.relSearch = null;
    target.recyclerView = null;
    target.tvEmpty = null;
    target.linouEmpty = null;
    target.view = null;
  }
}
