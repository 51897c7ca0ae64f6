/*
 * Presenter that only binds the CAlterInfo view to a new MAlterInfoImpl model through
 * BasePresenter, adding no operations of its own.
 */
package com.dralero.ds_shop.mvp.presenter;

import android.content.Context;

import com.dralero.ds_shop.mvp.base.BasePresenter;
import com.dralero.ds_shop.mvp.contract.CAlterInfo;
import com.dralero.ds_shop.mvp.model.MAlterInfoImpl;

public class PAlterInfoImpl extends BasePresenter<CAlterInfo.IVAlterInfo, MAlterInfoImpl> implements CAlterInfo.IPAlterInfo {
    public PAlterInfoImpl(Context context, CAlterInfo.IVAlterInfo iVAlterInfo) {
        super(context, iVAlterInfo, new MAlterInfoImpl());
    }
}
