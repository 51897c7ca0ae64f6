/*
 * Presenter that loads three yhq lists: the user's own, those for a given shop, and one keyed by
 * the stored shop's mobile and sfz_num. Each hides loading on every outcome and hands the view
 * either the raw res JSON through getUHQSucess or an isEmpty signal. getUHQ and getSJUHQ decide by
 * whether res is present, and getShopUHQ decides by the response code.
 */
package com.dralero.ds_shop.mvp.presenter;

import android.content.Context;

import com.google.gson.JsonObject;
import com.dralero.ds_shop.mvp.base.BasePresenter;
import com.dralero.ds_shop.mvp.contract.CDiscount;
import com.dralero.ds_shop.mvp.model.MDiscountImpl;
import com.dralero.ds_shop.user.UserDpInfo;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;

public class PDiscountImpl extends BasePresenter<CDiscount.IVDiscount, MDiscountImpl> implements CDiscount.IPDiscount {
    public PDiscountImpl(Context context, CDiscount.IVDiscount iVDiscount) {
        super(context, iVDiscount, new MDiscountImpl());
    }

    @Override
    public void getUHQ() {
        mModel.yhqList(Userinfo.getInstence().getUserId(), new RxObservable<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                mView.hideLoading();
                // A missing res key and an explicit JSON null both count as empty; any other res,
                // even an empty array, goes to getUHQSucess unchanged.
                if (jsonObject.isJsonNull() || jsonObject.get("res") == null || jsonObject.get("res").isJsonNull()) {
                    mView.isEmpty();
                } else {
                    mView.getUHQSucess(jsonObject.get("res"));
                }
            }

            @Override
            public void onFail(String message) {
                mView.hideLoading();
                mView.toastShort(message);
            }
        });
    }

    @Override
    public void getShopUHQ(String Id, String shopType) {
        // Id and shopType are forwarded unchecked, alongside the user id converted to a String.
        mModel.getShopYHQ(String.valueOf(Userinfo.getInstence().getUserId()), Id, shopType, new RxObservable<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                mView.hideLoading();
                // Here the code field decides, not res: any non-200 code shows the empty state
                // rather than the server message, and getAsInt expects code to be present and
                // numeric.
                int code = jsonObject.get("code").getAsInt();
                if (200 == code) {
                    mView.getUHQSucess(jsonObject.get("res"));
                } else {
                    mView.isEmpty();
                }
            }

            @Override
            public void onFail(String message) {
                mView.hideLoading();
                mView.toastShort(message);
            }
        });
    }

    @Override
    public void getSJUHQ() {
        // Both values come from the reply stored in the UserDpInfo singleton, so getDpInfoBean()
        // and getRes() must be non-null when this runs; the Userinfo id is not used.
        mModel.getSjYhq(UserDpInfo.getInstence().getDpInfoBean().getRes().getMobile(), UserDpInfo.getInstence().getDpInfoBean().getRes().getSfz_num(),
                new RxObservable<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject jsonObject) {
                        mView.hideLoading();
                        if (jsonObject.isJsonNull() || jsonObject.get("res") == null || jsonObject.get("res").isJsonNull()) {
                            mView.isEmpty();
                        } else {
                            mView.getUHQSucess(jsonObject.get("res"));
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
