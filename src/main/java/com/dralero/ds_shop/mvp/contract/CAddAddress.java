/*
 * Pairs a presenter interface that creates or edits a delivery address with a view interface that
 * receives the resulting AddressListBean, or a no-argument failure call.
 */
package com.dralero.ds_shop.mvp.contract;

import com.dralero.ds_shop.mvp.base.IBasePresenter;
import com.dralero.ds_shop.mvp.base.IBaseView;
import com.dralero.ds_shop.mvp.bean.AddressListBean;

public interface CAddAddress {
    interface IPAddAddress extends IBasePresenter {

        /**
         * Every field travels as a String, including lat and lng.
         */
        void addAddress(String region, String phone, String consignee, String detailAddress, String lat, String lng, String mapAddress);

        /**
         * Editing identifies the address by an int id and takes no lat or lng, so only creation
         * carries coordinates in this signature.
         */
        void editAddress(int addressId, String region, String phone, String consignee, String detailAddress, String mapAddress);
    }

    interface IVAddAddress extends IBaseView {

        void sucess(AddressListBean body);

        void fails();
    }
}
