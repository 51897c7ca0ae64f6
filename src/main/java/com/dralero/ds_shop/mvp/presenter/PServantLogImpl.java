/*
 * Presenter that connects the servant-log view to a new MServantLogImpl model through
 * BasePresenter, and adds nothing else.
 */
package com.dralero.ds_shop.mvp.presenter;

import android.content.Context;

import com.dralero.ds_shop.mvp.base.BasePresenter;
import com.dralero.ds_shop.mvp.contract.CServantLog;
import com.dralero.ds_shop.mvp.model.MServantLogImpl;

public class PServantLogImpl extends BasePresenter<CServantLog.IVServantLog, MServantLogImpl> implements CServantLog.IPServantLog {
    public PServantLogImpl(Context context, CServantLog.IVServantLog iView) {
        super(context, iView, new MServantLogImpl());
    }
}
