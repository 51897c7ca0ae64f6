/*
 * Looks up seven views of ShareMemberListActivity by id and stores each in the matching field of
 * that activity, then clears those fields again in unbind. All lookups happen in the constructor,
 * so the activity's layout must already be set when it runs, and unbind may be called only once
 * per instance.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dralero.ds_shop.R;

public class ShareMemberListActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; unbind sets it to null, which is how a second unbind call is detected.
     */
    private ShareMemberListActivity target;

    @UiThread
    public ShareMemberListActivity_ViewBinding(ShareMemberListActivity target) {
        // Searches from the window's decor view, so any view in the activity's content can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShareMemberListActivity_ViewBinding(ShareMemberListActivity target, View source) {
        this.target = target;

        // Each lookup throws if source has no view with that id or the view is not of the given
        // class, so a layout that loses one of these ids fails at construction.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvMenu = Utils.findRequiredViewAsType(source, R.id.tvMenu, "field 'tvMenu'", TextView.class);
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
        target.linouEmpty = Utils.findRequiredViewAsType(source, R.id.linouEmpty, "field 'linouEmpty'", LinearLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareMemberListActivity target = this.target;
        // A second unbind lands here because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the view references lets the views be collected even while the activity object
        // is still held.
        target.tvTitle = null;
        target.tvMenu = null;
        target.toolBar = null;
        target.recyclerView = null;
        target.tvEmpty = null;
        target.linouEmpty = null;
        target.refreshLayout = null;
    }
}
