/*
 * Presenter for a goods detail screen. It loads the detail, adds an item to the cart, and follows,
 * unfollows or checks the follow state. Each method sends one request through the model and
 * handles the reply in an RxObservable callback. A "code" of 200 is success, other codes show the
 * server's "msg" as a toast, and a transport failure shows its own message. Every method except
 * isInterest shows loading before its request and hides it in both callbacks.
 */
package com.dralero.ds_shop.mvp.presenter;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dralero.ds_shop.mvp.base.BasePresenter;
import com.dralero.ds_shop.mvp.bean.SuccessBean;
import com.dralero.ds_shop.mvp.contract.CFindDetails;
import com.dralero.ds_shop.mvp.model.MFindDetailsImpl;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;

import java.util.HashMap;
import java.util.Map;

public class PFindDetailsImpl extends BasePresenter<CFindDetails.IVFindDetails, MFindDetailsImpl> implements CFindDetails.IPFindDetails {

    public PFindDetailsImpl(Context context, CFindDetails.IVFindDetails view) {
        super(context, view, new MFindDetailsImpl());
    }

    @Override
    public void getGoodsDetailsAll(int goodsId, int type) {
        mView.showLoading();
        mModel.getGoodsDetailAll(goodsId,type, new RxObservable<JsonObject>() {
            @Override
            public void onSuccess(JsonObject bean) {
                mView.hideLoading();
                if (200 == bean.get("code").getAsInt()) {
                    JsonElement res = bean.get("res");
                    // Only an object-shaped res reaches the view. With code 200 but a missing,
                    // JSON-null or non-object res, the view gets nothing beyond the hidden
                    // loading.
                    if (res != null && !res.isJsonNull() && res.isJsonObject()) {
                        mView.getGoodsSucess(res.getAsJsonObject());
                    }
                } else {
                    mView.toastShort(bean.get("msg").getAsString());
                }
            }

            @Override
            public void onFail(String message) {
                mView.toastShort(message);
                mView.hideLoading();
            }
        });
    }

    @Override
    public void addCart(int sp_id, String uid, int guige1_index, String guige1, String guige2, int num) {
        // The size index guige1_index is sent under the key "type". guige1 and guige2 are added
        // only when non-null, so an item without sizes sends just sp_id, uid, type and num.
        Map<String, String> maps = new HashMap<>();
        maps.put("sp_id", String.valueOf(sp_id));
        maps.put("uid", uid);
        maps.put("type", String.valueOf(guige1_index));
        // Units, or nights for a hotel room.
        maps.put("num", String.valueOf(num));
        if (guige1 != null)
            maps.put("guige1", guige1);
        if (guige2 != null)
            maps.put("guige2", guige2);
        mView.showLoading();
        mModel.addCart(maps, new RxObservable<SuccessBean>() {
            @Override
            public void onSuccess(SuccessBean bean) {
                mView.hideLoading();
                if (200 == bean.getCode()) {
                    mView.addCartSucess();
                } else {
                    mView.toastShort(bean.getMsg());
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
    public void interest(String phone, String id) {
        mView.showLoading();
        // phone and id pass to the model unchanged; unInterest below uses the same reply handling.
        mModel.interest(phone, id, new RxObservable<JsonObject>() {
            @Override
            public void onSuccess(JsonObject bean) {
                mView.hideLoading();
                if (200 == bean.get("code").getAsInt()) {
                    mView.interestSucess();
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

    @Override
    public void unInterest(String phone, String id) {
        mView.showLoading();
        mModel.unInterest(phone, id, new RxObservable<JsonObject>() {
            @Override
            public void onSuccess(JsonObject bean) {
                mView.hideLoading();
                if (200 == bean.get("code").getAsInt()) {
                    mView.unInterestSucess();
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

    @Override
    public void isInterest(String phone, String id) {
        // No loading is shown for this check, yet onSuccess still calls hideLoading.
        mModel.isInterest(phone, id, new RxObservable<JsonObject>() {
            @Override
            public void onSuccess(JsonObject bean) {
                mView.hideLoading();
                // Codes 200 and 201 map to the two follow states, and any other code shows the
                // message.
                if (200 == bean.get("code").getAsInt()) {
                    mView.isInterestKeep();
                } else if (201 == bean.get("code").getAsInt()) {
                    mView.isInterestUnKeep();
                } else {
                    mView.toastShort(bean.get("msg").getAsString());
                }
            }

            @Override
            public void onFail(String message) {
                mView.toastShort(message);
            }
        });
    }
}
