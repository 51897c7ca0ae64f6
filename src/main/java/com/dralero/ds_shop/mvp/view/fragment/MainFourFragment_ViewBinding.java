/*
 * Connects MainFourFragment's view fields to the views of an inflated layout and later disconnects
 * them. The constructor looks up each id in the given root view and assigns it to the matching
 * fragment field. Unbind sets every one of those fields back to null and drops the fragment
 * reference, so each binding is meant to be bound once and unbound once.
 */
package com.dralero.ds_shop.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dralero.ds_shop.R;

public class MainFourFragment_ViewBinding implements Unbinder {
  /**
   * Held only between binding and unbind; null afterwards marks the binding as cleared.
   */
  private MainFourFragment target;

  @UiThread
  public MainFourFragment_ViewBinding(MainFourFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type makes the call throw with
    // the quoted field name in the message, so the layout and the fields must stay in step.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tvNick, "field 'tvNick'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.ivEwm = Utils.findRequiredViewAsType(source, R.id.ivEwm, "field 'ivEwm'", ImageView.class);
    target.relMyself = Utils.findRequiredViewAsType(source, R.id.relMyself, "field 'relMyself'", RelativeLayout.class);
    target.tvGwcar = Utils.findRequiredViewAsType(source, R.id.tvGwcar, "field 'tvGwcar'", TextView.class);
    target.tvQb = Utils.findRequiredViewAsType(source, R.id.tvQb, "field 'tvQb'", TextView.class);
    target.tvDd = Utils.findRequiredViewAsType(source, R.id.tvDd, "field 'tvDd'", TextView.class);
    target.tvMb = Utils.findRequiredViewAsType(source, R.id.tvMb, "field 'tvMb'", TextView.class);
    target.tvXxy = Utils.findRequiredViewAsType(source, R.id.tvXxy, "field 'tvXxy'", TextView.class);
    target.tvYhq = Utils.findRequiredViewAsType(source, R.id.tvYhq, "field 'tvYhq'", TextView.class);
    target.tvSEO = Utils.findRequiredViewAsType(source, R.id.tvSEO, "field 'tvSEO'", TextView.class);
    target.tvSetting = Utils.findRequiredViewAsType(source, R.id.tvSetting, "field 'tvSetting'", TextView.class);
    target.layoutRel = Utils.findRequiredViewAsType(source, R.id.layoutRel, "field 'layoutRel'", LinearLayout.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
    target.tvGuangwang = Utils.findRequiredViewAsType(source, R.id.tvGuangwang, "field 'tvGuangwang'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is cleared, so the fields below can still be reset after
    // this binding forgets the fragment.
    MainFourFragment target = this.target;
    // A second unbind finds target already null and fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the old views be collected once the fragment's view is gone, even
    // though the fragment object itself lives on.
    target.ivAvatar = null;
    target.tvNick = null;
    target.tvContent = null;
    target.tvAddress = null;
    target.ivEwm = null;
    target.relMyself = null;
    target.tvGwcar = null;
    target.tvQb = null;
    target.tvDd = null;
    target.tvMb = null;
    target.tvXxy = null;
    target.tvYhq = null;
    target.tvSEO = null;
    target.tvSetting = null;
    target.layoutRel = null;
    target.tvVersion = null;
    target.tvGuangwang = null;
    target.refreshLayout = null;
  }
}
