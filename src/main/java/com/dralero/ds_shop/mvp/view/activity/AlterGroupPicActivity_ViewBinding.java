/*
 * Finds AlterGroupPicActivity's toolbar, title views, preview image and set-picture button under a
 * root view and assigns them to its fields, and unbind later clears those fields.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralero.ds_shop.R;

public class AlterGroupPicActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value is how a repeated unbind is detected.
   */
  private AlterGroupPicActivity target;

  @UiThread
  public AlterGroupPicActivity_ViewBinding(AlterGroupPicActivity target) {
    // Defaults the root to the activity window's decor view, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlterGroupPicActivity_ViewBinding(AlterGroupPicActivity target, View source) {
    this.target = target;

    // Required lookups: an absent id or a mismatched view class throws, with the quoted field name
    // in the message.
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.ivTitle, "field 'ivTitle'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSeek = Utils.findRequiredViewAsType(source, R.id.tvSeek, "field 'tvSeek'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.ivPic, "field 'ivPic'", ImageView.class);
    target.btnSetPic = Utils.findRequiredViewAsType(source, R.id.btnSetPic, "field 'btnSetPic'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlterGroupPicActivity target = this.target;
    // Throwing here stops a double unbind from passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTitle = null;
    target.tvTitle = null;
    target.tvSeek = null;
    target.toolBar = null;
    target.ivPic = null;
    target.btnSetPic = null;
  }
}
