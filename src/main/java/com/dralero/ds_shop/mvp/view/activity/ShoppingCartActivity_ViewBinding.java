/*
 * Looks up eleven views of ShoppingCartActivity by id and stores each in the matching field,
 * including the select-all box, the action button and the total text. unbind nulls those same
 * fields. All lookups happen in the constructor, so the layout must already be set, and unbind is
 * allowed only once per instance.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dralero.ds_shop.R;

public class ShoppingCartActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; unbind clears it, which marks the bindings as released.
     */
    private ShoppingCartActivity target;

    @UiThread
    public ShoppingCartActivity_ViewBinding(ShoppingCartActivity target) {
        // Searches from the window's decor view, so the toolbar, the list and the bottom bar are
        // all reachable.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShoppingCartActivity_ViewBinding(ShoppingCartActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view has a different class. A
        // layout that drops any of these ids therefore fails here, before the activity's initView
        // can use the fields.
        target.ivTitle = Utils.findRequiredViewAsType(source, R.id.ivTitle, "field 'ivTitle'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvSeek = Utils.findRequiredViewAsType(source, R.id.tvSeek, "field 'tvSeek'", TextView.class);
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
        target.linouEmpty = Utils.findRequiredViewAsType(source, R.id.linouEmpty, "field 'linouEmpty'", LinearLayout.class);
        target.cBoxSelectAll = Utils.findRequiredViewAsType(source, R.id.cBoxSelectAll, "field 'cBoxSelectAll'", CheckBox.class);
        target.btnJs = Utils.findRequiredViewAsType(source, R.id.btnJs, "field 'btnJs'", Button.class);
        target.tvHejiMoney = Utils.findRequiredViewAsType(source, R.id.tvHejiMoney, "field 'tvHejiMoney'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShoppingCartActivity target = this.target;
        // A repeated unbind is rejected with an exception because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is cleared here, so the activity keeps no references
        // to its views after unbind.
        target.ivTitle = null;
        target.tvTitle = null;
        target.tvSeek = null;
        target.toolBar = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.tvEmpty = null;
        target.linouEmpty = null;
        target.cBoxSelectAll = null;
        target.btnJs = null;
        target.tvHejiMoney = null;
    }
}
