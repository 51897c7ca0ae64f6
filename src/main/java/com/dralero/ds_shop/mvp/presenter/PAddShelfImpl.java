/*
 * Presenter that loads the user's Hj list, submits an Hj application, and pays for an order. getHj
 * and applyHj each show a loading indicator, call the model with the current user's id or phone,
 * and hide the indicator on either outcome. Only a response code of 200 reaches the view's sucess;
 * any other code toasts the server's msg. payFor picks one of three payment routes by a short type
 * string, and each route reports through paySuccess with a numeric channel tag. User data is read
 * from the Userinfo singleton at call time.
 */
package com.dralero.ds_shop.mvp.presenter;

import android.content.Context;

import com.google.gson.JsonObject;
import com.dralero.ds_shop.mvp.base.BasePresenter;
import com.dralero.ds_shop.mvp.bean.AddHjBean;
import com.dralero.ds_shop.mvp.bean.HjAllListBean;
import com.dralero.ds_shop.mvp.contract.CAddShelf;
import com.dralero.ds_shop.mvp.model.MAddShelfImpl;
import com.dralero.ds_shop.pay.WxBaseBean;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.JsonUtils;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;

public class PAddShelfImpl extends BasePresenter<CAddShelf.IVAddShelf, MAddShelfImpl> implements CAddShelf.IPAddShelf {

    public PAddShelfImpl(Context context, CAddShelf.IVAddShelf iVAddShelf) {
        super(context, iVAddShelf, new MAddShelfImpl());
    }

    @Override
    public void getHj() {
        mView.showLoading();
        // The list is keyed by user id, while applyHj below identifies the user by phone.
        mModel.getAllHjList(Userinfo.getInstence().getUserId(), new RxObservable<HjAllListBean>() {
            @Override
            public void onSuccess(HjAllListBean bean) {
                mView.hideLoading();
                // A 200 code is the only success case; both a failed request and a non-200 reply
                // end in a short toast, so the view gets either sucess or a message, never both.
                if (200 == bean.getCode()) {
                    mView.sucess(bean);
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
    public void applyHj(String id) {
        mView.showLoading();
        // The view receives HjAllListBean from getHj and AddHjBean here through the same sucess
        // name.
        mModel.applyHj(Userinfo.getInstence().getUser().getPhone(), id, new RxObservable<AddHjBean>() {
            @Override
            public void onSuccess(AddHjBean bean) {
                mView.hideLoading();
                if (200 == bean.getCode()) {
                    mView.sucess(bean);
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
    public void payFor(String payType, String orderId) {
        // "zfb" goes to payForZFBYJ, "wx" to payForWXYJ and "yue" to payForYue; any other string
        // does nothing, and a null payType throws NullPointerException because a String switch
        // calls hashCode.
        switch (payType) {
            case "zfb":
                payForZFBYJ(orderId);
                break;
            case "wx":
                payForWXYJ(orderId);
                break;
            case "yue":
                payForYue(orderId);
                break;
        }
    }

    public void payForYue(String orderId) {
        // No request is made at this point; the model call runs only when the view invokes this
        // callback with the entered password, so this route is a two-step flow.
        mView.showPayPwdDialog(payPwd -> {
            mModel.payForYuE(Userinfo.getInstence().getUserId(), payPwd, Userinfo.getInstence().getUser().getPhone(),
                    orderId, new RxObservable<JsonObject>() {
                        @Override
                        public void onSuccess(JsonObject jsonObject) {
                            if (200 == JsonUtils.getInt(jsonObject, "code")) {
                                // Channel tag 3 marks this route, and it passes 0 where routes 2
                                // and 1 pass the server's res.
                                mView.paySuccess(3, 0);
                            } else {
                                mView.toastShort(JsonUtils.getString(jsonObject, "msg"));
                            }
                        }

                        @Override
                        public void onFail(String message) {
                            mView.toastShort(message);
                        }
                    });
        });

    }

    public void payForZFBYJ(String orderId) {
        // Unlike getHj and applyHj, the three pay routes show no loading indicator; the outcome
        // reaches the view only through paySuccess or a toast.
        mModel.payForZFBYJ(Userinfo.getInstence().getUserId(), Userinfo.getInstence().getUser().getPhone(), orderId,
                new RxObservable<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject jsonObject) {
                        if (200 == JsonUtils.getInt(jsonObject, "code")) {
                            // The res string from the reply goes to the view with channel tag 2.
                            mView.paySuccess(2, JsonUtils.getString(jsonObject, "res"));
                        } else {
                            mView.toastShort(JsonUtils.getString(jsonObject, "msg"));
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        mView.toastShort(message);
                    }
                });
    }

    public void payForWXYJ(String orderId) {
        mModel.payForWXYJ(Userinfo.getInstence().getUserId(), Userinfo.getInstence().getUser().getPhone(), orderId,
                new RxObservable<WxBaseBean>() {
                    @Override
                    public void onSuccess(WxBaseBean bean) {
                        if (200 == bean.getCode()) {
                            // The wx route parses into WxBaseBean, which supplies code, msg and
                            // res directly, while the other two routes read them from a raw
                            // JsonObject through JsonUtils.
                            mView.paySuccess(1, bean.getRes());
                        } else {
                            mView.toastShort(bean.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        mView.toastShort(message);
                    }
                });
    }
}
