/*
 * Connects SearchItemFragment's two lists to the views of its layout, and clears both fields on
 * unbind.
 */
package com.dralero.ds_shop.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralero.ds_shop.R;

/**
 * Binds recyclerView and recyclerViewSearch by id, and throws if either is missing or has the
 * wrong type.
 */
public class SearchItemFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by the first unbind, which is how a second unbind is detected.
     */
    private SearchItemFragment target;

    @UiThread
    public SearchItemFragment_ViewBinding(SearchItemFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.recyclerViewSearch = Utils.findRequiredViewAsType(source, R.id.recyclerViewSearch, "field 'recyclerViewSearch'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchItemFragment target = this.target;
        // unbind may run only once per binding; a second call throws instead of clearing fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.recyclerViewSearch = null;
    }
}
