/*
 * Validates a checkout request, packs it into a string parameter map and sends it through one of
 * three payment routes, chosen by the display name in type. pay does the checks and builds the
 * map, then hands that same map to the Alipay, WeChat Pay or balance helper. Balance payment first
 * asks the view for a payment password and adds it to the map. Alipay and WeChat responses go back
 * to the view, while a successful balance payment posts an OrderRefreshBus event and closes the
 * screen. getDefault separately loads the DefaultBean for the current user.
 */
package com.dralero.ds_shop.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.dralero.ds_shop.mvp.base.BasePresenter;
import com.dralero.ds_shop.mvp.bean.DefaultBean;
import com.dralero.ds_shop.mvp.bean.PayBean;
import com.dralero.ds_shop.mvp.bus.OrderRefreshBus;
import com.dralero.ds_shop.mvp.contract.CPayNow;
import com.dralero.ds_shop.mvp.model.MPayNowImpl;
import com.dralero.ds_shop.pay.WxBaseBean;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.JsonUtils;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class PPayNowImpl extends BasePresenter<CPayNow.IVPayNow, MPayNowImpl> implements CPayNow.IPPayNow {
    public PPayNowImpl(Context context, CPayNow.IVPayNow iVPayNow) {
        super(context, iVPayNow, new MPayNowImpl());
    }

    @Override
    public void pay(String type, String SHName, String remark, String allCost, String recName, String way, String sid, String coupon, String address, String number, String goodId, String uprice, String chId, String... time) {
        // For way 1 or 2 a null recName stops the payment with a prompt to choose an address;
        // other way values skip this check.
        if (("1".equals(way) || "2".equals(way)) && recName == null) {
            mView.toastShort("请选择地址信息");
            return;
        }
        if ("1".equals(way)) {
            if (time[0] == null || TextUtils.isEmpty(time[0])) {
                mView.toastShort("请选择上门时间");
                return;
            }
        }
        // Keys are the server's parameter names. coupon goes under order_id and chId under
        // coupon_id, each only when non-empty.
        Map<String, String> params = new HashMap<>();
        params.put("body", SHName);
        params.put("subject", remark);
        params.put("total_amount", allCost);
        params.put("uid", String.valueOf(Userinfo.getInstence().getUserId()));
        params.put("username", recName);
        params.put("type", way);
        params.put("sid", sid);
        if (coupon != null && !TextUtils.isEmpty(coupon)) {
            params.put("order_id", coupon);
        }
        // A null or empty address still sends address_id, falling back to "1".
        if (address != null && !TextUtils.isEmpty(address)) {
            params.put("address_id", address);
        } else {
            params.put("address_id", "1");
        }
        params.put("num", number);
        params.put("gid", goodId);
        params.put("y_price", uprice);
        if (chId != null && !TextUtils.isEmpty(chId)) {
            params.put("coupon_id", chId);
        }
        // Only the first two time entries are used, as guige1 and guige2; empty entries are
        // skipped and any beyond the second are ignored. E.g. time = {"", "red"} sends only
        // guige2=red.
        if (time != null) {
            for (int i = 0; i < time.length; i++) {
                if (!TextUtils.isEmpty(time[i])) {
                    if (i == 0) {
                        params.put("guige1", time[i]);
                    } else if (i == 1) {
                        params.put("guige2", time[i]);
                    }
                }
            }
        }
        // type must match one of these exact labels; any other value ends pay without a request or
        // a message.
        switch (type) {
            case "支付宝":
                payZFB(params);
                break;
            case "微信":
                payWX(params);
                break;
            case "余额":
                payForYe(params);
                break;
        }
    }

    /**
     * 余额支付
     *
     * @param params
     */
    private void payForYe(Map<String, String> params) {
        // Nothing is sent until the view's password dialog returns dealPwd. The password is added
        // to the map built by pay before the loader is shown.
        mView.showPayPwdDilaog(dealPwd -> {
            params.put("deal_pwd", dealPwd);
            mView.showLoading();
            mModel.payForYe(params, new RxObservable<JsonObject>() {
                @Override
                public void onSuccess(JsonObject response) {
                    mView.hideLoading();
                    if (200 == JsonUtils.getInt(response, "code")) {
                        mView.toastShort("支付成功");
                        // Posts an OrderRefreshBus tagged "all" on the default EventBus before
                        // closing the screen, so subscribers hear of the completed payment.
                        EventBus.getDefault().post(new OrderRefreshBus("all"));
                        mView.finishActivity();
                    } else {
                        mView.toastShort(JsonUtils.getString(response, "msg"));
                    }
                }

                @Override
                public void onFail(String error) {
                    mView.hideLoading();
                    mView.toastShort(error);
                }
            });
        });
    }

    //支付宝支付方式
    private void payZFB(Map<String, String> params) {
        mView.showLoading();
        // Only a 200 code hands the PayBean to the view through payZFBSucess; this presenter does
        // nothing further with it.
        mModel.payForZFB(params, new RxObservable<PayBean>() {
            @Override
            public void onSuccess(PayBean response) {
                mView.hideLoading();
                if (200 == response.getCode()) {
                    mView.payZFBSucess(response);
                } else {
                    mView.toastShort(response.getMsg());
                }
            }

            @Override
            public void onFail(String error) {
                mView.hideLoading();
                mView.toastShort(error);
            }
        });


    }

    //微信支付方式
    private void payWX(Map<String, String> params) {
        mView.showLoading();
        // Mirrors the Alipay path, passing the WxBaseBean to payWXSucess on code 200.
        mModel.payForWX(params, new RxObservable<WxBaseBean>() {
            @Override
            public void onSuccess(WxBaseBean response) {
                mView.hideLoading();
                if (200 == response.getCode()) {
                    mView.payWXSucess(response);
                } else {
                    mView.toastShort(response.getMsg());
                }
            }

            @Override
            public void onFail(String error) {
                mView.hideLoading();
                mView.toastShort(error);
            }
        });
    }

    @Override
    public void getDefault() {
        mView.showLoading();
        // Loads the DefaultBean for the logged-in user id, with the same loader and error handling
        // as the payment calls.
        mModel.getDefault(Userinfo.getInstence().getUserId(), new RxObservable<DefaultBean>() {
            @Override
            public void onSuccess(DefaultBean response) {
                mView.hideLoading();
                if (200 == response.getCode()) {
                    mView.getDefaultSucess(response);
                } else {
                    mView.toastShort(response.getMsg());
                }
            }

            @Override
            public void onFail(String error) {
                mView.hideLoading();
                mView.toastShort(error);
            }
        });
    }
}
