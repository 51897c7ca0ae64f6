/*
 * Connects the sixteen views of the shipping-details screen to the matching fields of a
 * LogisticsActivity and disconnects them on unbind. The constructor searches a root view for each
 * resource id and casts the result to the field's type. It fails if a view is absent or of another
 * type, so the layout must contain all sixteen ids. Calls belong on the UI thread, after the
 * layout is inflated and before the activity reads its fields.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralero.ds_shop.R;

public class LogisticsActivity_ViewBinding implements Unbinder {
  private LogisticsActivity target;

  @UiThread
  public LogisticsActivity_ViewBinding(LogisticsActivity target) {
    // Searching from the decor view lets a single call bind the whole window, toolbar included.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogisticsActivity_ViewBinding(LogisticsActivity target, View source) {
    this.target = target;

    // Lookups run in field order, and the first missing id stops binding, leaving the later fields
    // unset.
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.ivTitle, "field 'ivTitle'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSeek = Utils.findRequiredViewAsType(source, R.id.tvSeek, "field 'tvSeek'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.tvDis = Utils.findRequiredViewAsType(source, R.id.tvDis, "field 'tvDis'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.tvUnMoney = Utils.findRequiredViewAsType(source, R.id.tvUnMoney, "field 'tvUnMoney'", TextView.class);
    target.tvShopNumb = Utils.findRequiredViewAsType(source, R.id.tvShopNumb, "field 'tvShopNumb'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", ConstraintLayout.class);
    target.tvDd = Utils.findRequiredViewAsType(source, R.id.tvDd, "field 'tvDd'", TextView.class);
    target.tvDh = Utils.findRequiredViewAsType(source, R.id.tvDh, "field 'tvDh'", TextView.class);
    target.layoutWuliu = Utils.findRequiredViewAsType(source, R.id.layoutWuliu, "field 'layoutWuliu'", ConstraintLayout.class);
    target.relEmpty = Utils.findRequiredViewAsType(source, R.id.relEmpty, "field 'relEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LogisticsActivity target = this.target;
    // A second unbind call finds target already null and throws, so the binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each view reference keeps the unbound activity from holding on to its view tree.
    target.ivTitle = null;
    target.tvTitle = null;
    target.tvSeek = null;
    target.toolBar = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvDesc = null;
    target.tvDis = null;
    target.tvMoney = null;
    target.tvUnMoney = null;
    target.tvShopNumb = null;
    target.layout = null;
    target.tvDd = null;
    target.tvDh = null;
    target.layoutWuliu = null;
    target.relEmpty = null;
  }
}
