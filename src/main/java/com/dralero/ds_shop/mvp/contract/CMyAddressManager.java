/*
 * Pairs address listing, default-flag editing and deletion with view calls that receive the
 * AddressListBean after each, plus refresh-finished and failure calls.
 */
package com.dralero.ds_shop.mvp.contract;

import com.dralero.ds_shop.mvp.base.IBasePresenter;
import com.dralero.ds_shop.mvp.base.IBaseView;
import com.dralero.ds_shop.mvp.bean.AddressListBean;

public interface CMyAddressManager {
    interface IPMyAddressManager extends IBasePresenter {

        void getAddress();
        /**
         * Takes only the is_default int, with no address id in the signature.
         */
        void editAddress(int is_default);

        void deleteAddress(int id);
    }

    interface IVMyAddressManager extends IBaseView {

        void finishRefresh();

        void sucess(AddressListBean body);

        void fails();

        /**
         * Edit and delete results both carry a full AddressListBean, so the view can replace its
         * list.
         */
        void editSucess(AddressListBean body);

        void deleteSucess(AddressListBean body);
    }
}
