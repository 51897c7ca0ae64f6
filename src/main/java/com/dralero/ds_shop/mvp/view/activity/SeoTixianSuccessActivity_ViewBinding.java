/*
 * Connects the four @BindView fields of SeoTixianSuccessActivity to views found by id, and clears
 * them again. Each lookup checks the view's type and fails if the id is missing. The one-argument
 * constructor uses the window's decor view as the root. unbind nulls the target and every field
 * and can succeed only once.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralero.ds_shop.R;

public class SeoTixianSuccessActivity_ViewBinding implements Unbinder {
    private SeoTixianSuccessActivity target;

    @UiThread
    public SeoTixianSuccessActivity_ViewBinding(SeoTixianSuccessActivity target) {
        // Searching from the decor view lets the toolbar and content ids be found under a single
        // root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SeoTixianSuccessActivity_ViewBinding(SeoTixianSuccessActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvMenu = Utils.findRequiredViewAsType(source, R.id.tvMenu, "field 'tvMenu'", TextView.class);
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
        target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.ivEmpty, "field 'ivEmpty'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // this.target is nulled before the fields are reset, so a second unbind call throws
        // instead of clearing an already cleared activity.
        SeoTixianSuccessActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvMenu = null;
        target.toolBar = null;
        target.ivEmpty = null;
    }
}
