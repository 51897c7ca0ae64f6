/*
 * Connects an OrderDetailsActivity to the views of its layout by looking up each resource id under
 * a root view and storing the found view in the matching activity field, then clears those fields
 * again on request. The constructor does every lookup at once and stops at the first id that is
 * missing or whose view has the wrong class. The only state the binding keeps is target: the
 * constructor sets it and unbind reads and clears it. The required call order is therefore
 * construct once, then unbind at most once. The activity's fields are written directly, so they
 * must be visible from this package.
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

import com.amap.api.maps.MapView;
import com.dralero.ds_shop.R;

/**
 * Implements Unbinder so the activity can keep this object and release its view references through
 * one unbind call.
 */
public class OrderDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null afterwards marks the bindings as already
     * cleared, which unbind checks.
     */
    private OrderDetailsActivity target;

    /**
     * Binds the activity using its window's decor view as the search root, so the activity's
     * layout must already be set, otherwise the first required lookup throws.
     */
    @UiThread
    public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
        // Delegates to the two-argument constructor, so both entry points share the same lookup
        // order and failure behaviour.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Binds against any given root; each id is searched only within source's subtree, so passing a
     * narrower view can make lookups fail that would succeed from the decor view.
     */
    @UiThread
    public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target, View source) {
        // Stored before the lookups; if one throws, construction aborts and the fields already
        // assigned stay set on the activity, with no binding returned to clear them.
        this.target = target;

        // Each findRequiredViewAsType call finds the view with the given id under source and casts
        // it to the given class; a missing view or a wrong class raises IllegalStateException,
        // whose message uses the quoted field description, so renaming a field means updating that
        // string too.
        target.ivTitle = Utils.findRequiredViewAsType(source, R.id.ivTitle, "field 'ivTitle'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvSeek = Utils.findRequiredViewAsType(source, R.id.tvSeek, "field 'tvSeek'", TextView.class);
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
        // Only the reference is stored; this binding makes no lifecycle calls on the map view, so
        // pausing or destroying it is left to the activity.
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
        target.ivQsAvatar = Utils.findRequiredViewAsType(source, R.id.ivQsAvatar, "field 'ivQsAvatar'", ImageView.class);
        target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
        target.layoutKd = Utils.findRequiredViewAsType(source, R.id.layoutKd, "field 'layoutKd'", ConstraintLayout.class);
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
        // Fields with the Fw prefix repeat the pattern of the unprefixed block above (name,
        // avatar, money, count and container views), each bound by its own id, so the layout must
        // contain every one of these ids.
        target.tvFwNickName = Utils.findRequiredViewAsType(source, R.id.tvFwNickName, "field 'tvFwNickName'", TextView.class);
        target.tvFwPayType = Utils.findRequiredViewAsType(source, R.id.tvFwPayType, "field 'tvFwPayType'", TextView.class);
        target.linearLayoutFw = Utils.findRequiredViewAsType(source, R.id.linearLayoutFw, "field 'linearLayoutFw'", LinearLayout.class);
        target.ivFwAvatar = Utils.findRequiredViewAsType(source, R.id.ivFwAvatar, "field 'ivFwAvatar'", ImageView.class);
        target.tvFwName = Utils.findRequiredViewAsType(source, R.id.tvFwName, "field 'tvFwName'", TextView.class);
        target.tvFwDis = Utils.findRequiredViewAsType(source, R.id.tvFwDis, "field 'tvFwDis'", TextView.class);
        target.tvFwMoney = Utils.findRequiredViewAsType(source, R.id.tvFwMoney, "field 'tvFwMoney'", TextView.class);
        target.tvFwUnMoney = Utils.findRequiredViewAsType(source, R.id.tvFwUnMoney, "field 'tvFwUnMoney'", TextView.class);
        // Bound as a RecyclerView only; no adapter or layout manager is attached here.
        target.myRecycle = Utils.findRequiredViewAsType(source, R.id.myRecycle, "field 'myRecycle'", RecyclerView.class);
        target.tvFwShopNumb = Utils.findRequiredViewAsType(source, R.id.tvFwShopNumb, "field 'tvFwShopNumb'", TextView.class);
        target.layoutFw = Utils.findRequiredViewAsType(source, R.id.layoutFw, "field 'layoutFw'", ConstraintLayout.class);
        target.tvFwTime = Utils.findRequiredViewAsType(source, R.id.tvFwTime, "field 'tvFwTime'", TextView.class);
        target.rel1 = Utils.findRequiredViewAsType(source, R.id.rel1, "field 'rel1'", RelativeLayout.class);
        target.tvFwNumb = Utils.findRequiredViewAsType(source, R.id.tvFwNumb, "field 'tvFwNumb'", TextView.class);
        target.tvFwHejiMoney = Utils.findRequiredViewAsType(source, R.id.tvFwHejiMoney, "field 'tvFwHejiMoney'", TextView.class);
        target.layoutFuwu = Utils.findRequiredViewAsType(source, R.id.layoutFuwu, "field 'layoutFuwu'", ConstraintLayout.class);
        // The Hy block follows the same pattern; tvhy and tvhyTime use a lowercase h in both field
        // and id, and the lookup matches ids exactly, so the layout ids must be spelled that way.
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
        // The Jd block is bound the same way, with the extra address, time and divider views
        // listed in this order.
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
        // Uses the untyped lookup, so any View with this id is accepted and only its absence
        // fails; the field therefore needs no cast check.
        target.viewLines2 = Utils.findRequiredView(source, R.id.viewLines2, "field 'viewLines2'");
        target.tvJdRzTime = Utils.findRequiredViewAsType(source, R.id.tvJdRzTime, "field 'tvJdRzTime'", TextView.class);
        target.constraintLayout2 = Utils.findRequiredViewAsType(source, R.id.constraintLayout2, "field 'constraintLayout2'", ConstraintLayout.class);
        target.tvJdNumb = Utils.findRequiredViewAsType(source, R.id.tvJdNumb, "field 'tvJdNumb'", TextView.class);
        target.tvJdHejiMoney = Utils.findRequiredViewAsType(source, R.id.tvJdHejiMoney, "field 'tvJdHejiMoney'", TextView.class);
        target.constraintLayout6 = Utils.findRequiredViewAsType(source, R.id.constraintLayout6, "field 'constraintLayout6'", ConstraintLayout.class);
        target.layoutZhusu = Utils.findRequiredViewAsType(source, R.id.layoutZhusu, "field 'layoutZhusu'", ConstraintLayout.class);
        // The last three lookups cover order-level views outside the prefixed blocks; btnComfig
        // must be a Button or a subclass, or the cast check throws.
        target.tvOrderNumb = Utils.findRequiredViewAsType(source, R.id.tvOrderNumb, "field 'tvOrderNumb'", TextView.class);
        target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tvOrderTime, "field 'tvOrderTime'", TextView.class);
        target.btnComfig = Utils.findRequiredViewAsType(source, R.id.btnComfig, "field 'btnComfig'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies target to a local before the field is cleared, so the nulling below still has the
        // activity to write to.
        OrderDetailsActivity target = this.target;
        // A second call finds target null and throws, so unbind is not idempotent and callers must
        // call it only once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Drops the binding's own link to the activity, so a kept binding no longer holds the
        // activity reachable.
        this.target = null;

        // Each bound field is reset to null so the activity stops referencing views of the old
        // layout; this list must mirror the constructor's assignments one for one, or a field left
        // out keeps a stale view.
        target.ivTitle = null;
        target.tvTitle = null;
        target.tvSeek = null;
        target.toolBar = null;
        // Only the reference is dropped; the map view itself is not paused or destroyed here.
        target.mMapView = null;
        target.ivQsAvatar = null;
        target.tv = null;
        target.layoutKd = null;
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
        // Nulling the reference does not detach any adapter that the activity set on the list.
        target.myRecycle = null;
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
        // Cleared like the typed fields even though it was found with the untyped lookup.
        target.viewLines2 = null;
        target.tvJdRzTime = null;
        target.constraintLayout2 = null;
        target.tvJdNumb = null;
        target.tvJdHejiMoney = null;
        target.constraintLayout6 = null;
        target.layoutZhusu = null;
        target.tvOrderNumb = null;
        target.tvOrderTime = null;
        // After this point every bound field on the activity is null, so activity code that runs
        // after unbind must check these fields before touching any view.
        target.btnComfig = null;
    }
}
