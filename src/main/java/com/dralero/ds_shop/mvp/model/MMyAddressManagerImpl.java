/*
 * Wraps three address API calls: listing a user's addresses, deleting one by id, and setting the
 * default with defId. Each one forwards int ids unchanged, applies the scheduler transformer and
 * subscribes the caller's observer.
 */
package com.dralero.ds_shop.mvp.model;

import com.dralero.ds_shop.mvp.base.BaseModel;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;
import com.dralero.ds_shop.utils.rxhelper.RxTransformer;

public class MMyAddressManagerImpl extends BaseModel {

    /**
     * 获取地址列表
     * @param userId
     * @param rxObservable
     */
    public void getAddress(int userId,RxObservable rxObservable){
        // The getAddress method calls the getAddressList API call.
        apiService().getAddressList(userId)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(rxObservable);
    }
    /**
     * 删除地址
     * @param userId
     * @param addressId
     * @param rxObservable
     */
    public void deleteAddress(int userId,int addressId,RxObservable rxObservable){
        // userId goes first and addressId second, and both are ints, so swapping them would still
        // compile.
        apiService().deleteAddress(userId, addressId)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(rxObservable);
    }
    /**
     * 设置默认地址
     * @param userId
     * @param addressId
     * @param defId
     * @param rxObservable
     */
    public void editAddress(int userId,int addressId,String defId,RxObservable rxObservable){
        // userId is first here, but the eight-argument editAddress in MAddAddressImpl puts
        // addressId first.
        apiService().editAddress(userId, addressId, defId)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(rxObservable);
    }
}
