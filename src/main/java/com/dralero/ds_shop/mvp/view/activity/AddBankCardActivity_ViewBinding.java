/*
 * Connects each view field of AddBankCardActivity to the view with the matching id in its layout,
 * and clears those fields again in unbind. Each lookup is a required lookup that throws if the id
 * is missing or has the wrong type. The constructor with one argument searches the whole window
 * through the decor view. A second unbind throws instead of clearing the fields again.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralero.ds_shop.R;

public class AddBankCardActivity_ViewBinding implements Unbinder {
  /**
   * This stays non-null only between binding and unbind, and unbind uses it to reject a repeat
   * call.
   */
  private AddBankCardActivity target;

  @UiThread
  public AddBankCardActivity_ViewBinding(AddBankCardActivity target) {
    // Falls through to the two-argument constructor, with the window's decor view as the root to
    // search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBankCardActivity_ViewBinding(AddBankCardActivity target, View source) {
    this.target = target;

    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.ivTitle, "field 'ivTitle'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSeek = Utils.findRequiredViewAsType(source, R.id.tvSeek, "field 'tvSeek'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.editName, "field 'editName'", EditText.class);
    target.linout1 = Utils.findRequiredViewAsType(source, R.id.linout1, "field 'linout1'", LinearLayout.class);
    // The dividers are bound as plain View, so no type check applies to them.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.editSfz = Utils.findRequiredViewAsType(source, R.id.editSfz, "field 'editSfz'", EditText.class);
    target.linout2 = Utils.findRequiredViewAsType(source, R.id.linout2, "field 'linout2'", LinearLayout.class);
    target.tvKhh = Utils.findRequiredViewAsType(source, R.id.tvKhh, "field 'tvKhh'", TextView.class);
    target.linout3 = Utils.findRequiredViewAsType(source, R.id.linout3, "field 'linout3'", LinearLayout.class);
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.editYhk = Utils.findRequiredViewAsType(source, R.id.editYhk, "field 'editYhk'", EditText.class);
    target.linout4 = Utils.findRequiredViewAsType(source, R.id.linout4, "field 'linout4'", LinearLayout.class);
    target.btnComfig = Utils.findRequiredViewAsType(source, R.id.btnComfig, "field 'btnComfig'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddBankCardActivity target = this.target;
    // Throws when called a second time, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity release its views after unbinding.
    target.ivTitle = null;
    target.tvTitle = null;
    target.tvSeek = null;
    target.toolBar = null;
    target.editName = null;
    target.linout1 = null;
    target.view1 = null;
    target.editSfz = null;
    target.linout2 = null;
    target.tvKhh = null;
    target.linout3 = null;
    target.view2 = null;
    target.editYhk = null;
    target.linout4 = null;
    target.btnComfig = null;
  }
}
