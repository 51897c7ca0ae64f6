/*
 * Looks up each view of RealNameAuthenticationActivity by its id and stores it in the activity's
 * matching field, then nulls all of them again in unbind. Construction has to happen on the UI
 * thread after the content view is set, since every lookup is required, and unbind can run only
 * once per binding object.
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

public class RealNameAuthenticationActivity_ViewBinding implements Unbinder {
  /**
   * Reference to the bound activity; null after unbind, which is how a repeated unbind is
   * detected.
   */
  private RealNameAuthenticationActivity target;

  @UiThread
  public RealNameAuthenticationActivity_ViewBinding(RealNameAuthenticationActivity target) {
    // Passes the decor view so the lookups cover the whole window, the toolbar included.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealNameAuthenticationActivity_ViewBinding(RealNameAuthenticationActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted field name goes into that message.
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.ivTitle, "field 'ivTitle'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSeek = Utils.findRequiredViewAsType(source, R.id.tvSeek, "field 'tvSeek'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.editName, "field 'editName'", EditText.class);
    target.linout1 = Utils.findRequiredViewAsType(source, R.id.linout1, "field 'linout1'", LinearLayout.class);
    target.editTel = Utils.findRequiredViewAsType(source, R.id.editTel, "field 'editTel'", EditText.class);
    target.linout2 = Utils.findRequiredViewAsType(source, R.id.linout2, "field 'linout2'", LinearLayout.class);
    target.linout4 = Utils.findRequiredViewAsType(source, R.id.linout4, "field 'linout4'", LinearLayout.class);
    target.ivBtnZ = Utils.findRequiredViewAsType(source, R.id.ivBtnZ, "field 'ivBtnZ'", ImageView.class);
    target.ivBtnF = Utils.findRequiredViewAsType(source, R.id.ivBtnF, "field 'ivBtnF'", ImageView.class);
    target.linout5 = Utils.findRequiredViewAsType(source, R.id.linout5, "field 'linout5'", RelativeLayout.class);
    target.tvYhk = Utils.findRequiredViewAsType(source, R.id.tvYhk, "field 'tvYhk'", TextView.class);
    target.btnAlter = Utils.findRequiredViewAsType(source, R.id.btnAlter, "field 'btnAlter'", Button.class);
    target.editSfz = Utils.findRequiredViewAsType(source, R.id.editSfz, "field 'editSfz'", EditText.class);
    // The checkbox and the tvGy link bound here drive the consent check the activity makes before
    // saving.
    target.checkboxz = Utils.findRequiredViewAsType(source, R.id.checkboxz, "field 'checkboxz'", CheckBox.class);
    target.tvGy = Utils.findRequiredViewAsType(source, R.id.tvGy, "field 'tvGy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealNameAuthenticationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a second call reaches the exception above instead of nulling the fields
    // again.
    this.target = null;

    // Only the field references are dropped here; listeners the activity set on these views stay
    // attached.
    target.ivTitle = null;
    target.tvTitle = null;
    target.tvSeek = null;
    target.toolBar = null;
    target.editName = null;
    target.linout1 = null;
    target.editTel = null;
    target.linout2 = null;
    target.linout4 = null;
    target.ivBtnZ = null;
    target.ivBtnF = null;
    target.linout5 = null;
    target.tvYhk = null;
    target.btnAlter = null;
    target.editSfz = null;
    target.checkboxz = null;
    target.tvGy = null;
  }
}
