/*
 * Deletes a circle for the current user. The model receives the user id and the circle id, and
 * loading shows during the call. The code in the raw JSON reply decides between deletecircleSucess
 * and a toast of its msg.
 */
package com.dralero.ds_shop.mvp.presenter;

import android.content.Context;

import com.google.gson.JsonObject;
import com.dralero.ds_shop.mvp.base.BasePresenter;
import com.dralero.ds_shop.mvp.contract.CServantLogDetails;
import com.dralero.ds_shop.mvp.model.MServantLogDetailsImpl;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;

public class PServantLogDetailsImpl extends BasePresenter<CServantLogDetails.IVServantLogDetails, MServantLogDetailsImpl> implements CServantLogDetails.IPServantLogDetails {

    public PServantLogDetailsImpl(Context context, CServantLogDetails.IVServantLogDetails iView) {
        super(context, iView, new MServantLogDetailsImpl());
    }

    @Override
    public void deleteCircle(int circleId) {
        mView.showLoading();
        mModel.circleDelete(Userinfo.getInstence().getUserId(), circleId, new RxObservable<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                mView.hideLoading();
                // Only code 200 counts as deleted. A request failure instead toasts the string
                // passed to onFail.
                if (200 == jsonObject.get("code").getAsInt()) {
                    mView.deletecircleSucess();
                } else {
                    mView.toastShort(jsonObject.get("msg").getAsString());
                }
            }

            @Override
            public void onFail(String msg) {
                mView.hideLoading();
                mView.toastShort(msg);
            }
        });
    }
}
