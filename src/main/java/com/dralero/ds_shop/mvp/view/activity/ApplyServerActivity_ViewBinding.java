/*
 * Links each @BindView field of ApplyServerActivity to its view by id and releases the links in
 * unbind. The one-argument constructor searches the activity window's decor view; the two-argument
 * form searches any given root view. Each lookup goes through findRequiredViewAsType, which fails
 * at bind time if an id is missing or has a different type. unbind clears the target first, so
 * calling it a second time throws IllegalStateException.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralero.ds_shop.R;

public class ApplyServerActivity_ViewBinding implements Unbinder {
  private ApplyServerActivity target;

  @UiThread
  public ApplyServerActivity_ViewBinding(ApplyServerActivity target) {
    // Passing the decor view makes every id in the activity's content layout reachable from one
    // root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyServerActivity_ViewBinding(ApplyServerActivity target, View source) {
    // The target is stored so unbind can later clear exactly the fields set here.
    this.target = target;

    // The description string names the field in the failure message if this id cannot be found or
    // cast.
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.ivTitle, "field 'ivTitle'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSeek = Utils.findRequiredViewAsType(source, R.id.tvSeek, "field 'tvSeek'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.editName, "field 'editName'", EditText.class);
    target.linout1 = Utils.findRequiredViewAsType(source, R.id.linout1, "field 'linout1'", LinearLayout.class);
    target.tvPua = Utils.findRequiredViewAsType(source, R.id.tvPua, "field 'tvPua'", TextView.class);
    target.relDw = Utils.findRequiredViewAsType(source, R.id.relDw, "field 'relDw'", RelativeLayout.class);
    target.linout2 = Utils.findRequiredViewAsType(source, R.id.linout2, "field 'linout2'", LinearLayout.class);
    target.editAddress = Utils.findRequiredViewAsType(source, R.id.editAddress, "field 'editAddress'", EditText.class);
    target.linout3 = Utils.findRequiredViewAsType(source, R.id.linout3, "field 'linout3'", LinearLayout.class);
    target.editFwzz = Utils.findRequiredViewAsType(source, R.id.editFwzz, "field 'editFwzz'", EditText.class);
    target.linout4 = Utils.findRequiredViewAsType(source, R.id.linout4, "field 'linout4'", LinearLayout.class);
    target.btnPayFor = Utils.findRequiredViewAsType(source, R.id.btnPayFor, "field 'btnPayFor'", Button.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tvPayMoney, "field 'tvPayMoney'", TextView.class);
    // linout5 is looked up as a RelativeLayout, which matches its declared type in the activity
    // even though the name suggests a LinearLayout like its siblings.
    target.linout5 = Utils.findRequiredViewAsType(source, R.id.linout5, "field 'linout5'", RelativeLayout.class);
    target.btnAlter = Utils.findRequiredViewAsType(source, R.id.btnAlter, "field 'btnAlter'", Button.class);
    // The checkbox bound here is the one the submit handler reads before calling addFwInfo.
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.tvGf = Utils.findRequiredViewAsType(source, R.id.tvGf, "field 'tvGf'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyServerActivity target = this.target;
    // A null target means unbind already ran, so a repeated call is rejected instead of being
    // ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each view field is nulled so the activity no longer holds references to its views after
    // unbinding.
    target.ivTitle = null;
    target.tvTitle = null;
    target.tvSeek = null;
    target.toolBar = null;
    target.editName = null;
    target.linout1 = null;
    target.tvPua = null;
    target.relDw = null;
    target.linout2 = null;
    target.editAddress = null;
    target.linout3 = null;
    target.editFwzz = null;
    target.linout4 = null;
    target.btnPayFor = null;
    target.tvPayMoney = null;
    target.linout5 = null;
    target.btnAlter = null;
    target.checkbox = null;
    target.tvGf = null;
  }
}
