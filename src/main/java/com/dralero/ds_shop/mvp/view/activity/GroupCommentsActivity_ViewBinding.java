/*
 * Looks up the views of GroupCommentsActivity by resource id, stores each in the activity's field
 * of the same name, and nulls those fields again on unbind. The only state is the target
 * reference: the constructors set it, and unbind clears it before touching the fields, so a second
 * unbind throws rather than running twice.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dralero.ds_shop.R;

public class GroupCommentsActivity_ViewBinding implements Unbinder {
  private GroupCommentsActivity target;

  @UiThread
  public GroupCommentsActivity_ViewBinding(GroupCommentsActivity target) {
    // The decor view is the root of the whole window, so this overload only works after the
    // activity has set its content view; before that, every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupCommentsActivity_ViewBinding(GroupCommentsActivity target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with this id or the view is not of the stated
    // class; the quoted text names the field in that error.
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.ivTitle, "field 'ivTitle'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.floatBtn = Utils.findRequiredViewAsType(source, R.id.floatBtn, "field 'floatBtn'", FloatingActionButton.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.relTitle = Utils.findRequiredViewAsType(source, R.id.relTitle, "field 'relTitle'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
    target.linouEmpty = Utils.findRequiredViewAsType(source, R.id.linouEmpty, "field 'linouEmpty'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupCommentsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTitle = null;
    target.tvTitle = null;
    target.floatBtn = null;
    target.toolBar = null;
    target.relTitle = null;
    target.recyclerView = null;
    target.tvEmpty = null;
    target.linouEmpty = null;
    target.refreshLayout = null;
  }
}
