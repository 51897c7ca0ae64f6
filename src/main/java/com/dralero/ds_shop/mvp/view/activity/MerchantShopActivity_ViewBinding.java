/*
 * Binds the fifteen MerchantShopActivity view fields to their layout views by id and clears them
 * on unbind. The one-argument constructor searches the activity's decor view, so the content view
 * must already be set. Each lookup is required and typed, so a missing id or a view of another
 * class makes binding fail.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralero.ds_shop.R;
import com.dralero.ds_shop.widget.MyRecyclerView;

public class MerchantShopActivity_ViewBinding implements Unbinder {
  private MerchantShopActivity target;

  @UiThread
  public MerchantShopActivity_ViewBinding(MerchantShopActivity target) {
    // Delegates with the decor view as root, so ids anywhere in the window resolve, including the
    // toolbar and the pager.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MerchantShopActivity_ViewBinding(MerchantShopActivity target, View source) {
    // Target is kept only so that unbind can find and clear the same fields.
    this.target = target;

    target.ivBookImage = Utils.findRequiredViewAsType(source, R.id.iv_book_image, "field 'ivBookImage'", ImageView.class);
    target.relBack = Utils.findRequiredViewAsType(source, R.id.relBack, "field 'relBack'", RelativeLayout.class);
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.editSearch, "field 'editSearch'", TextView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tvSearch, "field 'tvSearch'", TextView.class);
    target.tvFwrz = Utils.findRequiredViewAsType(source, R.id.tvFwrz, "field 'tvFwrz'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivSpAvatar = Utils.findRequiredViewAsType(source, R.id.ivSpAvatar, "field 'ivSpAvatar'", ImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tvShopName, "field 'tvShopName'", TextView.class);
    target.tvShopDesc = Utils.findRequiredViewAsType(source, R.id.tvShopDesc, "field 'tvShopDesc'", TextView.class);
    target.tvKeep = Utils.findRequiredViewAsType(source, R.id.tvKeep, "field 'tvKeep'", TextView.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.linoutAddChatGroup = Utils.findRequiredViewAsType(source, R.id.linoutAddChatGroup, "field 'linoutAddChatGroup'", LinearLayout.class);
    // The typed lookup accepts only a view that is a MyRecyclerView, not a plain RecyclerView.
    target.recyclerViewPic = Utils.findRequiredViewAsType(source, R.id.recyclerViewPic, "field 'recyclerViewPic'", MyRecyclerView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.layoutAll = Utils.findRequiredViewAsType(source, R.id.layoutAll, "field 'layoutAll'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MerchantShopActivity target = this.target;
    // Clearing target before nulling the fields makes a second unbind throw rather than run twice;
    // the nulls let the activity drop its references to its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBookImage = null;
    target.relBack = null;
    target.editSearch = null;
    target.tvSearch = null;
    target.tvFwrz = null;
    target.toolbar = null;
    target.ivSpAvatar = null;
    target.tvShopName = null;
    target.tvShopDesc = null;
    target.tvKeep = null;
    target.collapsingToolbarLayout = null;
    target.linoutAddChatGroup = null;
    target.recyclerViewPic = null;
    target.viewpager = null;
    target.layoutAll = null;
  }
}
