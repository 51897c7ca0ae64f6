/*
 * Binds the location screen's views into the fields of a LocationOnlyActivity and releases them
 * again. A constructor looks up each view by its resource id under a root view and casts it to the
 * field's type, and unbind later sets the same fields to null. The binding has to be created on
 * the UI thread after the activity's layout is inflated, and unbind can run only once.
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
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.widget.MaxHeightRecyclerView;

public class LocationOnlyActivity_ViewBinding implements Unbinder {
  private LocationOnlyActivity target;

  @UiThread
  public LocationOnlyActivity_ViewBinding(LocationOnlyActivity target) {
    // With no root given, the activity window's decor view is searched, so the content view must
    // already be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationOnlyActivity_ViewBinding(LocationOnlyActivity target, View source) {
    this.target = target;

    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.ivTitle, "field 'ivTitle'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSeek = Utils.findRequiredViewAsType(source, R.id.tvSeek, "field 'tvSeek'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.relTitle = Utils.findRequiredViewAsType(source, R.id.relTitle, "field 'relTitle'", RelativeLayout.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", MaxHeightRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationOnlyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind call hit the exception above rather
    // than clearing twice.
    this.target = null;

    target.ivTitle = null;
    target.tvTitle = null;
    target.tvSeek = null;
    target.toolBar = null;
    target.relTitle = null;
    target.mMapView = null;
    target.recyclerView = null;
  }
}
