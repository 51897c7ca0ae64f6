package com.dralero.ds_shop.mvp.model;

import com.dralero.ds_shop.mvp.base.BaseModel;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;
import com.dralero.ds_shop.utils.rxhelper.RxTransformer;

/**
 * Add and edit both live here, but only add sends a postCode.
 */
public class MAddAddressImpl extends BaseModel {
    /**
     * 添加地址
     * @param userId
     * @param userName
     * @param phone
     * @param province
     * @param city
     * @param area
     * @param address
     * @param postCode
     * @param rxObservable
     */
    public void addAddress(int userId, String userName, String phone,
                           String province, String city, String area, String address,String postCode, RxObservable rxObservable){
        // The arguments go to the service in exactly this order. The Strings can be swapped
        // without a compile error, so keep this order matched to the service signature.
        apiService().addAddress(userId, userName, phone, province, city, area, address,postCode)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(rxObservable);
    }
    /**
     * 修改地址
     * @param userId
     * @param addressId
     * @param userName
     * @param phone
     * @param province
     * @param city
     * @param area
     * @param address
     * @param rxObservable
     */
    public void editAddress(int userId, int addressId,String userName,String phone,
                            String province, String city, String area, String address,
                            RxObservable rxObservable){
        // There is no postCode here. Only the two ids and the six text fields are sent.
        apiService().editAddress(userId, addressId, userName, phone, province, city, area, address)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(rxObservable);
    }
}
