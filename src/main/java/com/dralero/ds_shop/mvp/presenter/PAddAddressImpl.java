/*
 * Presenter for the add-address and edit-address screen. It checks the required text fields in a
 * fixed order, then hands them to MAddAddressImpl together with the user id held by Userinfo, and
 * the model answers through an RxObservable callback. A response code of 200 passes the
 * AddressListBean to the view's sucess. Any other code shows the server message and calls fails. A
 * request failure shows its message, hides loading and calls fails. addAddress and editAddress
 * share the same checks and the same result handling.
 */
package com.dralero.ds_shop.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.dralero.ds_shop.mvp.base.BasePresenter;
import com.dralero.ds_shop.mvp.bean.AddressListBean;
import com.dralero.ds_shop.mvp.contract.CAddAddress;
import com.dralero.ds_shop.mvp.model.MAddAddressImpl;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;

/**
 * mView and mModel used below are inherited from BasePresenter, typed to IVAddAddress and
 * MAddAddressImpl.
 */
public class PAddAddressImpl extends BasePresenter<CAddAddress.IVAddAddress, MAddAddressImpl>
                    implements CAddAddress.IPAddAddress{

    /**
     * Each presenter creates its own MAddAddressImpl.
     */
    public PAddAddressImpl(Context context, CAddAddress.IVAddAddress iv) {
        super(context, iv, new MAddAddressImpl());
    }

    @Override
    public void addAddress(String region, String phone, String consignee, String detailAddress, String lat, String lng, String mapAddress) {
        // Checks run in this order and stop at the first empty field, so each attempt shows at
        // most one toast. lat and lng are not checked and are passed on as given, even if
        // empty or null.
        if (TextUtils.isEmpty(region)){
            mView.toastShort("省市区不能为空！！");
            return;
        }
        if (TextUtils.isEmpty(phone)){
            mView.toastShort("手机号不能为空！！");
            return;
        }
        if (TextUtils.isEmpty(consignee)){
            mView.toastShort("收货人不能为空！！");
            return;
        }
        if (TextUtils.isEmpty(detailAddress)){
            mView.toastShort("详细地址不能为空！！");
            return;
        }
        if (TextUtils.isEmpty(mapAddress)){
            mView.toastShort("收货地址不能为空！！");
            return;
        }
        // The user id is read from the Userinfo singleton when the request is sent, not when the
        // presenter is built.
        mModel.addAddress(Userinfo.getInstence().getUserId(), region, phone, consignee, detailAddress, lat, lng, mapAddress, new RxObservable<AddressListBean>() {
            @Override
            public void onSuccess(AddressListBean bean) {
                mView.hideLoading();
                // Only code 200 counts as success. For example, a reply with code 500 and a
                // message toasts that message, then calls fails.
                if (200 == bean.getCode()){
                    mView.sucess(bean);
                }else {
                    mView.toastShort(bean.getMsg());
                    mView.fails();
                }
            }
            @Override
            public void onFail(String msg) {
                mView.toastShort(msg);
                mView.hideLoading();
                mView.fails();
            }
        });
    }

    /**
     * Requires the same fields as addAddress, and an edit takes no lat or lng. addressId selects
     * the address being changed.
     */
    @Override
    public void editAddress(int addressId, String region, String phone, String consignee, String detailAddress, String mapAddress) {
        if (TextUtils.isEmpty(region)){
            mView.toastShort("省市区不能为空！！");
            return;
        }
        if (TextUtils.isEmpty(phone)){
            mView.toastShort("手机号不能为空！！");
            return;
        }
        if (TextUtils.isEmpty(consignee)){
            mView.toastShort("收货人不能为空！！");
            return;
        }
        if (TextUtils.isEmpty(detailAddress)){
            mView.toastShort("详细地址不能为空！！");
            return;
        }
        if (TextUtils.isEmpty(mapAddress)){
            mView.toastShort("收货地址不能为空！！");
            return;
        }
        // addressId comes first, then the user id. lat and lng are absent, and a fixed "2" follows
        // mapAddress.
        mModel.editAddress(addressId, Userinfo.getInstence().getUserId(), region, phone, consignee, detailAddress, mapAddress, "2",new RxObservable<AddressListBean>() {
            @Override
            public void onSuccess(AddressListBean bean) {
                mView.hideLoading();
                // Result handling matches addAddress: code 200 goes to sucess, anything else
                // toasts the message and calls fails.
                if (200 == bean.getCode()){
                    mView.sucess(bean);
                }else {
                    mView.toastShort(bean.getMsg());
                    mView.fails();
                }
            }
            @Override
            public void onFail(String msg) {
                mView.toastShort(msg);
                mView.hideLoading();
                mView.fails();
            }
        });
    }
 }
