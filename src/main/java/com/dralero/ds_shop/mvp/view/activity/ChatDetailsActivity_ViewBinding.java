/*
 * Binds eight views of a ChatDetailsActivity layout into the activity's fields: the title, the
 * toolbar, the pin and do-not-disturb switches, and four action rows. It nulls them again on
 * unbind. By default the lookup starts from the window's decor view, but any root can be passed
 * instead. One instance supports a single unbind, and a second call throws.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralero.ds_shop.R;

public class ChatDetailsActivity_ViewBinding implements Unbinder {
  private ChatDetailsActivity target;

  @UiThread
  public ChatDetailsActivity_ViewBinding(ChatDetailsActivity target) {
    // Delegates with the decor view, so the search covers everything the activity has inflated
    // into its window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatDetailsActivity_ViewBinding(ChatDetailsActivity target, View source) {
    this.target = target;

    // Every field is required: a missing id or a view of another class makes the lookup throw, so
    // construction never leaves a field unset.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.switchTop = Utils.findRequiredViewAsType(source, R.id.switchTop, "field 'switchTop'", Switch.class);
    target.switchMsg = Utils.findRequiredViewAsType(source, R.id.switchMsg, "field 'switchMsg'", Switch.class);
    target.tvSetBack = Utils.findRequiredViewAsType(source, R.id.tvSetBack, "field 'tvSetBack'", TextView.class);
    target.tvAddFriend = Utils.findRequiredViewAsType(source, R.id.tvAddFriend, "field 'tvAddFriend'", TextView.class);
    target.tvUserInfo = Utils.findRequiredViewAsType(source, R.id.tvUserInfo, "field 'tvUserInfo'", TextView.class);
    target.tvClearMsg = Utils.findRequiredViewAsType(source, R.id.tvClearMsg, "field 'tvClearMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatDetailsActivity target = this.target;
    // target is nulled on the first unbind, so this check rejects any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's bound fields are null, and code that touches them later would
    // fail.
    target.tvTitle = null;
    target.toolBar = null;
    target.switchTop = null;
    target.switchMsg = null;
    target.tvSetBack = null;
    target.tvAddFriend = null;
    target.tvUserInfo = null;
    target.tvClearMsg = null;
  }
}
