/*
 * Loads the user's orders for this tab and handles a refund request on one of them in two calls.
 * orderReason fetches the selectable reasons and hands them to the view together with the order
 * id. orderDrawBack takes an order id and a reason id, then reloads the list through waitPingjia
 * and posts an OrderRefreshBus event. waitPingjia parses the res array into JsonObject items
 * whenever the response is coded 200, and the user id comes from the Userinfo singleton.
 */
package com.dralero.ds_shop.mvp.presenter;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dralero.ds_shop.mvp.base.BasePresenter;
import com.dralero.ds_shop.mvp.bus.OrderRefreshBus;
import com.dralero.ds_shop.mvp.contract.COrderFormItemJd;
import com.dralero.ds_shop.mvp.model.MOrderFormItemJdImpl;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.JsonUtils;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class POrderFormItemJdImpl extends BasePresenter<COrderFormItemJd.IVOrderFormItemJd, MOrderFormItemJdImpl> implements COrderFormItemJd.IPOrderFormItemJd {
    public POrderFormItemJdImpl(Context context, COrderFormItemJd.IVOrderFormItemJd ivOrderFormItemJd) {
        super(context, ivOrderFormItemJd, new MOrderFormItemJdImpl());
    }

    @Override
    public void waitPingjia() {
        mModel.waitPingjia(Userinfo.getInstence().getUserId(), new RxObservable<JsonObject>() {
            @Override
            public void onSuccess(JsonObject bean) {
                mView.hideLoading();
                int code = bean.get("code").getAsInt();
                if (200 == code) {
                    JsonElement res = bean.get("res");
                    // A 200 response whose res is absent or not an array gives no list callback.
                    // Null or non-object entries in the array are dropped before the list reaches
                    // waitPingjiaSucess.
                    if (res != null && !res.isJsonNull() && res.isJsonArray()) {
                        JsonArray array = res.getAsJsonArray();
                        List<JsonObject> list = new ArrayList<>();
                        for (JsonElement element : array) {
                            if (element != null && !element.isJsonNull() && element.isJsonObject()) {
                                JsonObject jsonObject = element.getAsJsonObject();
                                list.add(jsonObject);
                            }
                        }
                        mView.waitPingjiaSucess(list);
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
    public void orderReason(int id) {
        mView.showLoading();
        // The model is called with the fixed argument 1 rather than the order id. The id is only
        // carried through to orderReasonSuccess so the view can tie the returned reasons to that
        // order.
        mModel.orderReason(1, new RxObservable<JsonObject>() {
            @Override
            public void onSuccess(JsonObject bean) {
                mView.hideLoading();
                int code = bean.get("code").getAsInt();
                if (200 == code) {
                    mView.orderReasonSuccess(id, JsonUtils.getArrayList(bean, "res"));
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
    public void orderDrawBack(int id, int reasonId) {
        mModel.orderDrawBack(id, reasonId, new RxObservable<JsonObject>() {
            @Override
            public void onSuccess(JsonObject bean) {
                // No code is checked here: whatever the server answers, its msg is toasted, the
                // list is reloaded, and the refresh event is posted with the tag "tuikuan".
                mView.hideLoading();
                mView.toastShort(bean.get("msg").getAsString());
                waitPingjia();
                EventBus.getDefault().post(new OrderRefreshBus("tuikuan"));
            }

            @Override
            public void onFail(String msg) {
                mView.hideLoading();
                mView.toastShort(msg);
            }
        });
    }

}
