/*
 * Presenter that only wires the map view to a new MGaodeMapImpl model and adds no behaviour of its
 * own.
 */
package com.dralero.ds_shop.mvp.presenter;

import android.content.Context;

import com.dralero.ds_shop.mvp.base.BasePresenter;
import com.dralero.ds_shop.mvp.contract.CGaodeMap;
import com.dralero.ds_shop.mvp.model.MGaodeMapImpl;

public class PGaodeMapImpl extends BasePresenter<CGaodeMap.IVGaodeMap, MGaodeMapImpl> implements CGaodeMap.IPGaodeMap {

    public PGaodeMapImpl(Context context, CGaodeMap.IVGaodeMap view) {
        super(context, view, new MGaodeMapImpl());
    }
}
