/*
 * Binds the logistics activity's eight view fields to views found by id, and sets them back to
 * null on unbind. The constructor must run after the activity's layout is set, because each lookup
 * requires its view to exist.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralero.ds_shop.R;

public class LogisticsFillInActivity_ViewBinding implements Unbinder {
    private LogisticsFillInActivity target;

    @UiThread
    public LogisticsFillInActivity_ViewBinding(LogisticsFillInActivity target) {
        // Searches from the window's decor view, so setContentView must already have run or the
        // lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LogisticsFillInActivity_ViewBinding(LogisticsFillInActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type, with
        // the quoted field name in the message.
        target.ivTitle = Utils.findRequiredViewAsType(source, R.id.ivTitle, "field 'ivTitle'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvSeek = Utils.findRequiredViewAsType(source, R.id.tvSeek, "field 'tvSeek'", TextView.class);
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
        target.tvKdName = Utils.findRequiredViewAsType(source, R.id.tvKdName, "field 'tvKdName'", TextView.class);
        target.linout1 = Utils.findRequiredViewAsType(source, R.id.linout1, "field 'linout1'", LinearLayout.class);
        target.editKdNumb = Utils.findRequiredViewAsType(source, R.id.editKdNumb, "field 'editKdNumb'", EditText.class);
        target.btnFh = Utils.findRequiredViewAsType(source, R.id.btnFh, "field 'btnFh'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LogisticsFillInActivity target = this.target;
        // A second unbind throws. This works because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every field drops the activity's references to the views once they are unbound.
        target.ivTitle = null;
        target.tvTitle = null;
        target.tvSeek = null;
        target.toolBar = null;
        target.tvKdName = null;
        target.linout1 = null;
        target.editKdNumb = null;
        target.btnFh = null;
    }
}
