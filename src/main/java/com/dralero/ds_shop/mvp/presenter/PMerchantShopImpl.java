/*
 * Drives a merchant's shop page: the shop's profile, whether the current user follows the shop,
 * its follower count, follow and unfollow actions, and the goods list. Each method passes its
 * request to the model and checks the code in the reply before calling the view. Follow, unfollow
 * and goods-list requests show a loading indicator first and hide it at the start of both the
 * success and failure callbacks. getGoodsList either parses the whole reply into a GoodsListBean
 * when all four result sections are present, or builds the bean one section at a time from the
 * sections that are there.
 */
package com.dralero.ds_shop.mvp.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dralero.ds_shop.mvp.base.BasePresenter;
import com.dralero.ds_shop.mvp.bean.DpInfoBean;
import com.dralero.ds_shop.mvp.bean.GoodsListBean;
import com.dralero.ds_shop.mvp.contract.CMerchantShop;
import com.dralero.ds_shop.mvp.model.MMerchantShopImpl;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.JsonUtils;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;

public class PMerchantShopImpl extends BasePresenter<CMerchantShop.IVMerchantShop, MMerchantShopImpl> implements CMerchantShop.IPMerchantShop {
    public PMerchantShopImpl(Context mContext, CMerchantShop.IVMerchantShop mView) {
        super(mContext, mView, new MMerchantShopImpl());
    }

    @Override
    public void getDpUserInfo(String dp_user_id) {
        // No loading indicator is shown for this request, and on failure only the message is
        // shown.
        mModel.getDpUserInfo(dp_user_id, new RxObservable<DpInfoBean>() {
            @Override
            public void onSuccess(DpInfoBean dpInfoBean) {
                // Here the code is compared as the string "200". Any other code ends without a
                // view callback or message.
                if ("200".equals(dpInfoBean.getCode())) {
                    mView.getDpUserInfoSucess(dpInfoBean);
                }
            }

            @Override
            public void onFail(String e) {
                mView.toastShort(e);
            }
        });
    }

    @Override
    public void isInterest(String dp_user_id) {
        // The current user's id from the Userinfo singleton is sent together with the shop's id.
        mModel.isInterest(String.valueOf(Userinfo.getInstence().getUserId()), dp_user_id, new RxObservable<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                int code = jsonObject.get("code").getAsInt();
                // The follower count is passed on before the code is checked, so the view gets it
                // for any code as long as "gz_num" is a JSON primitive.
                JsonElement gzNum = jsonObject.get("gz_num");
                if (gzNum != null && !gzNum.isJsonNull() && gzNum.isJsonPrimitive()) {
                    mView.fansNumb(gzNum.getAsInt());
                }
                // 200 means the user follows the shop and 201 means they do not; any other code
                // leaves the follow state unchanged and shows nothing.
                if (200 == code) {
                    mView.isKeep();
                } else if (201 == code) {
                    mView.isUnKeep();
                }
            }

            @Override
            public void onFail(String e) {
                mView.toastShort(e);
            }
        });
    }

    @Override
    public void interest(String mid, String sid) {
        // Showing the indicator here and hiding it first thing in both callbacks ensures it is
        // cleared whether the call succeeds, returns an error code or fails.
        mView.showLoading();
        mModel.interest(mid, sid, new RxObservable<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                mView.hideLoading();
                int code = jsonObject.get("code").getAsInt();
                if (200 == code) {
                    mView.interestSucess();
                } else {
                    // A non-200 reply is expected to carry a "msg" string, which is shown as the
                    // toast.
                    String msg = jsonObject.get("msg").getAsString();
                    mView.toastShort(msg);
                }
            }

            @Override
            public void onFail(String e) {
                mView.hideLoading();
                mView.toastShort(e);
            }
        });
    }

    @Override
    public void unInterest(String mid, String sid) {
        // Same pattern as interest, with the unfollow callback on success.
        mView.showLoading();
        mModel.unInterest(mid, sid, new RxObservable<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                mView.hideLoading();
                int code = jsonObject.get("code").getAsInt();
                if (200 == code) {
                    mView.unInterestSucess();
                } else {
                    String msg = jsonObject.get("msg").getAsString();
                    mView.toastShort(msg);
                }
            }

            @Override
            public void onFail(String e) {
                mView.hideLoading();
                mView.toastShort(e);
            }
        });
    }

    @Override
    public void getGoodsList(String dp_user_id) {
        mView.showLoading();
        mModel.getGoodsList(dp_user_id, new RxObservable<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                mView.hideLoading();
                int code = jsonObject.get("code").getAsInt();
                if (200 == code) {
                    // This bean, with code "200" and the reply's message, is used only by the
                    // partial branch below; the full branch parses a fresh bean from the whole
                    // reply.
                    GoodsListBean goodsListBean = new GoodsListBean();
                    goodsListBean.setCode("200");
                    String msg = jsonObject.get("msg").getAsString();
                    goodsListBean.setMsg(msg);
                    JsonElement jsonElement_res = jsonObject.get("res");
                    // If "res" is missing or not an object, the view gets no goods callback; only
                    // the indicator has already been hidden.
                    if (null != jsonElement_res && jsonElement_res.isJsonObject()) {
                        JsonObject resJsonObject = jsonElement_res.getAsJsonObject();
                        // When all four sections are present, the whole reply is mapped by Gson
                        // straight onto GoodsListBean.
                        if (resJsonObject.has("product")
                                && resJsonObject.has("hy")
                                && resJsonObject.has("jd")
                                && resJsonObject.has("jz")) {
                            mView.getGoodsListSucess(new Gson().fromJson(jsonObject.toString(), GoodsListBean.class));
                        } else {
                            // Otherwise each section that is present is parsed on its own and set
                            // on resBean, and missing ones are never set. For example, a "res"
                            // holding only "product" and "jd" gives a bean with product and jd set
                            // and hy and jz left unset.
                            GoodsListBean.ResBean resBean = new GoodsListBean.ResBean();
                            if (resJsonObject.has("product")) {
                                JsonObject productObj = JsonUtils.getJsonObject(resJsonObject, "product");
                                GoodsListBean.ResBean.ProductBean productBean = new Gson().fromJson(productObj, GoodsListBean.ResBean.ProductBean.class);
                                resBean.setProduct(productBean);
                            }
                            if (resJsonObject.has("hy")) {
                                JsonObject hyObj = JsonUtils.getJsonObject(resJsonObject, "hy");
                                GoodsListBean.ResBean.HyBean hyBean = new Gson().fromJson(hyObj, GoodsListBean.ResBean.HyBean.class);
                                resBean.setHy(hyBean);
                            }
                            if (resJsonObject.has("jd")) {
                                JsonObject jdObj = JsonUtils.getJsonObject(resJsonObject, "jd");
                                GoodsListBean.ResBean.JdBean jdBean = new Gson().fromJson(jdObj, GoodsListBean.ResBean.JdBean.class);
                                resBean.setJd(jdBean);
                            }
                            if (resJsonObject.has("jz")) {
                                JsonObject jzObj = JsonUtils.getJsonObject(resJsonObject, "jz");
                                GoodsListBean.ResBean.JzBean jzBean = new Gson().fromJson(jzObj, GoodsListBean.ResBean.JzBean.class);
                                resBean.setJz(jzBean);
                            }
                            goodsListBean.setRes(resBean);
                            mView.getGoodsListSucess(goodsListBean);
                        }
                    }
                } else {
                    // As with the other actions, the error message is taken from "msg" in the
                    // reply.
                    String msg = jsonObject.get("msg").getAsString();
                    mView.toastShort(msg);
                }
            }

            @Override
            public void onFail(String e) {
                mView.hideLoading();
                mView.toastShort(e);
            }
        });
    }
}
