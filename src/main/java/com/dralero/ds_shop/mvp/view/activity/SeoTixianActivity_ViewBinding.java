/*
 * Connects the @BindView fields of SeoTixianActivity to views found by id, and clears them again.
 * The two-argument constructor looks up each id under the given root and assigns it with a type
 * check. It fails if a view is missing or has the wrong type. The one-argument form uses the
 * activity window's decor view as the root. unbind drops the target and sets each field back to
 * null, and can succeed only once per instance.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralero.ds_shop.R;

public class SeoTixianActivity_ViewBinding implements Unbinder {
    private SeoTixianActivity target;

    @UiThread
    public SeoTixianActivity_ViewBinding(SeoTixianActivity target) {
        // The decor view is the root of the whole window, so ids anywhere in the activity's
        // content, the toolbar included, can be found under it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SeoTixianActivity_ViewBinding(SeoTixianActivity target, View source) {
        this.target = target;

        // The quoted field name appears only in the error raised when the view is missing or has
        // the wrong type.
        target.ivTitle = Utils.findRequiredViewAsType(source, R.id.ivTitle, "field 'ivTitle'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvSeek = Utils.findRequiredViewAsType(source, R.id.tvSeek, "field 'tvSeek'", TextView.class);
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
        target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tvPayType, "field 'tvPayType'", TextView.class);
        target.editZfbNumb = Utils.findRequiredViewAsType(source, R.id.editZfbNumb, "field 'editZfbNumb'", EditText.class);
        target.editMoney = Utils.findRequiredViewAsType(source, R.id.editMoney, "field 'editMoney'", EditText.class);
        target.editRelName = Utils.findRequiredViewAsType(source, R.id.editRelName, "field 'editRelName'", EditText.class);
        target.tvAllTx = Utils.findRequiredViewAsType(source, R.id.tvAllTx, "field 'tvAllTx'", TextView.class);
        target.tvtext4 = Utils.findRequiredViewAsType(source, R.id.tvtext4, "field 'tvtext4'", TextView.class);
        target.btnTx = Utils.findRequiredViewAsType(source, R.id.btnTx, "field 'btnTx'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // this.target is read and then nulled before the fields are cleared, so a second unbind
        // call hits the exception instead of clearing again.
        SeoTixianActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any use of these fields in the activity sees null.
        target.ivTitle = null;
        target.tvTitle = null;
        target.tvSeek = null;
        target.toolBar = null;
        target.tvPayType = null;
        target.editZfbNumb = null;
        target.editMoney = null;
        target.editRelName = null;
        target.tvAllTx = null;
        target.tvtext4 = null;
        target.btnTx = null;
    }
}
