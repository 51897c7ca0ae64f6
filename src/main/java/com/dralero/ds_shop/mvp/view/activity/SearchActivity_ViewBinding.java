/*
 * Binds the search screen's views onto SearchActivity's fields and clears them again. Each field
 * is looked up by its id and cast to its type. The quoted field name appears in the error raised
 * when a view is missing or has another type. The fields stay bound until unbind runs.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dralero.ds_shop.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.editSearch, "field 'editSearch'", EditText.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tvSearch, "field 'tvSearch'", TextView.class);
    target.relTitle = Utils.findRequiredViewAsType(source, R.id.relTitle, "field 'relTitle'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.recyclerViewDis = Utils.findRequiredViewAsType(source, R.id.recyclerViewDis, "field 'recyclerViewDis'", RecyclerView.class);
    target.recyclerViewHj = Utils.findRequiredViewAsType(source, R.id.recyclerViewHj, "field 'recyclerViewHj'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
    target.linouEmpty = Utils.findRequiredViewAsType(source, R.id.linouEmpty, "field 'linouEmpty'", LinearLayout.class);
    target.linoutTop = Utils.findRequiredViewAsType(source, R.id.linoutTop, "field 'linoutTop'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.constrainLayout = Utils.findRequiredViewAsType(source, R.id.constrainLayout, "field 'constrainLayout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field bound in the constructor, so the activity no longer holds the views.
    target.ivBack = null;
    target.editSearch = null;
    target.tvSearch = null;
    target.relTitle = null;
    target.recyclerView = null;
    target.recyclerViewDis = null;
    target.recyclerViewHj = null;
    target.tvEmpty = null;
    target.linouEmpty = null;
    target.linoutTop = null;
    target.refreshLayout = null;
    target.constrainLayout = null;
  }
}
