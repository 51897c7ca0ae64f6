package com.dralero.ds_shop.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralero.ds_shop.R;

/**
 * Holds the view lookups for OrderRefundDetailActivity. Every view is required, so a layout
 * without one of these ids fails as soon as it is bound.
 */
public class OrderRefundDetailActivity_ViewBinding implements Unbinder {
  private OrderRefundDetailActivity target;

  @UiThread
  public OrderRefundDetailActivity_ViewBinding(OrderRefundDetailActivity target) {
    // Uses the window decor view as the root, so it only finds views once the content view has
    // been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderRefundDetailActivity_ViewBinding(OrderRefundDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class.
    // The field name is passed only for that error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvMenu = Utils.findRequiredViewAsType(source, R.id.tvMenu, "field 'tvMenu'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.tvTop = Utils.findRequiredViewAsType(source, R.id.tvTop, "field 'tvTop'", TextView.class);
    target.tvOrderNumb = Utils.findRequiredViewAsType(source, R.id.tvOrderNumb, "field 'tvOrderNumb'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tvOrderTime, "field 'tvOrderTime'", TextView.class);
    target.layout1 = Utils.findRequiredViewAsType(source, R.id.layout1, "field 'layout1'", LinearLayout.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.ivPic, "field 'ivPic'", ImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tvShopName, "field 'tvShopName'", TextView.class);
    target.tvJuli = Utils.findRequiredViewAsType(source, R.id.tvJuli, "field 'tvJuli'", TextView.class);
    target.tvShopDesc = Utils.findRequiredViewAsType(source, R.id.tvShopDesc, "field 'tvShopDesc'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvYPrice = Utils.findRequiredViewAsType(source, R.id.tvYPrice, "field 'tvYPrice'", TextView.class);
    target.tvShopNumb = Utils.findRequiredViewAsType(source, R.id.tvShopNumb, "field 'tvShopNumb'", TextView.class);
    target.tvGong = Utils.findRequiredViewAsType(source, R.id.tvGong, "field 'tvGong'", TextView.class);
    target.tvHeji = Utils.findRequiredViewAsType(source, R.id.tvHeji, "field 'tvHeji'", TextView.class);
    target.layout2 = Utils.findRequiredViewAsType(source, R.id.layout2, "field 'layout2'", ConstraintLayout.class);
    target.tvYuanyin = Utils.findRequiredViewAsType(source, R.id.tvYuanyin, "field 'tvYuanyin'", TextView.class);
    target.tvTkYuanyin = Utils.findRequiredViewAsType(source, R.id.tvTkYuanyin, "field 'tvTkYuanyin'", TextView.class);
    target.tvTkJine = Utils.findRequiredViewAsType(source, R.id.tvTkJine, "field 'tvTkJine'", TextView.class);
    target.tvTkNumb = Utils.findRequiredViewAsType(source, R.id.tvTkNumb, "field 'tvTkNumb'", TextView.class);
    target.tvTkTime = Utils.findRequiredViewAsType(source, R.id.tvTkTime, "field 'tvTkTime'", TextView.class);
    target.tvTkBianhao = Utils.findRequiredViewAsType(source, R.id.tvTkBianhao, "field 'tvTkBianhao'", TextView.class);
  }

  /**
   * Valid once per binding. A second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderRefundDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind call sees null and fails.
    this.target = null;

    // Nulling every field drops the activity's references to its views once the bindings are
    // released.
    target.tvTitle = null;
    target.tvMenu = null;
    target.toolBar = null;
    target.tvTop = null;
    target.tvOrderNumb = null;
    target.tvOrderTime = null;
    target.layout1 = null;
    target.tv1 = null;
    target.ivPic = null;
    target.tvShopName = null;
    target.tvJuli = null;
    target.tvShopDesc = null;
    target.tvPrice = null;
    target.tvYPrice = null;
    target.tvShopNumb = null;
    target.tvGong = null;
    target.tvHeji = null;
    target.layout2 = null;
    target.tvYuanyin = null;
    target.tvTkYuanyin = null;
    target.tvTkJine = null;
    target.tvTkNumb = null;
    target.tvTkTime = null;
    target.tvTkBianhao = null;
  }
}
