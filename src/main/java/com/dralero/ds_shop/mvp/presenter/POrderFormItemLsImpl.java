/*
 * Loads the user's orders for this tab and deletes single orders from it, routing each delete to
 * one of two model endpoints by order type. orderOk fetches the list, keeps only the JSON objects
 * inside the res array, and passes them to the view. Code 201 shows the empty state and other
 * codes show msg as a toast. After a delete is answered with 200 or 203, orderOk runs again so the
 * list matches the server. The user id for every request comes from the Userinfo singleton.
 */
package com.dralero.ds_shop.mvp.presenter;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dralero.ds_shop.mvp.base.BasePresenter;
import com.dralero.ds_shop.mvp.bean.SuccessBean;
import com.dralero.ds_shop.mvp.contract.COrderFormItemLs;
import com.dralero.ds_shop.mvp.model.MOrderFormItemLsImpl;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;

import java.util.ArrayList;
import java.util.List;

public class POrderFormItemLsImpl extends BasePresenter<COrderFormItemLs.IVOrderFormItemLs, MOrderFormItemLsImpl> implements COrderFormItemLs.IPOrderFormItemLs {
    public POrderFormItemLsImpl(Context context, COrderFormItemLs.IVOrderFormItemLs ivOrderFormItemLs) {
        super(context, ivOrderFormItemLs, new MOrderFormItemLsImpl());
    }

    @Override
    public void orderOk() {
        mModel.orderOk(Userinfo.getInstence().getUserId(), new RxObservable<JsonObject>() {
            @Override
            public void onSuccess(JsonObject bean) {
                mView.hideLoading();
                int code = bean.get("code").getAsInt();
                if (200 == code) {
                    JsonElement res = bean.get("res");
                    // When res is missing or not an array, the loading indicator is hidden but the
                    // view receives no list callback.
                    if (res != null && !res.isJsonNull() && res.isJsonArray()) {
                        JsonArray array = res.getAsJsonArray();
                        List<JsonObject> list = new ArrayList<>();
                        for (JsonElement element : array) {
                            // Non-object elements are filtered out, so the view only receives
                            // JsonObject entries. If no element qualifies, it receives an empty
                            // list.
                            if (element != null && !element.isJsonNull() && element.isJsonObject()) {
                                JsonObject jsonObject = element.getAsJsonObject();
                                list.add(jsonObject);
                            }
                        }
                        mView.orderOkSucess(list);
                    }
                } else if (201 == code) {
                    mView.isEmpty();
                } else {
                    mView.toastShort(bean.get("msg").getAsString());
                }
            }

            @Override
            public void onFail(String msg) {
                mView.hideLoading();
                mView.toastShort(msg);
            }
        });
    }

    @Override
    public void deleteOrder(int id, int type) {
        // Type 1 (a cart order) goes through cartDeleteOrder and the cart-order endpoint.
        if (type == 1)
            cartDeleteOrder(id);
        else {
            // Orders of any type other than 1 are deleted through orderDelete, with the id
            // converted to a string.
            mModel.orderDelete(Userinfo.getInstence().getUserId(), String.valueOf(id), new RxObservable<SuccessBean>() {
                @Override
                public void onSuccess(SuccessBean bean) {
                    mView.hideLoading();
                    // 200 and 203 are both accepted as success. In that case the reload through
                    // orderOk is the only feedback the view gets; no toast is shown.
                    if (200 == bean.getCode() || 203 == bean.getCode()) {
                        orderOk();
                    } else {
                        mView.toastShort(bean.getMsg());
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

    @Override
    public void cartDeleteOrder(int id) {
        mModel.cartorderDelete(Userinfo.getInstence().getUserId(), String.valueOf(id), new RxObservable<SuccessBean>() {
            @Override
            public void onSuccess(SuccessBean bean) {
                mView.hideLoading();
                // Uses the same success rule as the non-cart path, but the request goes to the
                // cartorderDelete endpoint.
                if (200 == bean.getCode() || 203 == bean.getCode()) {
                    orderOk();
                } else {
                    mView.toastShort(bean.getMsg());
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
