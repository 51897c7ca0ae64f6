/*
 * Binds every view field GroupDetailsActivity uses: each id is looked up in a source view, cast to
 * the field's type and assigned, and unbind later sets all of them back to null. The one-argument
 * constructor searches the activity's own window; the two-argument one accepts any root view that
 * contains all these ids. A binding is single-use: target is cleared on unbind, and unbinding
 * again throws IllegalStateException.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralero.ds_shop.R;
import com.dralero.ds_shop.widget.MyRecyclerView;

public class GroupDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the binding as spent.
   */
  private GroupDetailsActivity target;

  @UiThread
  public GroupDetailsActivity_ViewBinding(GroupDetailsActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run;
    // otherwise the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupDetailsActivity_ViewBinding(GroupDetailsActivity target, View source) {
    this.target = target;

    // Every id here is required: if the layout lacks one, or holds it with another view type,
    // construction stops with an exception naming the field, and the fields after it stay
    // unassigned.
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.ivTitle, "field 'ivTitle'", ImageView.class);
    target.tvSeek = Utils.findRequiredViewAsType(source, R.id.tvSeek, "field 'tvSeek'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    // The group member list is bound as the project's MyRecyclerView, so the view under this id
    // must be that class or a subclass, not a plain RecyclerView.
    target.recyclerViewGroup = Utils.findRequiredViewAsType(source, R.id.recyclerViewGroup, "field 'recyclerViewGroup'", MyRecyclerView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tvGroupName, "field 'tvGroupName'", TextView.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.relGroupName = Utils.findRequiredViewAsType(source, R.id.relGroupName, "field 'relGroupName'", RelativeLayout.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    target.relQrCode = Utils.findRequiredViewAsType(source, R.id.relQrCode, "field 'relQrCode'", RelativeLayout.class);
    target.ivGroupPic = Utils.findRequiredViewAsType(source, R.id.ivGroupPic, "field 'ivGroupPic'", ImageView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", ImageView.class);
    target.relGroupPic = Utils.findRequiredViewAsType(source, R.id.relGroupPic, "field 'relGroupPic'", RelativeLayout.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.iv4 = Utils.findRequiredViewAsType(source, R.id.iv4, "field 'iv4'", ImageView.class);
    target.relDesc = Utils.findRequiredViewAsType(source, R.id.relDesc, "field 'relDesc'", RelativeLayout.class);
    target.relGroupManager = Utils.findRequiredViewAsType(source, R.id.relGroupManager, "field 'relGroupManager'", RelativeLayout.class);
    target.relFindChat = Utils.findRequiredViewAsType(source, R.id.relFindChat, "field 'relFindChat'", RelativeLayout.class);
    // Switch fields are bound as the framework Switch class, so the layout must use that widget
    // type under these ids.
    target.switchTop = Utils.findRequiredViewAsType(source, R.id.switchTop, "field 'switchTop'", Switch.class);
    target.relChatTop = Utils.findRequiredViewAsType(source, R.id.relChatTop, "field 'relChatTop'", RelativeLayout.class);
    target.switchDND = Utils.findRequiredViewAsType(source, R.id.switchDND, "field 'switchDND'", Switch.class);
    target.relDND = Utils.findRequiredViewAsType(source, R.id.relDND, "field 'relDND'", RelativeLayout.class);
    target.tvGroupNickName = Utils.findRequiredViewAsType(source, R.id.tvGroupNickName, "field 'tvGroupNickName'", TextView.class);
    target.iv5 = Utils.findRequiredViewAsType(source, R.id.iv5, "field 'iv5'", ImageView.class);
    target.relGroupNickName = Utils.findRequiredViewAsType(source, R.id.relGroupNickName, "field 'relGroupNickName'", RelativeLayout.class);
    target.switchGroupNickNameShow = Utils.findRequiredViewAsType(source, R.id.switchGroupNickNameShow, "field 'switchGroupNickNameShow'", Switch.class);
    target.relGroupNickNameShow = Utils.findRequiredViewAsType(source, R.id.relGroupNickNameShow, "field 'relGroupNickNameShow'", RelativeLayout.class);
    target.relGroupNotice = Utils.findRequiredViewAsType(source, R.id.relGroupNotice, "field 'relGroupNotice'", RelativeLayout.class);
    target.relGroupPl = Utils.findRequiredViewAsType(source, R.id.relGroupPl, "field 'relGroupPl'", RelativeLayout.class);
    target.relChatBack = Utils.findRequiredViewAsType(source, R.id.relChatBack, "field 'relChatBack'", RelativeLayout.class);
    target.relDeleteChat = Utils.findRequiredViewAsType(source, R.id.relDeleteChat, "field 'relDeleteChat'", RelativeLayout.class);
    // Last lookup; reaching the end means every field listed here holds a view.
    target.btnDelte = Utils.findRequiredViewAsType(source, R.id.btnDelte, "field 'btnDelte'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupDetailsActivity target = this.target;
    // The target reference is the only record of whether this binding is still live, so a null
    // here means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so from here on this object holds no reference to the
    // activity.
    this.target = null;

    // Nulling the view fields lets the activity release its view tree; code in the activity that
    // reads these fields after unbind sees null.
    target.ivTitle = null;
    target.tvSeek = null;
    target.toolBar = null;
    target.recyclerViewGroup = null;
    target.tvGroupName = null;
    target.iv1 = null;
    target.relGroupName = null;
    target.iv2 = null;
    target.relQrCode = null;
    target.ivGroupPic = null;
    target.iv3 = null;
    target.relGroupPic = null;
    target.tvDesc = null;
    target.iv4 = null;
    target.relDesc = null;
    target.relGroupManager = null;
    target.relFindChat = null;
    target.switchTop = null;
    target.relChatTop = null;
    target.switchDND = null;
    target.relDND = null;
    target.tvGroupNickName = null;
    target.iv5 = null;
    target.relGroupNickName = null;
    target.switchGroupNickNameShow = null;
    target.relGroupNickNameShow = null;
    target.relGroupNotice = null;
    target.relGroupPl = null;
    target.relChatBack = null;
    target.relDeleteChat = null;
    target.btnDelte = null;
  }
}
