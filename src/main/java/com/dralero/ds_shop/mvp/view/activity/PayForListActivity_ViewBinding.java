/*
 * Binds the views of PayForListActivity's layout to the activity fields of the same names, and
 * clears them again. The one-argument constructor searches under the window's decor view. The
 * two-argument one accepts any root view and fills each field by resource id with the required
 * type. It also keeps the activity, so that unbind can null every field. A binding can be unbound
 * only once.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralero.ds_shop.R;

public class PayForListActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, which marks this binding as
   * cleared.
   */
  private PayForListActivity target;

  @UiThread
  public PayForListActivity_ViewBinding(PayForListActivity target) {
    // The decor view is the root of the whole window, so every id in the content layout can be
    // found under it. The layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayForListActivity_ViewBinding(PayForListActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type. A missing view therefore stops construction here rather than showing up later as a
    // null field.
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.ivTitle, "field 'ivTitle'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSeek = Utils.findRequiredViewAsType(source, R.id.tvSeek, "field 'tvSeek'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.ivIntent = Utils.findRequiredViewAsType(source, R.id.ivIntent, "field 'ivIntent'", ImageView.class);
    target.relAddress = Utils.findRequiredViewAsType(source, R.id.relAddress, "field 'relAddress'", RelativeLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tvTel, "field 'tvTel'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvMrAddress = Utils.findRequiredViewAsType(source, R.id.tvMrAddress, "field 'tvMrAddress'", TextView.class);
    target.recyclerViewOrder = Utils.findRequiredViewAsType(source, R.id.recyclerViewOrder, "field 'recyclerViewOrder'", RecyclerView.class);
    target.tvNumb = Utils.findRequiredViewAsType(source, R.id.tvNumb, "field 'tvNumb'", TextView.class);
    target.relYHQ = Utils.findRequiredViewAsType(source, R.id.relYHQ, "field 'relYHQ'", RelativeLayout.class);
    // The field name and the id differ in case (tvYhq against tvYHQ). The message uses the field
    // name and the lookup uses the id.
    target.tvYhq = Utils.findRequiredViewAsType(source, R.id.tvYHQ, "field 'tvYhq'", TextView.class);
    target.tvHejiMoney = Utils.findRequiredViewAsType(source, R.id.tvHejiMoney, "field 'tvHejiMoney'", TextView.class);
    target.tv13 = Utils.findRequiredViewAsType(source, R.id.tv13, "field 'tv13'", TextView.class);
    target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.recyclerView2, "field 'recyclerView2'", RecyclerView.class);
    target.tvAddCard = Utils.findRequiredViewAsType(source, R.id.tvAddCard, "field 'tvAddCard'", TextView.class);
    target.tv14 = Utils.findRequiredViewAsType(source, R.id.tv14, "field 'tv14'", TextView.class);
    target.tvheji = Utils.findRequiredViewAsType(source, R.id.tvheji, "field 'tvheji'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayForListActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference to the activity before it clears the activity's fields.
    this.target = null;

    // After unbind every view field is null, so the activity no longer holds its views and any
    // later use of these fields hits null.
    target.ivTitle = null;
    target.tvTitle = null;
    target.tvSeek = null;
    target.toolBar = null;
    target.ivIntent = null;
    target.relAddress = null;
    target.tvAddress = null;
    target.tvTel = null;
    target.tvUserName = null;
    target.tvMrAddress = null;
    target.recyclerViewOrder = null;
    target.tvNumb = null;
    target.relYHQ = null;
    target.tvYhq = null;
    target.tvHejiMoney = null;
    target.tv13 = null;
    target.recyclerView2 = null;
    target.tvAddCard = null;
    target.tv14 = null;
    target.tvheji = null;
    target.btnSubmit = null;
  }
}
