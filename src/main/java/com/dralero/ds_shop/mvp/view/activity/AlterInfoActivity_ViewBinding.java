/*
 * Connects each @BindView field of AlterInfoActivity to its view, looked up by id, and clears the
 * fields again on unbind. The one-argument constructor searches the window's decor view. The
 * two-argument one searches any given view, and each lookup casts the view to the declared field
 * type. findRequiredViewAsType throws if an id is missing or the view has the wrong type, so the
 * layout must contain every one of these ids. unbind can succeed only once per binding, and
 * afterwards every field is null.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralero.ds_shop.R;
import com.dralero.ds_shop.widget.MarqueeTextView;

public class AlterInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity; it is set to null by unbind, which is also how a second unbind is
   * detected.
   */
  private AlterInfoActivity target;

  @UiThread
  public AlterInfoActivity_ViewBinding(AlterInfoActivity target) {
    // Uses the decor view, so lookups cover the whole window, including the toolbar.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlterInfoActivity_ViewBinding(AlterInfoActivity target, View source) {
    this.target = target;

    // Each lookup's description string is used in the error message if the id cannot be found or
    // the cast fails.
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.ivTitle, "field 'ivTitle'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSeek = Utils.findRequiredViewAsType(source, R.id.tvSeek, "field 'tvSeek'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    target.relNickName = Utils.findRequiredViewAsType(source, R.id.relNickName, "field 'relNickName'", RelativeLayout.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tvTel, "field 'tvTel'", TextView.class);
    target.relTel = Utils.findRequiredViewAsType(source, R.id.relTel, "field 'relTel'", RelativeLayout.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tvSign, "field 'tvSign'", MarqueeTextView.class);
    target.relSign = Utils.findRequiredViewAsType(source, R.id.relSign, "field 'relSign'", LinearLayout.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tvSex, "field 'tvSex'", TextView.class);
    target.relSex = Utils.findRequiredViewAsType(source, R.id.relSex, "field 'relSex'", RelativeLayout.class);
    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.ivQrCode, "field 'ivQrCode'", ImageView.class);
    target.relQrCode = Utils.findRequiredViewAsType(source, R.id.relQrCode, "field 'relQrCode'", RelativeLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.relAddress = Utils.findRequiredViewAsType(source, R.id.relAddress, "field 'relAddress'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlterInfoActivity target = this.target;
    // A second call fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a repeated call hits the check above even if
    // nulling the fields fails partway.
    this.target = null;

    // Nulling the fields lets the activity drop its view references; any code that uses them after
    // this point gets a NullPointerException.
    target.ivTitle = null;
    target.tvTitle = null;
    target.tvSeek = null;
    target.toolBar = null;
    target.ivAvatar = null;
    target.tvNickName = null;
    target.relNickName = null;
    target.tvTel = null;
    target.relTel = null;
    target.tv = null;
    target.tvSign = null;
    target.relSign = null;
    target.tvSex = null;
    target.relSex = null;
    target.ivQrCode = null;
    target.relQrCode = null;
    target.tvAddress = null;
    target.relAddress = null;
  }
}
