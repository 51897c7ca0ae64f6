/*
 * Presenter that connects the release-message view to a new MReleaseMessageImpl model through
 * BasePresenter, with no behaviour of its own.
 */
package com.dralero.ds_shop.mvp.presenter;

import android.content.Context;

import com.dralero.ds_shop.mvp.base.BasePresenter;
import com.dralero.ds_shop.mvp.contract.CReleaseMessage;
import com.dralero.ds_shop.mvp.model.MReleaseMessageImpl;

public class PReleaseMessageImpl extends BasePresenter<CReleaseMessage.IVReleaseMessage, MReleaseMessageImpl> implements CReleaseMessage.IPReleaseMessage {


    public PReleaseMessageImpl(Context context, CReleaseMessage.IVReleaseMessage iView) {
        super(context, iView, new MReleaseMessageImpl());
    }
}
