/*
 * Connects each view field of a FindDetailsActivity to the view with the matching id in its
 * layout, and later sets those fields back to null. The one-argument constructor passes the
 * activity window's decor view to the two-argument constructor, so lookups search the whole
 * window. Every lookup is required: if an id is missing or the view has the wrong class,
 * ButterKnife's Utils throws an IllegalStateException whose message names the field from the
 * description string. The activity's content view must therefore be in place before binding.
 * unbind may run once, and after it the stored activity reference and every bound field are null.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youth.banner.Banner;
import com.dralero.ds_shop.R;

public class FindDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. A null value means the bindings were already cleared, and
   * unbind checks for it to reject a second call.
   */
  private FindDetailsActivity target;

  @UiThread
  public FindDetailsActivity_ViewBinding(FindDetailsActivity target) {
    // The decor view is the root of the window, so fields for views outside the content area, such
    // as the toolbar, can be found as well.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindDetailsActivity_ViewBinding(FindDetailsActivity target, View source) {
    // The target is stored before any lookup. If a lookup throws partway through, the fields
    // assigned before it keep their values, and the ones after it are never set.
    this.target = target;

    // The lookups run in this order. The quoted string is used only in the exception message, so a
    // missing ivTitle id fails here, before any later field is assigned.
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.ivTitle, "field 'ivTitle'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSeek = Utils.findRequiredViewAsType(source, R.id.tvSeek, "field 'tvSeek'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.relTitle = Utils.findRequiredViewAsType(source, R.id.relTitle, "field 'relTitle'", RelativeLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tvendTime = Utils.findRequiredViewAsType(source, R.id.tvendTime, "field 'tvendTime'", TextView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tvGoodsName, "field 'tvGoodsName'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.tvUnMoney = Utils.findRequiredViewAsType(source, R.id.tvUnMoney, "field 'tvUnMoney'", TextView.class);
    target.tvXiaoLiang = Utils.findRequiredViewAsType(source, R.id.tvXiaoLiang, "field 'tvXiaoLiang'", TextView.class);
    target.layoutShangpin = Utils.findRequiredViewAsType(source, R.id.layoutShangpin, "field 'layoutShangpin'", LinearLayout.class);
    target.tvFwMoney = Utils.findRequiredViewAsType(source, R.id.tvFwMoney, "field 'tvFwMoney'", TextView.class);
    target.tvFwUnMoney = Utils.findRequiredViewAsType(source, R.id.tvFwUnMoney, "field 'tvFwUnMoney'", TextView.class);
    target.tvFwXiaoLiang = Utils.findRequiredViewAsType(source, R.id.tvFwXiaoLiang, "field 'tvFwXiaoLiang'", TextView.class);
    target.tvFwType = Utils.findRequiredViewAsType(source, R.id.tvFwType, "field 'tvFwType'", TextView.class);
    target.layoutFuwu = Utils.findRequiredViewAsType(source, R.id.layoutFuwu, "field 'layoutFuwu'", LinearLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.tvHyMoney = Utils.findRequiredViewAsType(source, R.id.tvHyMoney, "field 'tvHyMoney'", TextView.class);
    target.tvHyUnMoney = Utils.findRequiredViewAsType(source, R.id.tvHyUnMoney, "field 'tvHyUnMoney'", TextView.class);
    target.tvHyXiaoLiang = Utils.findRequiredViewAsType(source, R.id.tvHyXiaoLiang, "field 'tvHyXiaoLiang'", TextView.class);
    target.tvHyAddress = Utils.findRequiredViewAsType(source, R.id.tvHyAddress, "field 'tvHyAddress'", TextView.class);
    target.tvHuiyiTime = Utils.findRequiredViewAsType(source, R.id.tvHuiyiTime, "field 'tvHuiyiTime'", TextView.class);
    target.layoutHuiyi = Utils.findRequiredViewAsType(source, R.id.layoutHuiyi, "field 'layoutHuiyi'", LinearLayout.class);
    target.tvZsMoney = Utils.findRequiredViewAsType(source, R.id.tvZsMoney, "field 'tvZsMoney'", TextView.class);
    target.tvZsUnMoney = Utils.findRequiredViewAsType(source, R.id.tvZsUnMoney, "field 'tvZsUnMoney'", TextView.class);
    target.tvJdXiaoLiang = Utils.findRequiredViewAsType(source, R.id.tvJdXiaoLiang, "field 'tvJdXiaoLiang'", TextView.class);
    target.tvSelectTime = Utils.findRequiredViewAsType(source, R.id.tvSelectTime, "field 'tvSelectTime'", TextView.class);
    target.relSelectTime = Utils.findRequiredViewAsType(source, R.id.relSelectTime, "field 'relSelectTime'", RelativeLayout.class);
    target.layoutZhusu = Utils.findRequiredViewAsType(source, R.id.layoutZhusu, "field 'layoutZhusu'", LinearLayout.class);
    // viewLines is bound as a plain View, so there is no class check. Only the id has to be
    // present.
    target.viewLines = Utils.findRequiredView(source, R.id.viewLines, "field 'viewLines'");
    target.ivShopPic = Utils.findRequiredViewAsType(source, R.id.ivShopPic, "field 'ivShopPic'", ImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tvShopName, "field 'tvShopName'", TextView.class);
    target.tvShopDesc = Utils.findRequiredViewAsType(source, R.id.tvShopDesc, "field 'tvShopDesc'", TextView.class);
    target.tvSeeAll = Utils.findRequiredViewAsType(source, R.id.tvSeeAll, "field 'tvSeeAll'", TextView.class);
    target.tvKeep = Utils.findRequiredViewAsType(source, R.id.tvKeep, "field 'tvKeep'", TextView.class);
    // Both RecyclerView fields are only looked up here. Nothing in this binding gives them a
    // layout manager or an adapter.
    target.recyclerViewGroupPic = Utils.findRequiredViewAsType(source, R.id.recyclerViewGroupPic, "field 'recyclerViewGroupPic'", RecyclerView.class);
    target.linoutAddChatGroup = Utils.findRequiredViewAsType(source, R.id.linoutAddChatGroup, "field 'linoutAddChatGroup'", LinearLayout.class);
    target.tvGG = Utils.findRequiredViewAsType(source, R.id.tvGG, "field 'tvGG'", TextView.class);
    target.tvBZ = Utils.findRequiredViewAsType(source, R.id.tvBZ, "field 'tvBZ'", TextView.class);
    target.linoutBz = Utils.findRequiredViewAsType(source, R.id.linoutBz, "field 'linoutBz'", LinearLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.linoutSpXq = Utils.findRequiredViewAsType(source, R.id.linoutSpXq, "field 'linoutSpXq'", LinearLayout.class);
    target.linoutPjMore = Utils.findRequiredViewAsType(source, R.id.linoutPjMore, "field 'linoutPjMore'", LinearLayout.class);
    target.recyclerViewPj = Utils.findRequiredViewAsType(source, R.id.recyclerViewPj, "field 'recyclerViewPj'", RecyclerView.class);
    target.linoutPj = Utils.findRequiredViewAsType(source, R.id.linoutPj, "field 'linoutPj'", LinearLayout.class);
    target.linoutGG = Utils.findRequiredViewAsType(source, R.id.linoutGG, "field 'linoutGG'", LinearLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.tvAsk = Utils.findRequiredViewAsType(source, R.id.tvAsk, "field 'tvAsk'", TextView.class);
    target.tvAddCart = Utils.findRequiredViewAsType(source, R.id.tvAddCart, "field 'tvAddCart'", TextView.class);
    target.tvPayFor = Utils.findRequiredViewAsType(source, R.id.tvPayFor, "field 'tvPayFor'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and this binding's reference is dropped before the fields
    // are cleared. A repeated call then finds null and throws, instead of clearing an activity
    // twice.
    FindDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list nulls the same fields, in the same order, that the constructor assigns. When a
    // field is added to or removed from one list, the other must change too, or a view would stay
    // referenced after unbind.
    target.ivTitle = null;
    target.tvTitle = null;
    target.tvSeek = null;
    target.toolBar = null;
    target.relTitle = null;
    target.banner = null;
    target.tvendTime = null;
    target.tvGoodsName = null;
    target.tvMoney = null;
    target.tvUnMoney = null;
    target.tvXiaoLiang = null;
    target.layoutShangpin = null;
    target.tvFwMoney = null;
    target.tvFwUnMoney = null;
    target.tvFwXiaoLiang = null;
    target.tvFwType = null;
    target.layoutFuwu = null;
    target.tvContent = null;
    target.tvHyMoney = null;
    target.tvHyUnMoney = null;
    target.tvHyXiaoLiang = null;
    target.tvHyAddress = null;
    target.tvHuiyiTime = null;
    target.layoutHuiyi = null;
    target.tvZsMoney = null;
    target.tvZsUnMoney = null;
    target.tvJdXiaoLiang = null;
    target.tvSelectTime = null;
    target.relSelectTime = null;
    target.layoutZhusu = null;
    target.viewLines = null;
    target.ivShopPic = null;
    target.tvShopName = null;
    target.tvShopDesc = null;
    target.tvSeeAll = null;
    target.tvKeep = null;
    target.recyclerViewGroupPic = null;
    target.linoutAddChatGroup = null;
    target.tvGG = null;
    target.tvBZ = null;
    target.linoutBz = null;
    target.webView = null;
    target.linoutSpXq = null;
    target.linoutPjMore = null;
    target.recyclerViewPj = null;
    target.linoutPj = null;
    target.linoutGG = null;
    target.nestedScrollView = null;
    target.tvAsk = null;
    target.tvAddCart = null;
    target.tvPayFor = null;
  }
}
