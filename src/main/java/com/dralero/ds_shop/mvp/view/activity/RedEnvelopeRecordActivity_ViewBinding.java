/*
 * Looks up the twelve views that RedEnvelopeRecordActivity declares with @BindView and writes them
 * into its fields, then nulls the same fields on unbind. The one-argument constructor searches the
 * activity's decor view, while the two-argument one accepts any root. Construction has to happen
 * after the layout is in place. Every lookup is required and throws, naming the field, when an id
 * is missing or the view is of another type.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dralero.ds_shop.R;

public class RedEnvelopeRecordActivity_ViewBinding implements Unbinder {
    /**
     * Non-null exactly while the bindings are live; unbind uses it to reject a second call.
     */
    private RedEnvelopeRecordActivity target;

    @UiThread
    public RedEnvelopeRecordActivity_ViewBinding(RedEnvelopeRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RedEnvelopeRecordActivity_ViewBinding(RedEnvelopeRecordActivity target, View source) {
        this.target = target;

        target.ivTitle = Utils.findRequiredViewAsType(source, R.id.ivTitle, "field 'ivTitle'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvSeek = Utils.findRequiredViewAsType(source, R.id.tvSeek, "field 'tvSeek'", TextView.class);
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
        target.tvAllMoney = Utils.findRequiredViewAsType(source, R.id.tvAllMoney, "field 'tvAllMoney'", TextView.class);
        target.tvYuan = Utils.findRequiredViewAsType(source, R.id.tvYuan, "field 'tvYuan'", TextView.class);
        target.layoutMoney = Utils.findRequiredViewAsType(source, R.id.layoutMoney, "field 'layoutMoney'", ConstraintLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // refreshLayout and linoutEmpty must exist in the layout as well. The activity uses them
        // without null checks in initView, showEmpty and hideLoading.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.linoutEmpty = Utils.findRequiredViewAsType(source, R.id.linoutEmpty, "field 'linoutEmpty'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // this.target is cleared before the fields, so a repeated unbind throws
        // IllegalStateException. @CallSuper requires any override of unbind to call this one.
        RedEnvelopeRecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point the activity holds no references to its views, and any use of these
        // fields fails with a null dereference.
        target.ivTitle = null;
        target.tvTitle = null;
        target.tvSeek = null;
        target.toolBar = null;
        target.ivAvatar = null;
        target.tvNickName = null;
        target.tvAllMoney = null;
        target.tvYuan = null;
        target.layoutMoney = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.linoutEmpty = null;
    }
}
