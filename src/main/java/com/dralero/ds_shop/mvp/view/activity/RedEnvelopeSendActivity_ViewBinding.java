/*
 * Connects each view field of a RedEnvelopeSendActivity to its widget in the layout, and
 * disconnects them again. The one-argument constructor uses the activity window's decor view as
 * the search root and passes it to the two-argument constructor. That constructor looks up every
 * id under the root and casts the result to the field's declared type. unbind may run only once,
 * and afterwards all of the target's bound view fields are null.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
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

public class RedEnvelopeSendActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind, so a null here means the bindings were already
   * cleared.
   */
  private RedEnvelopeSendActivity target;

  @UiThread
  public RedEnvelopeSendActivity_ViewBinding(RedEnvelopeSendActivity target) {
    // The lookup searches the whole window hierarchy, so the activity's content view must already
    // be set or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedEnvelopeSendActivity_ViewBinding(RedEnvelopeSendActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or the view is not of the
    // given class, and the quoted field name goes into that error message.
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.ivTitle, "field 'ivTitle'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSeek = Utils.findRequiredViewAsType(source, R.id.tvSeek, "field 'tvSeek'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.tvAllMoney = Utils.findRequiredViewAsType(source, R.id.tvAllMoney, "field 'tvAllMoney'", TextView.class);
    target.textView25 = Utils.findRequiredViewAsType(source, R.id.textView25, "field 'textView25'", TextView.class);
    target.editAllMoney = Utils.findRequiredViewAsType(source, R.id.editAllMoney, "field 'editAllMoney'", EditText.class);
    target.layout1 = Utils.findRequiredViewAsType(source, R.id.layout1, "field 'layout1'", ConstraintLayout.class);
    target.tvRedNumb = Utils.findRequiredViewAsType(source, R.id.tvRedNumb, "field 'tvRedNumb'", TextView.class);
    target.textView26 = Utils.findRequiredViewAsType(source, R.id.textView26, "field 'textView26'", TextView.class);
    target.editRedNumb = Utils.findRequiredViewAsType(source, R.id.editRedNumb, "field 'editRedNumb'", EditText.class);
    target.layout2 = Utils.findRequiredViewAsType(source, R.id.layout2, "field 'layout2'", ConstraintLayout.class);
    target.tvLiuyan = Utils.findRequiredViewAsType(source, R.id.tvLiuyan, "field 'tvLiuyan'", TextView.class);
    target.editContent = Utils.findRequiredViewAsType(source, R.id.editContent, "field 'editContent'", EditText.class);
    target.constraintLayout13 = Utils.findRequiredViewAsType(source, R.id.constraintLayout13, "field 'constraintLayout13'", ConstraintLayout.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.linearLayout3 = Utils.findRequiredViewAsType(source, R.id.linearLayout3, "field 'linearLayout3'", LinearLayout.class);
    target.btnSendRedEnvelope = Utils.findRequiredViewAsType(source, R.id.btnSendRedEnvelope, "field 'btnSendRedEnvelope'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    RedEnvelopeSendActivity target = this.target;
    // A second unbind fails loudly here instead of silently clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later unbind call hits the
    // check above.
    this.target = null;

    // Nulling every view field stops the activity from holding on to its view hierarchy once the
    // bindings are released.
    target.ivTitle = null;
    target.tvTitle = null;
    target.tvSeek = null;
    target.toolBar = null;
    target.tvAllMoney = null;
    target.textView25 = null;
    target.editAllMoney = null;
    target.layout1 = null;
    target.tvRedNumb = null;
    target.textView26 = null;
    target.editRedNumb = null;
    target.layout2 = null;
    target.tvLiuyan = null;
    target.editContent = null;
    target.constraintLayout13 = null;
    target.tvMoney = null;
    target.linearLayout3 = null;
    target.btnSendRedEnvelope = null;
  }
}
