/*
 * Binds PayPasswordActivity's annotated view fields. The constructor looks up each id inside the
 * given root view, which is the window's decor view when only the activity is passed, and assigns
 * the typed view to the matching field. findRequiredViewAsType fails with an exception if a view
 * is missing or has another type. unbind clears every field and can run once per binding.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralero.ds_shop.R;

public class PayPasswordActivity_ViewBinding implements Unbinder {
  private PayPasswordActivity target;

  @UiThread
  public PayPasswordActivity_ViewBinding(PayPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayPasswordActivity_ViewBinding(PayPasswordActivity target, View source) {
    this.target = target;

    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.recyclerViewKeybord = Utils.findRequiredViewAsType(source, R.id.recyclerViewKeybord, "field 'recyclerViewKeybord'", RecyclerView.class);
    target.ivXiala = Utils.findRequiredViewAsType(source, R.id.ivXiala, "field 'ivXiala'", ImageView.class);
    target.btnComfig = Utils.findRequiredViewAsType(source, R.id.btnComfig, "field 'btnComfig'", Button.class);
    target.myKeybord = Utils.findRequiredViewAsType(source, R.id.myKeybord, "field 'myKeybord'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayPasswordActivity target = this.target;
    // target is set to null just below, so a repeated unbind call is detected here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbinding, any later use of these fields by the activity sees null.
    target.ivClose = null;
    target.tv1 = null;
    target.tv2 = null;
    target.recyclerView = null;
    target.recyclerViewKeybord = null;
    target.ivXiala = null;
    target.btnComfig = null;
    target.myKeybord = null;
  }
}
