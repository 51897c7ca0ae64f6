/*
 * Drives a paged product list for one shelf category and puts products on or off sale. The
 * category fixed at construction is used only to reload the list after a successful productOn;
 * refresh and loadMOre take their category from the caller. page holds the last requested page,
 * shared between refresh and loadMOre. The user's phone from Userinfo goes with each list and
 * switch request.
 */
package com.dralero.ds_shop.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.dralero.ds_shop.mvp.base.BasePresenter;
import com.dralero.ds_shop.mvp.bean.SuccessBean;
import com.dralero.ds_shop.mvp.contract.CGoodsShelfClassify;
import com.dralero.ds_shop.mvp.model.MGoodsShelfClassifyImpl;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;

public class PGoodsShelfClassifyImpl extends BasePresenter<CGoodsShelfClassify.IVGoodsShelfClassify, MGoodsShelfClassifyImpl> implements CGoodsShelfClassify.IPGoodsShelfClassify {

    /**
     * Kept for the reload after productOn, where class_type is sent as is_title in string form, so
     * 3 becomes "3".
     */
    private String class_id;
    private int class_type;

    public PGoodsShelfClassifyImpl(Context context, CGoodsShelfClassify.IVGoodsShelfClassify view, String class_id, int class_type) {
        super(context, view, new MGoodsShelfClassifyImpl());
        this.class_id = class_id;
        this.class_type = class_type;
    }

    /**
     * Starts at 1. refresh resets it, and each loadMOre raises it before its request.
     */
    private int page = 1;

    @Override
    public void refresh(String classId, String is_title) {
        page = 1;
        mModel.getProductList(Userinfo.getInstence().getUser().getPhone(), classId, is_title, page, new RxObservable<JsonObject>() {
            @Override
            public void onSuccess(JsonObject bean) {
                mView.hideLoading();
                // The whole reply goes to the view unchecked, so interpreting its code is left to
                // the view.
                mView.refreshSucess(bean);
            }

            @Override
            public void onFail(String message) {
                mView.hideLoading();
                mView.toastShort(message);
            }
        });
    }

    @Override
    public void loadMOre(String classId, String is_title) {
        // Incremented before the request and captured, so after a refresh page goes from 1 to 2
        // and page 2 is requested.
        final int requestedPage = ++page;
        mModel.getProductList(Userinfo.getInstence().getUser().getPhone(), classId, is_title, requestedPage, new RxObservable<JsonObject>() {
            @Override
            public void onSuccess(JsonObject object) {
                mView.hideLoading();
                mView.loadMOreSucess(object);
            }

            @Override
            public void onFail(String message) {
                // On failure, page drops back only if no refresh or later load has changed it
                // since. So a failed request for page 2 leaves page at 1, and the next load asks
                // for 2 again.
                if (page == requestedPage) {
                    page--;
                }
                mView.hideLoading();
                mView.toastShort(message);
            }
        });
    }

    @Override
    public void productOn(String ids, int type, int productType) {
        // Null or empty ids show a prompt and send nothing.
        if (ids != null && !TextUtils.isEmpty(ids)) {
            mView.showLoading();
            // ids, type and productType pass to the model unchanged. On code 200 the list reloads
            // from page 1 using the constructor's category.
            mModel.productOn(ids, type, productType, new RxObservable<SuccessBean>() {
                @Override
                public void onSuccess(SuccessBean successBean) {
                    mView.hideLoading();
                    if (200 == successBean.getCode()) {
                        refresh(class_id, String.valueOf(class_type));
                    } else {
                        mView.toastShort(successBean.getMsg());
                    }
                }

                @Override
                public void onFail(String message) {
                    mView.hideLoading();
                    mView.toastShort(message);
                }
            });
        } else {
            mView.toastShort("无效操作！！");
        }
    }

    /**
     * 1 上架
     * 2 下架
     */
    @Override
    public void productSwitch(String productId, String button_type) {
        mView.showLoading();
        mModel.switchButton(Userinfo.getInstence().getUser().getPhone(), productId, button_type, new RxObservable<SuccessBean>() {
            @Override
            public void onSuccess(SuccessBean bean) {
                mView.hideLoading();
                if (200 == bean.getCode()) {
                    // Only button_type "1" or "2" picks a view callback. Any other value still
                    // sends the request, but on success the view sees only hideLoading.
                    if ("1".equals(button_type)) {//上架
                        mView.switchButtonOn();
                    } else if ("2".equals(button_type)) {//下架
                        mView.switchButtonOff();
                    }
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

}
