/*
 * Fills GaodeMapActivity's view fields from its layout and clears them again. The one-argument
 * constructor searches the window's decor view, while the two-argument one looks each id up in
 * source. findRequiredViewAsType throws when a view is missing or has the wrong type, naming the
 * field in its message. unbind nulls every field, and it can succeed only once.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.dralero.ds_shop.R;

public class GaodeMapActivity_ViewBinding implements Unbinder {
  private GaodeMapActivity target;

  @UiThread
  public GaodeMapActivity_ViewBinding(GaodeMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GaodeMapActivity_ViewBinding(GaodeMapActivity target, View source) {
    this.target = target;

    target.relBack = Utils.findRequiredViewAsType(source, R.id.relBack, "field 'relBack'", RelativeLayout.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.editSearch, "field 'editSearch'", AutoCompleteTextView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tvSearch, "field 'tvSearch'", TextView.class);
    target.checkTraffic = Utils.findRequiredViewAsType(source, R.id.checkTraffic, "field 'checkTraffic'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GaodeMapActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relBack = null;
    target.mMapView = null;
    target.editSearch = null;
    target.tvSearch = null;
    target.checkTraffic = null;
  }
}
