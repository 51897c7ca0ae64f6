/*
 * Connects each view field of AddAddressActivity to the view with the matching id in its layout,
 * and later clears those fields. The constructor looks up every id under the source view and casts
 * it to the field's declared type. The library's required-view lookup throws if an id is absent or
 * of the wrong type, so a layout change shows up when the screen is bound. unbind nulls every
 * field and can only run once per binding object.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralero.ds_shop.R;

public class AddAddressActivity_ViewBinding implements Unbinder {
  /**
   * This reference is kept only until unbind; being null afterwards is how a second unbind is
   * detected.
   */
  private AddAddressActivity target;

  @UiThread
  public AddAddressActivity_ViewBinding(AddAddressActivity target) {
    // Searching the decor view covers the activity's whole window, including the toolbar.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAddressActivity_ViewBinding(AddAddressActivity target, View source) {
    this.target = target;

    // Each lookup names its field in the message, so a failure points to the exact field that did
    // not match the layout.
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.ivTitle, "field 'ivTitle'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSeek = Utils.findRequiredViewAsType(source, R.id.tvSeek, "field 'tvSeek'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.editName, "field 'editName'", EditText.class);
    target.textView6 = Utils.findRequiredViewAsType(source, R.id.textView6, "field 'textView6'", TextView.class);
    // The divider views are bound as plain View, so no cast is made and any view type with this id
    // is accepted.
    target.view3 = Utils.findRequiredView(source, R.id.view3, "field 'view3'");
    target.textView8 = Utils.findRequiredViewAsType(source, R.id.textView8, "field 'textView8'", TextView.class);
    target.editTel = Utils.findRequiredViewAsType(source, R.id.editTel, "field 'editTel'", EditText.class);
    target.view4 = Utils.findRequiredView(source, R.id.view4, "field 'view4'");
    target.textView9 = Utils.findRequiredViewAsType(source, R.id.textView9, "field 'textView9'", TextView.class);
    // editProvice is bound as a TextView rather than an EditText, in line with the activity's
    // declaration.
    target.editProvice = Utils.findRequiredViewAsType(source, R.id.editProvice, "field 'editProvice'", TextView.class);
    target.view5 = Utils.findRequiredView(source, R.id.view5, "field 'view5'");
    target.textView10 = Utils.findRequiredViewAsType(source, R.id.textView10, "field 'textView10'", TextView.class);
    target.tvXxAddRess = Utils.findRequiredViewAsType(source, R.id.tvXxAddRess, "field 'tvXxAddRess'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.view6 = Utils.findRequiredView(source, R.id.view6, "field 'view6'");
    target.view7 = Utils.findRequiredView(source, R.id.view7, "field 'view7'");
    target.textView4 = Utils.findRequiredViewAsType(source, R.id.textView4, "field 'textView4'", TextView.class);
    target.editXxAddRess = Utils.findRequiredViewAsType(source, R.id.editXxAddRess, "field 'editXxAddRess'", EditText.class);
    target.layoutParent = Utils.findRequiredViewAsType(source, R.id.layoutParent, "field 'layoutParent'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAddressActivity target = this.target;
    // A second call fails here instead of silently clearing an activity that has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means that even a partial clear still marks this binding as
    // used.
    this.target = null;

    // Nulling the fields releases the views so that the activity no longer holds the layout after
    // it is unbound.
    target.ivTitle = null;
    target.tvTitle = null;
    target.tvSeek = null;
    target.toolBar = null;
    target.editName = null;
    target.textView6 = null;
    target.view3 = null;
    target.textView8 = null;
    target.editTel = null;
    target.view4 = null;
    target.textView9 = null;
    target.editProvice = null;
    target.view5 = null;
    target.textView10 = null;
    target.tvXxAddRess = null;
    target.imageView = null;
    target.view6 = null;
    target.view7 = null;
    target.textView4 = null;
    target.editXxAddRess = null;
    target.layoutParent = null;
  }
}
