/*
 * Connects the eight view fields of a FriendApplyListActivity to views found by id under the
 * window's decor view, and sets them back to null in unbind. Each lookup is required: a missing id
 * or a view of the wrong class throws an IllegalStateException naming the field, so the layout
 * must be set before binding.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dralero.ds_shop.R;

public class FriendApplyListActivity_ViewBinding implements Unbinder {
  private FriendApplyListActivity target;

  @UiThread
  public FriendApplyListActivity_ViewBinding(FriendApplyListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendApplyListActivity_ViewBinding(FriendApplyListActivity target, View source) {
    // The target is stored first. unbind reads it to find which activity to clear, and treats null
    // as a sign of a second call.
    this.target = target;

    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.ivTitle, "field 'ivTitle'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSeek = Utils.findRequiredViewAsType(source, R.id.tvSeek, "field 'tvSeek'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
    target.linouEmpty = Utils.findRequiredViewAsType(source, R.id.linouEmpty, "field 'linouEmpty'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The binding's reference is dropped before the fields are cleared, so a second call throws
    // instead of clearing twice.
    FriendApplyListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same eight fields the constructor assigns. Keep the two lists in step when fields
    // change.
    target.ivTitle = null;
    target.tvTitle = null;
    target.tvSeek = null;
    target.toolBar = null;
    target.recyclerView = null;
    target.tvEmpty = null;
    target.linouEmpty = null;
    target.refreshLayout = null;
  }
}
