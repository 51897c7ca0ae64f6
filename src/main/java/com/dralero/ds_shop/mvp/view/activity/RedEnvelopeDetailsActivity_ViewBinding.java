/*
 * Binds the nine view fields of a RedEnvelopeDetailsActivity to views found by id, and clears them
 * again on unbind. The one-argument constructor uses the window's decor view as the search root
 * and hands off to the two-argument one. unbind nulls each field and may be called only once per
 * instance.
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

import com.dralero.ds_shop.R;

public class RedEnvelopeDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity while the bindings are live. It is null after unbind, which is how a
     * second unbind is detected.
     */
    private RedEnvelopeDetailsActivity target;

    @UiThread
    public RedEnvelopeDetailsActivity_ViewBinding(RedEnvelopeDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RedEnvelopeDetailsActivity_ViewBinding(RedEnvelopeDetailsActivity target, View source) {
        this.target = target;

        // Each lookup is required. It fails with an exception that names the quoted field if the
        // id is missing from source or the view is not of the given class.
        target.ivTitle = Utils.findRequiredViewAsType(source, R.id.ivTitle, "field 'ivTitle'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvSeek = Utils.findRequiredViewAsType(source, R.id.tvSeek, "field 'tvSeek'", TextView.class);
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
        target.tvContent1 = Utils.findRequiredViewAsType(source, R.id.tvContent1, "field 'tvContent1'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is copied to a local and nulled before the views are cleared. A repeated call
        // therefore throws IllegalStateException instead of running again.
        RedEnvelopeDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivTitle = null;
        target.tvTitle = null;
        target.tvSeek = null;
        target.toolBar = null;
        target.ivAvatar = null;
        target.tvNickName = null;
        target.tvContent = null;
        target.tvContent1 = null;
        target.recyclerView = null;
    }
}
