/*
 * Connects the @BindView fields of SeoTixianJiluActivity to views found by id, and clears them
 * again. Each id is looked up under the given root with a type check, which fails if the view is
 * missing or has the wrong type. The one-argument constructor uses the window's decor view as the
 * root. unbind nulls the target and all seven fields and may succeed only once.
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

public class SeoTixianJiluActivity_ViewBinding implements Unbinder {
    private SeoTixianJiluActivity target;

    @UiThread
    public SeoTixianJiluActivity_ViewBinding(SeoTixianJiluActivity target) {
        // The decor view covers the whole window, so the toolbar, list and refresh layout ids are
        // all found from one root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SeoTixianJiluActivity_ViewBinding(SeoTixianJiluActivity target, View source) {
        this.target = target;

        // The quoted field name is used only in the error message when a lookup fails.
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
        // this.target is nulled before the fields are cleared, so a repeated unbind call throws
        // instead of running twice.
        SeoTixianJiluActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvMenu = null;
        target.toolBar = null;
        target.recyclerView = null;
        target.tvEmpty = null;
        target.linouEmpty = null;
        target.refreshLayout = null;
    }
}
