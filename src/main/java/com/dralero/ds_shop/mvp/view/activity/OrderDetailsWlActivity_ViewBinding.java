/*
 * Connects the fields of an OrderDetailsWlActivity to the views of its layout, and later
 * disconnects them. Either constructor stores the activity. It then finds the view with the
 * matching R.id in the source view for each bound field, and assigns it typed as that field's
 * widget class. unbind() reverses this: it drops the stored activity and sets each of the same
 * fields back to null, so the activity stops holding its views. Binding must come before unbind(),
 * and unbind() may run only once, because a second call finds the stored target already null and
 * throws.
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

/**
 * Implements Unbinder so a holder can release these bindings through the single unbind() method
 * without knowing the activity type.
 */
public class OrderDetailsWlActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is non-null from construction until unbind(), and its
   * null state is what marks the bindings as cleared.
   */
  private OrderDetailsWlActivity target;

  /**
   * Uses the window's decor view as the search root, so any id in the activity's whole window
   * hierarchy can be found. The activity's content view must already be set, or the lookups below
   * fail.
   */
  @UiThread
  public OrderDetailsWlActivity_ViewBinding(OrderDetailsWlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Searches source for every id, so callers may bind against any view that contains the layout
   * rather than the window.
   */
  @UiThread
  public OrderDetailsWlActivity_ViewBinding(OrderDetailsWlActivity target, View source) {
    // Stored first so unbind() can later reach the same activity.
    this.target = target;

    // Each findRequiredViewAsType call finds the view by id and casts it to the given class. If
    // the id is missing or the view has another type, it throws an IllegalStateException whose
    // message includes the quoted field description. A layout change that drops or retypes one of
    // these ids therefore fails here, at binding time, rather than later as a
    // NullPointerException.
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.ivTitle, "field 'ivTitle'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSeek = Utils.findRequiredViewAsType(source, R.id.tvSeek, "field 'tvSeek'", TextView.class);
    // Bound as the support-library Toolbar, so a layout using the platform Toolbar under this id
    // would fail the type check in this lookup.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.tvWlType = Utils.findRequiredViewAsType(source, R.id.tvWlType, "field 'tvWlType'", TextView.class);
    target.tvWlTime = Utils.findRequiredViewAsType(source, R.id.tvWlTime, "field 'tvWlTime'", TextView.class);
    target.layoutWl = Utils.findRequiredViewAsType(source, R.id.layoutWl, "field 'layoutWl'", LinearLayout.class);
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
    // Containers such as this one are bound as ConstraintLayout. Changing the container type in
    // the XML needs matching changes to the class argument here and to the field type in the
    // activity.
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", ConstraintLayout.class);
    target.tvNumb = Utils.findRequiredViewAsType(source, R.id.tvNumb, "field 'tvNumb'", TextView.class);
    target.tvHejiMoney = Utils.findRequiredViewAsType(source, R.id.tvHejiMoney, "field 'tvHejiMoney'", TextView.class);
    target.constraintLayout8 = Utils.findRequiredViewAsType(source, R.id.constraintLayout8, "field 'constraintLayout8'", ConstraintLayout.class);
    target.layoutShangpin = Utils.findRequiredViewAsType(source, R.id.layoutShangpin, "field 'layoutShangpin'", ConstraintLayout.class);
    // From here the same set of id patterns repeats with the Fw prefix, and then with Hy and Jd
    // further down. Each lookup stands alone, so adding or removing one block touches only its own
    // lines here and in unbind().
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
    // rel1 is the only view bound here as a RelativeLayout.
    target.rel1 = Utils.findRequiredViewAsType(source, R.id.rel1, "field 'rel1'", RelativeLayout.class);
    target.tvFwNumb = Utils.findRequiredViewAsType(source, R.id.tvFwNumb, "field 'tvFwNumb'", TextView.class);
    target.tvFwHejiMoney = Utils.findRequiredViewAsType(source, R.id.tvFwHejiMoney, "field 'tvFwHejiMoney'", TextView.class);
    target.layoutFuwu = Utils.findRequiredViewAsType(source, R.id.layoutFuwu, "field 'layoutFuwu'", ConstraintLayout.class);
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
    // viewLines2 uses findRequiredView with no class, so it stays a plain View. Any widget type
    // with this id is accepted; only its presence is checked.
    target.viewLines2 = Utils.findRequiredView(source, R.id.viewLines2, "field 'viewLines2'");
    target.tvJdRzTime = Utils.findRequiredViewAsType(source, R.id.tvJdRzTime, "field 'tvJdRzTime'", TextView.class);
    target.constraintLayout2 = Utils.findRequiredViewAsType(source, R.id.constraintLayout2, "field 'constraintLayout2'", ConstraintLayout.class);
    target.tvJdNumb = Utils.findRequiredViewAsType(source, R.id.tvJdNumb, "field 'tvJdNumb'", TextView.class);
    target.tvJdHejiMoney = Utils.findRequiredViewAsType(source, R.id.tvJdHejiMoney, "field 'tvJdHejiMoney'", TextView.class);
    target.constraintLayout6 = Utils.findRequiredViewAsType(source, R.id.constraintLayout6, "field 'constraintLayout6'", ConstraintLayout.class);
    target.layoutZhusu = Utils.findRequiredViewAsType(source, R.id.layoutZhusu, "field 'layoutZhusu'", ConstraintLayout.class);
    // These ids carry no prefix and are each bound once, outside the prefixed blocks above.
    target.tvOrderNumb = Utils.findRequiredViewAsType(source, R.id.tvOrderNumb, "field 'tvOrderNumb'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tvOrderTime, "field 'tvOrderTime'", TextView.class);
    target.tvPayFlag = Utils.findRequiredViewAsType(source, R.id.tvPayFlag, "field 'tvPayFlag'", TextView.class);
    target.tvInfoTel = Utils.findRequiredViewAsType(source, R.id.tvInfoTel, "field 'tvInfoTel'", TextView.class);
    target.tvShAddress = Utils.findRequiredViewAsType(source, R.id.tvShAddress, "field 'tvShAddress'", TextView.class);
    target.tvYzm = Utils.findRequiredViewAsType(source, R.id.tvYzm, "field 'tvYzm'", TextView.class);
    // myRecycle is only looked up and cast here; this class sets neither an adapter nor a layout
    // manager on it.
    target.myRecycle = Utils.findRequiredViewAsType(source, R.id.myRecycle, "field 'myRecycle'", RecyclerView.class);
    target.ivYzm = Utils.findRequiredViewAsType(source, R.id.ivYzm, "field 'ivYzm'", ImageView.class);
    // Last lookup. If any earlier one throws, the constructor exits at that point and the fields
    // after it stay unassigned.
    target.btnComfig = Utils.findRequiredViewAsType(source, R.id.btnComfig, "field 'btnComfig'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is cleared, so the activity can still be reached while
    // its fields are reset.
    OrderDetailsWlActivity target = this.target;
    // Guards against a double unbind: after the first call this.target is null, so a second call
    // throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, which makes this binding unusable from here on even though
    // the activity object lives on.
    this.target = null;

    // Each field set in the constructor is reset here in the same order, so the activity drops its
    // references to the views. A field added to the constructor without a matching line here would
    // keep its view reachable from the activity.
    target.ivTitle = null;
    target.tvTitle = null;
    target.tvSeek = null;
    target.toolBar = null;
    target.tvWlType = null;
    target.tvWlTime = null;
    target.layoutWl = null;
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
    target.layoutHuiyi = null;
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
    target.viewLines2 = null;
    target.tvJdRzTime = null;
    target.constraintLayout2 = null;
    target.tvJdNumb = null;
    target.tvJdHejiMoney = null;
    target.constraintLayout6 = null;
    target.layoutZhusu = null;
    target.tvOrderNumb = null;
    target.tvOrderTime = null;
    target.tvPayFlag = null;
    target.tvInfoTel = null;
    target.tvShAddress = null;
    target.tvYzm = null;
    target.myRecycle = null;
    target.ivYzm = null;
    // Last reset. After this the activity's bound fields are null, so touching any of them after
    // unbind() raises a NullPointerException.
    target.btnComfig = null;
  }
}
