/*
 * Finds the views of a SelectFriendActivity inside a given root view, stores them in the
 * activity's fields, and connects a debounced click on tvSeek to the activity's onViewClicked.
 * Each lookup is required, so the activity's layout must already contain every id before
 * construction. unbind undoes this: it clears the fields and removes the listener, and it may run
 * only once.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dralero.ds_shop.R;

public class SelectFriendActivity_ViewBinding implements Unbinder {
  private SelectFriendActivity target;

  /**
   * Kept here so unbind can remove the listener after the activity's own tvSeek field has been set
   * to null.
   */
  private View tvSeekView;

  @UiThread
  public SelectFriendActivity_ViewBinding(SelectFriendActivity target) {
    // Searches the window's decor view, which holds the activity's whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectFriendActivity_ViewBinding(final SelectFriendActivity target, View source) {
    this.target = target;

    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.ivTitle, "field 'ivTitle'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    View view;
    // Found once as a plain View, so the same reference serves the typed field, the listener and
    // unbind.
    view = Utils.findRequiredView(source, R.id.tvSeek, "field 'tvSeek' and method 'onViewClicked'");
    target.tvSeek = Utils.castView(view, R.id.tvSeek, "field 'tvSeek'", TextView.class);
    tvSeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.recyclerViewTop = Utils.findRequiredViewAsType(source, R.id.recyclerViewTop, "field 'recyclerViewTop'", RecyclerView.class);
    target.recyclerViewList = Utils.findRequiredViewAsType(source, R.id.recyclerViewList, "field 'recyclerViewList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectFriendActivity target = this.target;
    // A second call throws here; target is nulled before the fields are cleared, so any later call
    // fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTitle = null;
    target.tvTitle = null;
    target.tvSeek = null;
    target.toolBar = null;
    target.recyclerViewTop = null;
    target.recyclerViewList = null;
    target.refreshLayout = null;

    tvSeekView.setOnClickListener(null);
    tvSeekView = null;
  }
}
