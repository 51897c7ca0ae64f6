/*
 * Connects the add-group screen's view fields to views found under a root view, and sends clicks
 * on three of them to the activity's single onViewClicked handler. The constructor looks up each
 * required id and checks its type, which fails if the layout lacks the view. It keeps the three
 * clickable views in its own fields so unbind can later remove their listeners. unbind may run
 * once, and it leaves every bound field on the activity null.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralero.ds_shop.R;

public class AddGroupActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. unbind sets it to null, and that null is how a second unbind call is
     * detected.
     */
    private AddGroupActivity target;

    /**
     * Kept only so unbind can remove the click listener set on this view.
     */
    private View view2131297527;
    private View view2131297258;
    private View view2131296339;

    @UiThread
    public AddGroupActivity_ViewBinding(AddGroupActivity target) {
        // Uses the window's decor view as the root, so ids resolve anywhere in the activity's
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddGroupActivity_ViewBinding(final AddGroupActivity target, View source) {
        this.target = target;

        target.ivTitle = Utils.findRequiredViewAsType(source, R.id.ivTitle, "field 'ivTitle'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvSeek = Utils.findRequiredViewAsType(source, R.id.tvSeek, "field 'tvSeek'", TextView.class);
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
        target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tvGroupName, "field 'tvGroupName'", TextView.class);
        // Split into findRequiredView and castView so the raw View is still at hand for attaching
        // the listener.
        View view = Utils.findRequiredView(source, R.id.tvGroupPl, "field 'tvGroupPl' and method 'onViewClicked'");
        target.tvGroupPl = Utils.castView(view, R.id.tvGroupPl, "field 'tvGroupPl'", TextView.class);
        view2131297527 = view;
        // The debouncing listener drops rapid repeat clicks before they reach the handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three clickable views share this handler and pass the clicked view, so the
                // activity must tell them apart by id.
                target.onViewClicked(p0);
            }
        });

        target.ivIntent = Utils.findRequiredViewAsType(source, R.id.ivIntent, "field 'ivIntent'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.relGroupQrCode, "field 'relGroupQrCode' and method 'onViewClicked'");
        target.relGroupQrCode = Utils.castView(view, R.id.relGroupQrCode, "field 'relGroupQrCode'", RelativeLayout.class);
        view2131297258 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.ivGroupPic = Utils.findRequiredViewAsType(source, R.id.ivGroupPic, "field 'ivGroupPic'", ImageView.class);
        target.tvGroupDesc = Utils.findRequiredViewAsType(source, R.id.tvGroupDesc, "field 'tvGroupDesc'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnAddGroup, "field 'btnAddGroup' and method 'onViewClicked'");
        target.btnAddGroup = Utils.castView(view, R.id.btnAddGroup, "field 'btnAddGroup'", TextView.class);
        view2131296339 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddGroupActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivTitle = null;
        target.tvTitle = null;
        target.tvSeek = null;
        target.toolBar = null;
        target.tvGroupName = null;
        target.tvGroupPl = null;
        target.ivIntent = null;
        target.relGroupQrCode = null;
        target.ivGroupPic = null;
        target.tvGroupDesc = null;
        target.btnAddGroup = null;

        // Removing the listeners drops the anonymous classes' hold on the activity.
        view2131297527.setOnClickListener(null);
        view2131297527 = null;
        view2131297258.setOnClickListener(null);
        view2131297258 = null;
        view2131296339.setOnClickListener(null);
        view2131296339 = null;
    }
}
