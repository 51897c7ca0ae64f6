/*
 * Fills MyShopQrCode's eight @BindView fields from a root view and nulls them in unbind. Unlike
 * MyQrCode's binding it registers no click handlers, so tvSeek gets no listener from this class.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralero.ds_shop.R;

public class MyShopQrCode_ViewBinding implements Unbinder {
  private MyShopQrCode target;

  @UiThread
  public MyShopQrCode_ViewBinding(MyShopQrCode target) {
    // Searches the decor view, so this must run after setContentView, which MyShopQrCode.onCreate
    // calls before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyShopQrCode_ViewBinding(MyShopQrCode target, View source) {
    this.target = target;

    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.ivTitle, "field 'ivTitle'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // A missing or wrongly typed id throws with the quoted field description, so the error names
    // the field that failed.
    target.tvSeek = Utils.findRequiredViewAsType(source, R.id.tvSeek, "field 'tvSeek'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tvNick, "field 'tvNick'", TextView.class);
    target.tvFwzz = Utils.findRequiredViewAsType(source, R.id.tvFwzz, "field 'tvFwzz'", TextView.class);
    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.ivQrCode, "field 'ivQrCode'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyShopQrCode target = this.target;
    // The first unbind clears target, so calling it again throws instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTitle = null;
    target.tvTitle = null;
    target.tvSeek = null;
    target.toolBar = null;
    target.ivAvatar = null;
    target.tvNick = null;
    target.tvFwzz = null;
    target.ivQrCode = null;
  }
}
