/*
 * Pairs a service application and password payment on the presenter side with one success call on
 * the view side.
 */
package com.dralero.ds_shop.mvp.contract;

import com.dralero.ds_shop.mvp.base.IBasePresenter;
import com.dralero.ds_shop.mvp.base.IBaseView;

public interface CApplyServer {
    interface IVApplyServer extends IBaseView {
        void addFwInfoSucess();
    }

    interface IPApplyServer extends IBasePresenter {
        /**
         * Images travel as two single Strings rather than lists, so any joining of several images
         * happens before this call.
         */
        void addFwInfo(String reason, String cuntruePerson, String truenameNumber, String desc, String images, String secImages);

        void payFor(String pass);
    }
}
