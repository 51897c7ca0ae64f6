package com.dralero.ds_shop.mvp.contract;

import com.dralero.ds_shop.mvp.base.IBasePresenter;
import com.dralero.ds_shop.mvp.base.IBaseView;
import com.dralero.ds_shop.mvp.bean.AddressListBean;

/**
 * Presenter and view pair for entering a new address or editing one.
 */
public interface CAddAddress {
    interface IPAddAddress extends IBasePresenter {

        /**
         * Every field travels as a String, including the ids and the default flag.
         */
        void addAddress(String truename, String mobile, String province_id, String city_id, String area_id, String address, String is_default);

        void editAddress(int addressId, String telephone, String address_name, String mobile, String province, String address);
    }

    interface IVAddAddress extends IBaseView {

        void sucess(AddressListBean body);

        void fails();
    }
}
