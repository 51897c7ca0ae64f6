/*
 * Presenter that connects the servant-log-info view to a new MServantLogInfoImpl model through
 * BasePresenter, with no behaviour of its own.
 */
package com.dralero.ds_shop.mvp.presenter;

import android.content.Context;

import com.dralero.ds_shop.mvp.base.BasePresenter;
import com.dralero.ds_shop.mvp.contract.CServantLogInfo;
import com.dralero.ds_shop.mvp.model.MServantLogInfoImpl;

public class PServantLogInfoImpl extends BasePresenter<CServantLogInfo.IVServantLogInfo, MServantLogInfoImpl> implements CServantLogInfo.IPServantLogInfo {

    public PServantLogInfoImpl(Context context, CServantLogInfo.IVServantLogInfo iView) {
        super(context, iView, new MServantLogInfoImpl());
    }
}
