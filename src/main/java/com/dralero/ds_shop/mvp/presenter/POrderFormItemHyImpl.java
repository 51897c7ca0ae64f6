/*
 * Fetches the current user's orders for this tab as raw Gson objects and lets the user act on a
 * single order through orderEdit. waitGoods turns the response's res array into a list of
 * JsonObject for the view. When the server returns 200, orderEdit broadcasts an OrderRefreshBus
 * event and then calls waitGoods to reload the list. Both flows hide the loading indicator as
 * their first callback step.
 */
package com.dralero.ds_shop.mvp.presenter;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dralero.ds_shop.mvp.base.BasePresenter;
import com.dralero.ds_shop.mvp.bean.SuccessBean;
import com.dralero.ds_shop.mvp.bus.OrderRefreshBus;
import com.dralero.ds_shop.mvp.contract.COrderFormItemHy;
import com.dralero.ds_shop.mvp.model.MOrderFormItemHyImpl;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class POrderFormItemHyImpl extends BasePresenter<COrderFormItemHy.IVOrderFormItemHy, MOrderFormItemHyImpl> implements COrderFormItemHy.IPOrderFormItemHy {
    public POrderFormItemHyImpl(Context context, COrderFormItemHy.IVOrderFormItemHy ivOrderFormItemHy) {
        super(context, ivOrderFormItemHy, new MOrderFormItemHyImpl());
    }

    @Override
    public void waitGoods() {
        mModel.waitGoods(Userinfo.getInstence().getUserId(), new RxObservable<JsonObject>() {
            @Override
            public void onSuccess(JsonObject bean) {
                mView.hideLoading();
                // The branch depends on a numeric code field read straight from the body. 201 maps
                // to the empty state, and any code other than 200 or 201 shows a toast of the msg
                // field.
                int code = bean.get("code").getAsInt();
                if (200 == code) {
                    JsonElement res = bean.get("res");
                    // Only a present, non-null JSON array is used. If res is missing or of another
                    // type, loading is hidden but the view gets no list callback.
                    if (res != null && !res.isJsonNull() && res.isJsonArray()) {
                        JsonArray array = res.getAsJsonArray();
                        List<JsonObject> list = new ArrayList<>();
                        for (JsonElement element : array) {
                            // Entries that are null or not objects are skipped, so an array of one
                            // object, a null and the number 5 yields a one-item list.
                            if (element != null && !element.isJsonNull() && element.isJsonObject()) {
                                JsonObject jsonObject = element.getAsJsonObject();
                                list.add(jsonObject);
                            }
                        }
                        mView.waitGoodsSucess(list);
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
    public void orderEdit(int id) {
        mView.showLoading();
        mModel.orderEdit(id, new RxObservable<SuccessBean>() {
            @Override
            public void onSuccess(SuccessBean bean) {
                mView.hideLoading();
                if (200 == bean.getCode()) {
                    // The event, tagged "pingjia", is posted before the reload, so subscribers on
                    // the default EventBus learn of the change as well as this list.
                    EventBus.getDefault().post(new OrderRefreshBus("pingjia"));
                    waitGoods();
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
