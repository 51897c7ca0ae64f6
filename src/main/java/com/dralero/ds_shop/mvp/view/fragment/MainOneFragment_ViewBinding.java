/*
 * Connects MainOneFragment's view fields to an inflated layout and clears them again, in the same
 * way as the binding for MainFourFragment. Three of the lists are SlideRecyclerView while the
 * search list is a plain RecyclerView, and the type check in each lookup holds the layout to that.
 */
package com.dralero.ds_shop.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.widget.SlideRecyclerView;

public class MainOneFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind uses null to detect a repeat call.
   */
  private MainOneFragment target;

  @UiThread
  public MainOneFragment_ViewBinding(MainOneFragment target, View source) {
    this.target = target;

    // Each id must be present with the stated type, or the constructor throws with the quoted
    // field name, such as "field 'toolBar'", in the message.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.recyclerViewApply = Utils.findRequiredViewAsType(source, R.id.recyclerViewApply, "field 'recyclerViewApply'", SlideRecyclerView.class);
    target.recyclerViewGroup = Utils.findRequiredViewAsType(source, R.id.recyclerViewGroup, "field 'recyclerViewGroup'", SlideRecyclerView.class);
    target.recyclerViewChat = Utils.findRequiredViewAsType(source, R.id.recyclerViewChat, "field 'recyclerViewChat'", SlideRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.relSearch = Utils.findRequiredViewAsType(source, R.id.relSearch, "field 'relSearch'", RelativeLayout.class);
    target.recyclerViewSearch = Utils.findRequiredViewAsType(source, R.id.recyclerViewSearch, "field 'recyclerViewSearch'", RecyclerView.class);
    target.linouEmpty = Utils.findRequiredViewAsType(source, R.id.linouEmpty, "field 'linouEmpty'", LinearLayout.class);
    target.tvGroupNumb = Utils.findRequiredViewAsType(source, R.id.tvGroupNumb, "field 'tvGroupNumb'", TextView.class);
    target.layoutItem = Utils.findRequiredViewAsType(source, R.id.layoutItem, "field 'layoutItem'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainOneFragment target = this.target;
    // Throwing on a second call keeps unbind to exactly once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the fragment from holding on to these views after its view is
    // destroyed.
    target.toolBar = null;
    target.recyclerViewApply = null;
    target.recyclerViewGroup = null;
    target.recyclerViewChat = null;
    target.refreshLayout = null;
    target.relSearch = null;
    target.recyclerViewSearch = null;
    target.linouEmpty = null;
    target.tvGroupNumb = null;
    target.layoutItem = null;
  }
}
