/*
 * Connects the views in PayNowActivity's layout to the activity's fields, then clears those links
 * again. A constructor looks up each view by its resource id under a root view, which defaults to
 * the window's decor view, checks its type and assigns it straight to a field on the activity.
 * unbind reverses this: it nulls each field the constructor set and forgets the activity. The
 * binding holds the activity from construction until unbind, so unbind must run exactly once,
 * after a successful construction.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralero.ds_shop.R;

public class PayNowActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. It is set by the constructor and nulled by unbind,
   * which treats null as the sign that bindings were already cleared.
   */
  private PayNowActivity target;

  /**
   * Default entry point for an activity. It searches the whole window by passing the decor view as
   * the root, so the activity's content view must already be set; otherwise the first required
   * lookup fails.
   */
  @UiThread
  public PayNowActivity_ViewBinding(PayNowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * General form that searches under any given root view. It is marked for the UI thread because
   * it reads the view hierarchy and writes view references into the activity.
   */
  @UiThread
  public PayNowActivity_ViewBinding(PayNowActivity target, View source) {
    // Stored before the lookups so that unbind can later reach the same activity. If a lookup
    // throws partway through, fields assigned earlier stay set.
    this.target = target;

    // findRequiredViewAsType finds the view with this id under source and casts it to the given
    // class. It throws IllegalStateException if the id is missing or the view has another type.
    // The quoted string only names the field in that error message.
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.ivTitle, "field 'ivTitle'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSeek = Utils.findRequiredViewAsType(source, R.id.tvSeek, "field 'tvSeek'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.ivIntent = Utils.findRequiredViewAsType(source, R.id.ivIntent, "field 'ivIntent'", ImageView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tvTel, "field 'tvTel'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.relAddress = Utils.findRequiredViewAsType(source, R.id.relAddress, "field 'relAddress'", RelativeLayout.class);
    // The fields from here to the next layout share the Jd prefix. The Fw, Hy and unprefixed runs
    // below repeat much the same shape: pay type, container, avatar, name, money, unmoney, shop
    // count, count, total and an enclosing layout. Each assignment is independent, so the order of
    // these lines does not matter.
    target.tvJdTitle = Utils.findRequiredViewAsType(source, R.id.tvJdTitle, "field 'tvJdTitle'", TextView.class);
    target.tvJdPayType = Utils.findRequiredViewAsType(source, R.id.tvJdPayType, "field 'tvJdPayType'", TextView.class);
    target.linearLayoutJd = Utils.findRequiredViewAsType(source, R.id.linearLayoutJd, "field 'linearLayoutJd'", LinearLayout.class);
    target.ivJdAvatar = Utils.findRequiredViewAsType(source, R.id.ivJdAvatar, "field 'ivJdAvatar'", ImageView.class);
    target.tvJdName = Utils.findRequiredViewAsType(source, R.id.tvJdName, "field 'tvJdName'", TextView.class);
    target.tvJdDis = Utils.findRequiredViewAsType(source, R.id.tvJdDis, "field 'tvJdDis'", TextView.class);
    target.tvJdAddress = Utils.findRequiredViewAsType(source, R.id.tvJdAddress, "field 'tvJdAddress'", TextView.class);
    target.tvJdMoney = Utils.findRequiredViewAsType(source, R.id.tvJdMoney, "field 'tvJdMoney'", TextView.class);
    target.tvJdUnMoney = Utils.findRequiredViewAsType(source, R.id.tvJdUnMoney, "field 'tvJdUnMoney'", TextView.class);
    target.tvJdShopNumb = Utils.findRequiredViewAsType(source, R.id.tvJdShopNumb, "field 'tvJdShopNumb'", TextView.class);
    target.layoutJdOrder = Utils.findRequiredViewAsType(source, R.id.layoutJdOrder, "field 'layoutJdOrder'", ConstraintLayout.class);
    // findRequiredView checks only that the id exists and does no cast, so any View subclass is
    // accepted for this field.
    target.viewLines2 = Utils.findRequiredView(source, R.id.viewLines2, "field 'viewLines2'");
    target.tvJdRzTime = Utils.findRequiredViewAsType(source, R.id.tvJdRzTime, "field 'tvJdRzTime'", TextView.class);
    target.constraintLayout2 = Utils.findRequiredViewAsType(source, R.id.constraintLayout2, "field 'constraintLayout2'", ConstraintLayout.class);
    // These fields are assigned the views with the tvJdNumb and tvJdHejiMoney ids; what text they
    // show is set elsewhere.
    target.tvJdNumb = Utils.findRequiredViewAsType(source, R.id.tvJdNumb, "field 'tvJdNumb'", TextView.class);
    target.tvJdHejiMoney = Utils.findRequiredViewAsType(source, R.id.tvJdHejiMoney, "field 'tvJdHejiMoney'", TextView.class);
    target.constraintLayout6 = Utils.findRequiredViewAsType(source, R.id.constraintLayout6, "field 'constraintLayout6'", ConstraintLayout.class);
    target.layoutZhusu = Utils.findRequiredViewAsType(source, R.id.layoutZhusu, "field 'layoutZhusu'", ConstraintLayout.class);
    // The Fw run repeats the same lookups as the Jd run but against a separate set of ids, so each
    // group's views can be filled or hidden on their own.
    target.tvFwNickName = Utils.findRequiredViewAsType(source, R.id.tvFwNickName, "field 'tvFwNickName'", TextView.class);
    target.tvFwPayType = Utils.findRequiredViewAsType(source, R.id.tvFwPayType, "field 'tvFwPayType'", TextView.class);
    target.linearLayoutFw = Utils.findRequiredViewAsType(source, R.id.linearLayoutFw, "field 'linearLayoutFw'", LinearLayout.class);
    target.ivFwAvatar = Utils.findRequiredViewAsType(source, R.id.ivFwAvatar, "field 'ivFwAvatar'", ImageView.class);
    target.tvFwName = Utils.findRequiredViewAsType(source, R.id.tvFwName, "field 'tvFwName'", TextView.class);
    target.tvFwDis = Utils.findRequiredViewAsType(source, R.id.tvFwDis, "field 'tvFwDis'", TextView.class);
    target.tvFwMoney = Utils.findRequiredViewAsType(source, R.id.tvFwMoney, "field 'tvFwMoney'", TextView.class);
    target.tvFwUnMoney = Utils.findRequiredViewAsType(source, R.id.tvFwUnMoney, "field 'tvFwUnMoney'", TextView.class);
    target.tvFwShopNumb = Utils.findRequiredViewAsType(source, R.id.tvFwShopNumb, "field 'tvFwShopNumb'", TextView.class);
    target.layoutFw = Utils.findRequiredViewAsType(source, R.id.layoutFw, "field 'layoutFw'", ConstraintLayout.class);
    target.tvFwTime = Utils.findRequiredViewAsType(source, R.id.tvFwTime, "field 'tvFwTime'", TextView.class);
    target.rel1 = Utils.findRequiredViewAsType(source, R.id.rel1, "field 'rel1'", RelativeLayout.class);
    target.tvFwNumb = Utils.findRequiredViewAsType(source, R.id.tvFwNumb, "field 'tvFwNumb'", TextView.class);
    target.tvFwHejiMoney = Utils.findRequiredViewAsType(source, R.id.tvFwHejiMoney, "field 'tvFwHejiMoney'", TextView.class);
    target.layoutFuwu = Utils.findRequiredViewAsType(source, R.id.layoutFuwu, "field 'layoutFuwu'", ConstraintLayout.class);
    // The Hy run adds tvhy and tvhyTime, which the Jd and Fw runs lack; lowercase and uppercase
    // ids such as tvhy and tvHyDis are distinct resources.
    target.tvHyNickName = Utils.findRequiredViewAsType(source, R.id.tvHyNickName, "field 'tvHyNickName'", TextView.class);
    target.tvHyPayType = Utils.findRequiredViewAsType(source, R.id.tvHyPayType, "field 'tvHyPayType'", TextView.class);
    target.linearLayoutHy = Utils.findRequiredViewAsType(source, R.id.linearLayoutHy, "field 'linearLayoutHy'", LinearLayout.class);
    target.ivHyAvatar = Utils.findRequiredViewAsType(source, R.id.ivHyAvatar, "field 'ivHyAvatar'", ImageView.class);
    target.tvHyName = Utils.findRequiredViewAsType(source, R.id.tvHyName, "field 'tvHyName'", TextView.class);
    target.tvHyDis = Utils.findRequiredViewAsType(source, R.id.tvHyDis, "field 'tvHyDis'", TextView.class);
    target.tvHyAddress = Utils.findRequiredViewAsType(source, R.id.tvHyAddress, "field 'tvHyAddress'", TextView.class);
    target.tvhy = Utils.findRequiredViewAsType(source, R.id.tvhy, "field 'tvhy'", TextView.class);
    target.tvhyTime = Utils.findRequiredViewAsType(source, R.id.tvhyTime, "field 'tvhyTime'", TextView.class);
    target.tvHyMoney = Utils.findRequiredViewAsType(source, R.id.tvHyMoney, "field 'tvHyMoney'", TextView.class);
    target.tvHyUnMoney = Utils.findRequiredViewAsType(source, R.id.tvHyUnMoney, "field 'tvHyUnMoney'", TextView.class);
    target.tvHyShopNumb = Utils.findRequiredViewAsType(source, R.id.tvHyShopNumb, "field 'tvHyShopNumb'", TextView.class);
    target.layoutHy = Utils.findRequiredViewAsType(source, R.id.layoutHy, "field 'layoutHy'", ConstraintLayout.class);
    target.tvHyNumb = Utils.findRequiredViewAsType(source, R.id.tvHyNumb, "field 'tvHyNumb'", TextView.class);
    target.tvHyHejiMoney = Utils.findRequiredViewAsType(source, R.id.tvHyHejiMoney, "field 'tvHyHejiMoney'", TextView.class);
    target.constraintLayout7 = Utils.findRequiredViewAsType(source, R.id.constraintLayout7, "field 'constraintLayout7'", ConstraintLayout.class);
    target.layoutHuiyi = Utils.findRequiredViewAsType(source, R.id.layoutHuiyi, "field 'layoutHuiyi'", ConstraintLayout.class);
    // The unprefixed run binds the fourth group, with tvDesc in place of an address field, ending
    // in layoutShangpin.
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.tvDis = Utils.findRequiredViewAsType(source, R.id.tvDis, "field 'tvDis'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.tvUnMoney = Utils.findRequiredViewAsType(source, R.id.tvUnMoney, "field 'tvUnMoney'", TextView.class);
    target.tvShopNumb = Utils.findRequiredViewAsType(source, R.id.tvShopNumb, "field 'tvShopNumb'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", ConstraintLayout.class);
    target.tvNumb = Utils.findRequiredViewAsType(source, R.id.tvNumb, "field 'tvNumb'", TextView.class);
    target.tvHejiMoney = Utils.findRequiredViewAsType(source, R.id.tvHejiMoney, "field 'tvHejiMoney'", TextView.class);
    target.constraintLayout8 = Utils.findRequiredViewAsType(source, R.id.constraintLayout8, "field 'constraintLayout8'", ConstraintLayout.class);
    target.layoutShangpin = Utils.findRequiredViewAsType(source, R.id.layoutShangpin, "field 'layoutShangpin'", ConstraintLayout.class);
    target.tv13 = Utils.findRequiredViewAsType(source, R.id.tv13, "field 'tv13'", TextView.class);
    // Only the RecyclerView itself is bound here; no adapter or layout manager is attached, so the
    // activity must supply them before items can appear.
    target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.recyclerView2, "field 'recyclerView2'", RecyclerView.class);
    target.tvAddCard = Utils.findRequiredViewAsType(source, R.id.tvAddCard, "field 'tvAddCard'", TextView.class);
    target.tv14 = Utils.findRequiredViewAsType(source, R.id.tv14, "field 'tv14'", TextView.class);
    target.relYHQ = Utils.findRequiredViewAsType(source, R.id.relYHQ, "field 'relYHQ'", RelativeLayout.class);
    target.tvYhq = Utils.findRequiredViewAsType(source, R.id.tvYhq, "field 'tvYhq'", TextView.class);
    target.tvheji = Utils.findRequiredViewAsType(source, R.id.tvheji, "field 'tvheji'", TextView.class);
    // The submit button is only assigned. This binding registers no click listeners, so any
    // handlers come from the activity's own code.
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    target.tvMrAddress = Utils.findRequiredViewAsType(source, R.id.tvMrAddress, "field 'tvMrAddress'", TextView.class);
    target.tvTimeWay = Utils.findRequiredViewAsType(source, R.id.tvTimeWay, "field 'tvTimeWay'", TextView.class);
    target.tvShangmenTime = Utils.findRequiredViewAsType(source, R.id.tvShangmenTime, "field 'tvShangmenTime'", TextView.class);
    target.relSelectTime = Utils.findRequiredViewAsType(source, R.id.relSelectTime, "field 'relSelectTime'", RelativeLayout.class);
    // Last lookup. Once the constructor returns without throwing, every field listed here holds a
    // view of the expected type.
    target.relShangmenTime = Utils.findRequiredViewAsType(source, R.id.relShangmenTime, "field 'relShangmenTime'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the field can be cleared before the views are released while the method
    // still has the activity to work on.
    PayNowActivity target = this.target;
    // A second call, or a call on a binding whose target was already cleared, fails here with
    // IllegalStateException and nulls nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that the null check above rejects any later call and the binding stops
    // holding the activity.
    this.target = null;

    // Nulling each view field drops the activity's references to its view hierarchy, so those
    // views can be garbage collected even if the activity object outlives them. Any code that
    // reads these fields after unbind gets null. This list must match the constructor one for one:
    // a field bound there but missing here keeps its view alive.
    target.ivTitle = null;
    target.tvTitle = null;
    target.tvSeek = null;
    target.toolBar = null;
    target.ivIntent = null;
    target.tvAddress = null;
    target.tvTel = null;
    target.tvUserName = null;
    target.relAddress = null;
    target.tvJdTitle = null;
    target.tvJdPayType = null;
    target.linearLayoutJd = null;
    target.ivJdAvatar = null;
    target.tvJdName = null;
    target.tvJdDis = null;
    target.tvJdAddress = null;
    target.tvJdMoney = null;
    target.tvJdUnMoney = null;
    target.tvJdShopNumb = null;
    target.layoutJdOrder = null;
    // viewLines2 is cleared like the typed fields, even though it was found without a cast.
    target.viewLines2 = null;
    target.tvJdRzTime = null;
    target.constraintLayout2 = null;
    target.tvJdNumb = null;
    target.tvJdHejiMoney = null;
    target.constraintLayout6 = null;
    target.layoutZhusu = null;
    target.tvFwNickName = null;
    target.tvFwPayType = null;
    target.linearLayoutFw = null;
    target.ivFwAvatar = null;
    target.tvFwName = null;
    target.tvFwDis = null;
    target.tvFwMoney = null;
    target.tvFwUnMoney = null;
    target.tvFwShopNumb = null;
    target.layoutFw = null;
    target.tvFwTime = null;
    target.rel1 = null;
    target.tvFwNumb = null;
    target.tvFwHejiMoney = null;
    // The Fw group's enclosing layout is cleared together with its child views; clearing the
    // fields does not detach the views from the window.
    target.layoutFuwu = null;
    target.tvHyNickName = null;
    target.tvHyPayType = null;
    target.linearLayoutHy = null;
    target.ivHyAvatar = null;
    target.tvHyName = null;
    target.tvHyDis = null;
    target.tvHyAddress = null;
    target.tvhy = null;
    target.tvhyTime = null;
    target.tvHyMoney = null;
    target.tvHyUnMoney = null;
    target.tvHyShopNumb = null;
    target.layoutHy = null;
    target.tvHyNumb = null;
    target.tvHyHejiMoney = null;
    target.constraintLayout7 = null;
    // The Hy group ends here, in the same order as its assignments in the constructor.
    target.layoutHuiyi = null;
    target.tvNickName = null;
    target.tvType = null;
    target.linearLayout = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvDesc = null;
    target.tvDis = null;
    target.tvMoney = null;
    target.tvUnMoney = null;
    target.tvShopNumb = null;
    target.layout = null;
    target.tvNumb = null;
    target.tvHejiMoney = null;
    target.constraintLayout8 = null;
    target.layoutShangpin = null;
    target.tv13 = null;
    // Nulling the RecyclerView field does not clear its adapter; only the activity's reference to
    // the view is dropped.
    target.recyclerView2 = null;
    target.tvAddCard = null;
    target.tv14 = null;
    target.relYHQ = null;
    target.tvYhq = null;
    target.tvheji = null;
    // Nulling the button field does not remove any listener the activity set on it; the listener
    // lives as long as the view.
    target.btnSubmit = null;
    target.tvMrAddress = null;
    target.tvTimeWay = null;
    target.tvShangmenTime = null;
    target.relSelectTime = null;
    // Last field. The constructor registered no listeners, so nothing else is undone, and the
    // binding keeps no references once this line runs.
    target.relShangmenTime = null;
  }
}
