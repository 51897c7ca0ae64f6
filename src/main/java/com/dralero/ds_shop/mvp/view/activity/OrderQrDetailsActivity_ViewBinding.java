/*
 * Fills the detail screen's @BindView fields by looking up each id under a root view and casting
 * it to the field's type, and clears them again on unbind. The bound views mirror the activity:
 * the title bar, the Hy group, the Jd group, and a final set of buyer, QR and order-info views. A
 * layout that lacks any one of these ids, or holds a view of another type under it, makes
 * construction fail. So every id listed here must exist in the activity's layout, even if the
 * activity never writes to that view.
 */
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

public class OrderQrDetailsActivity_ViewBinding implements Unbinder {
  private OrderQrDetailsActivity target;

  /**
   * Convenience form that searches from the window's decor view. Call it only once the content
   * view is set, or every required lookup fails.
   */
  @UiThread
  public OrderQrDetailsActivity_ViewBinding(OrderQrDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes the root explicitly and keeps target so that unbind can later clear the same activity's
   * fields.
   */
  @UiThread
  public OrderQrDetailsActivity_ViewBinding(OrderQrDetailsActivity target, View source) {
    this.target = target;

    // Title bar views. Each lookup names its field, so a failure identifies which binding was
    // missing or mistyped.
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.ivTitle, "field 'ivTitle'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSeek = Utils.findRequiredViewAsType(source, R.id.tvSeek, "field 'tvSeek'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    // Views of the Hy group, which the activity fills when the order type is 3.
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
    // Views of the Jd group, which the activity fills for order type 5.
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
    // viewLines2 is declared as a plain View, so it is looked up without a type check or cast.
    target.viewLines2 = Utils.findRequiredView(source, R.id.viewLines2, "field 'viewLines2'");
    target.tvJdRzTime = Utils.findRequiredViewAsType(source, R.id.tvJdRzTime, "field 'tvJdRzTime'", TextView.class);
    target.constraintLayout2 = Utils.findRequiredViewAsType(source, R.id.constraintLayout2, "field 'constraintLayout2'", ConstraintLayout.class);
    target.tvJdNumb = Utils.findRequiredViewAsType(source, R.id.tvJdNumb, "field 'tvJdNumb'", TextView.class);
    target.tvJdHejiMoney = Utils.findRequiredViewAsType(source, R.id.tvJdHejiMoney, "field 'tvJdHejiMoney'", TextView.class);
    target.constraintLayout6 = Utils.findRequiredViewAsType(source, R.id.constraintLayout6, "field 'constraintLayout6'", ConstraintLayout.class);
    target.layoutZhusu = Utils.findRequiredViewAsType(source, R.id.layoutZhusu, "field 'layoutZhusu'", ConstraintLayout.class);
    // Buyer, QR and order-info views; like the rest, each must be present for binding to succeed.
    target.tvBuyer = Utils.findRequiredViewAsType(source, R.id.tvBuyer, "field 'tvBuyer'", TextView.class);
    target.tvQrCode = Utils.findRequiredViewAsType(source, R.id.tvQrCode, "field 'tvQrCode'", TextView.class);
    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.ivQrCode, "field 'ivQrCode'", ImageView.class);
    target.tvDdbh = Utils.findRequiredViewAsType(source, R.id.tvDdbh, "field 'tvDdbh'", TextView.class);
    target.tvDownOrderTime = Utils.findRequiredViewAsType(source, R.id.tvDownOrderTime, "field 'tvDownOrderTime'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tvPayType, "field 'tvPayType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderQrDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set in the constructor, in the same order, so the activity holds no view
    // references after unbind. Any later access to these fields gets null.
    target.ivTitle = null;
    target.tvTitle = null;
    target.tvSeek = null;
    target.toolBar = null;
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
    // Releases the Jd group references next. Keep this list in step with the constructor whenever
    // a binding is added or removed.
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
    // Clears the last group. A field bound above but left out here would keep its view reachable
    // after unbind.
    target.tvBuyer = null;
    target.tvQrCode = null;
    target.ivQrCode = null;
    target.tvDdbh = null;
    target.tvDownOrderTime = null;
    target.tvPayType = null;
  }
}
