/*
 * Connects MyFriendListActivity's annotated view fields to the views with matching ids and clears
 * them again. The constructor looks up and type-checks each view, including the SlideRecyclerView
 * list. unbind nulls every field and may be called only once.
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

public class MyFriendListActivity_ViewBinding implements Unbinder {
  private MyFriendListActivity target;

  @UiThread
  public MyFriendListActivity_ViewBinding(MyFriendListActivity target) {
    // With no source view given, lookups search the activity's whole window through its decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyFriendListActivity_ViewBinding(MyFriendListActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the required class. The quoted field name
    // appears in the error raised when the view is missing or of another type.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.editSearch, "field 'editSearch'", EditText.class);
    target.relSearch = Utils.findRequiredViewAsType(source, R.id.relSearch, "field 'relSearch'", RelativeLayout.class);
    // recyclerView must be a SlideRecyclerView, because the activity calls closeMenu on it after a
    // deletion.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SlideRecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
    target.linouEmpty = Utils.findRequiredViewAsType(source, R.id.linouEmpty, "field 'linouEmpty'", LinearLayout.class);
    target.view = Utils.findRequiredViewAsType(source, R.id.view, "field 'view'", ConstraintLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvMenu = Utils.findRequiredViewAsType(source, R.id.tvMenu, "field 'tvMenu'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFriendListActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views after unbinding.
    target.toolBar = null;
    target.editSearch = null;
    target.relSearch = null;
    target.recyclerView = null;
    target.tvEmpty = null;
    target.linouEmpty = null;
    target.view = null;
    target.tvTitle = null;
    target.tvMenu = null;
  }
}
