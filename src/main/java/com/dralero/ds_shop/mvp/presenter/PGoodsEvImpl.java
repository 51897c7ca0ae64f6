/*
 * Loads the review list for one product and routes the reply to the view by its code. Code 200
 * with an array res delivers the list, 201 signals that there are no reviews, and any other code
 * shows the server's message. Loading is hidden in both callbacks.
 */
package com.dralero.ds_shop.mvp.presenter;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dralero.ds_shop.mvp.base.BasePresenter;
import com.dralero.ds_shop.mvp.contract.CGoodsEv;
import com.dralero.ds_shop.mvp.model.MGoodsEvImpl;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;

public class PGoodsEvImpl extends BasePresenter<CGoodsEv.IVGoodsEv, MGoodsEvImpl> implements CGoodsEv.IPGoodsEv {

    public PGoodsEvImpl(Context context, CGoodsEv.IVGoodsEv view) {
        super(context, view, new MGoodsEvImpl());
    }

    @Override
    public void getGoodsEv(String productId) {
        mView.showLoading();
        mModel.goodsEV(productId, new RxObservable<JsonObject>() {
            @Override
            public void onSuccess(JsonObject bean) {
                mView.hideLoading();
                // The code is read once and compared against 200 and then 201.
                int code = bean.get("code").getAsInt();
                if (200 == code) {
                    JsonElement res = bean.get("res");
                    // With code 200 but a res that is missing, JSON null or not an array, no view
                    // callback runs beyond hideLoading.
                    if (res != null && !res.isJsonNull() && res.isJsonArray()) {
                        mView.getGoodsEvSucess(res.getAsJsonArray());
                    }
                } else if (201 == code) {
                    mView.getGoodsEvEmpty();
                } else {
                    mView.toastShort(bean.get("msg").getAsString());
                }
            }

            @Override
            public void onFail(String message) {
                mView.hideLoading();
                mView.toastShort(message);
            }
        });
    }
}
