/*
 * Fills ChatGroupListActivity's five view fields from a root view and empties them again in
 * unbind. A binding can be unbound only once.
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
import butterknife.internal.Utils;

import com.dralero.ds_shop.R;

/**
 * Binds ChatGroupListActivity's views by id. A missing id or a view of another type fails when the
 * binding is built.
 */
public class ChatGroupListActivity_ViewBinding implements Unbinder {
  private ChatGroupListActivity target;

  @UiThread
  public ChatGroupListActivity_ViewBinding(ChatGroupListActivity target) {
    // Uses the window's decor view as the root, so every id in the activity's whole layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatGroupListActivity_ViewBinding(ChatGroupListActivity target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.ivTitle, "field 'ivTitle'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvSeek = Utils.findRequiredViewAsType(source, R.id.tvSeek, "field 'tvSeek'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatGroupListActivity target = this.target;
    // A second unbind throws here instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so later unbind calls hit the check above.
    this.target = null;

    // Nulling every field lets the views be collected while the activity object lives on; code
    // touching these fields after unbind will see null.
    target.toolBar = null;
    target.tvTitle = null;
    target.ivTitle = null;
    target.recyclerView = null;
    target.tvSeek = null;
  }
}
