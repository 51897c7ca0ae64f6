package com.dralero.ds_shop.mvp.model;

import com.dralero.ds_shop.mvp.base.BaseModel;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;
import com.dralero.ds_shop.utils.rxhelper.RxTransformer;

/**
 * Add and edit both live here, but only add sends lat and lng.
 */
public class MAddAddressImpl extends BaseModel {
    /**
     * 添加地址
     * @param uid
     * @param region
     * @param phone
     * @param consignee
     * @param detailAddress
     * @param lat
     * @param lng
     * @param mapAddress
     * @param rxObservable
     */
    public void addAddress(int uid, String region, String phone,
                           String consignee, String detailAddress, String lat, String lng,String mapAddress, RxObservable rxObservable){
        // The arguments go to the service in exactly this order. The Strings can be swapped
        // without a compile error, so keep this order matched to the service signature.
        apiService().addAddress(uid, region, phone, consignee, detailAddress, lat, lng,mapAddress)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(rxObservable);
    }
    /**
     * 修改地址
     * @param addressId
     * @param uid
     * @param region
     * @param phone
     * @param consignee
     * @param detailAddress
     * @param mapAddress
     * @param type
     * @param rxObservable
     */
    public void editAddress(int addressId, int uid,String region,String phone,
                            String consignee, String detailAddress, String mapAddress, String type,
                            RxObservable rxObservable){
        // There is no lat or lng here. Only the two ids and the six text fields are sent.
        apiService().editAddress(addressId, uid, region, phone, consignee, detailAddress, mapAddress, type)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(rxObservable);
    }
}
