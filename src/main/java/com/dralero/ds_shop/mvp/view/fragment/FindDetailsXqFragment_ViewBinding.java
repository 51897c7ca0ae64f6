/*
 * Binds FindDetailsXqFragment's webView and linouEmpty fields to views found by id, and sets them
 * back to null on unbind. Each lookup is required and type-checked, so a missing view fails while
 * binding.
 */
package com.dralero.ds_shop.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralero.ds_shop.R;

public class FindDetailsXqFragment_ViewBinding implements Unbinder {
    private FindDetailsXqFragment target;

    @UiThread
    public FindDetailsXqFragment_ViewBinding(FindDetailsXqFragment target, View source) {
        this.target = target;

        // The quoted field name appears in the exception thrown when the id is missing or the view
        // is not a WebView.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.linouEmpty = Utils.findRequiredViewAsType(source, R.id.linouEmpty, "field 'linouEmpty'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FindDetailsXqFragment target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.linouEmpty = null;
    }
}
