/*
 * Finds the views of a SeoActivity inside a root view and assigns them to the activity's fields.
 * Five of them, tvTx, tvYj, tvTCode, tvTjyh and tvTjsj, each get a debounced click listener that
 * calls the same onViewClicked(View). The activity then chooses what to do from the clicked view's
 * id. unbind clears all eight fields, detaches the five listeners, and throws if it is called a
 * second time.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralero.ds_shop.R;

public class SeoActivity_ViewBinding implements Unbinder {
  private SeoActivity target;

  /**
   * Views that carry listeners are kept separately so unbind can detach them after the activity's
   * fields have been set to null.
   */
  private View tvTxView;

  private View tvYjView;

  private View tvTCodeView;

  private View tvTjyhView;

  private View tvTjsjView;

  @UiThread
  public SeoActivity_ViewBinding(SeoActivity target) {
    // Uses the window decor view as the search root, so this constructor needs the activity's
    // content already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeoActivity_ViewBinding(final SeoActivity target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.relTop = Utils.findRequiredViewAsType(source, R.id.relTop, "field 'relTop'", RelativeLayout.class);
    View view;
    // Each clickable view follows the same steps: find it as a plain View, cast it into the typed
    // field, remember it here, then attach the listener.
    view = Utils.findRequiredView(source, R.id.tvTx, "field 'tvTx' and method 'onViewClicked'");
    target.tvTx = Utils.castView(view, R.id.tvTx, "field 'tvTx'", TextView.class);
    tvTxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view itself, because the activity's switch on getId() depends on it.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvYj, "field 'tvYj' and method 'onViewClicked'");
    target.tvYj = Utils.castView(view, R.id.tvYj, "field 'tvYj'", TextView.class);
    tvYjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTCode, "field 'tvTCode' and method 'onViewClicked'");
    target.tvTCode = Utils.castView(view, R.id.tvTCode, "field 'tvTCode'", TextView.class);
    tvTCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTjyh, "field 'tvTjyh' and method 'onViewClicked'");
    target.tvTjyh = Utils.castView(view, R.id.tvTjyh, "field 'tvTjyh'", TextView.class);
    tvTjyhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTjsj, "field 'tvTjsj' and method 'onViewClicked'");
    target.tvTjsj = Utils.castView(view, R.id.tvTjsj, "field 'tvTjsj'", TextView.class);
    tvTjsjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvMoney gets a field only and no listener, so unbind does not need to track it.
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeoActivity target = this.target;
    // target is set to null before the fields are cleared, so any repeated unbind stops at this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.relTop = null;
    target.tvTx = null;
    target.tvYj = null;
    target.tvTCode = null;
    target.tvTjyh = null;
    target.tvTjsj = null;
    target.tvMoney = null;

    // Removing each listener drops the anonymous listener's reference to the activity, not just
    // this object's reference to the view.
    tvTxView.setOnClickListener(null);
    tvTxView = null;
    tvYjView.setOnClickListener(null);
    tvYjView = null;
    tvTCodeView.setOnClickListener(null);
    tvTCodeView = null;
    tvTjyhView.setOnClickListener(null);
    tvTjyhView = null;
    tvTjsjView.setOnClickListener(null);
    tvTjsjView = null;
  }
}
