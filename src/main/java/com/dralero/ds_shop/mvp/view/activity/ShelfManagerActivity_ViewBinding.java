/*
 * Looks up six views of ShelfManagerActivity by id into its fields and nulls them again in unbind.
 * All lookups happen in the constructor, so the layout must already be set, and unbind may be
 * called only once per instance.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dralero.ds_shop.R;

public class ShelfManagerActivity_ViewBinding implements Unbinder {
    private ShelfManagerActivity target;

    @UiThread
    public ShelfManagerActivity_ViewBinding(ShelfManagerActivity target) {
        // Searches from the window's decor view, covering the activity's whole content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShelfManagerActivity_ViewBinding(ShelfManagerActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or the view has a different class, so
        // construction fails when the layout loses one of these ids.
        target.ivTitle = Utils.findRequiredViewAsType(source, R.id.ivTitle, "field 'ivTitle'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvSeek = Utils.findRequiredViewAsType(source, R.id.tvSeek, "field 'tvSeek'", TextView.class);
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShelfManagerActivity target = this.target;
        // Reached on a second unbind, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these references lets the views be collected while the activity object lives
        // on.
        target.ivTitle = null;
        target.tvTitle = null;
        target.tvSeek = null;
        target.toolBar = null;
        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
