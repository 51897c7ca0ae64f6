/*
 * Fills the seven @BindView fields of AddShelfActivity from a root view and clears them again on
 * unbind. It sets no click listeners; the activity wires its own in initView.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dralero.ds_shop.R;

public class AddShelfActivity_ViewBinding implements Unbinder {
    private AddShelfActivity target;

    @UiThread
    public AddShelfActivity_ViewBinding(AddShelfActivity target) {
        // The decor view is the root, so the lookup covers the whole window layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddShelfActivity_ViewBinding(AddShelfActivity target, View source) {
        this.target = target;

        target.ivTitle = Utils.findRequiredViewAsType(source, R.id.ivTitle, "field 'ivTitle'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvSeek = Utils.findRequiredViewAsType(source, R.id.tvSeek, "field 'tvSeek'", TextView.class);
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btnAdd, "field 'btnAdd'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddShelfActivity target = this.target;
        // A repeat call throws, because the first call already cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivTitle = null;
        target.tvTitle = null;
        target.tvSeek = null;
        target.toolBar = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.btnAdd = null;
    }
}
