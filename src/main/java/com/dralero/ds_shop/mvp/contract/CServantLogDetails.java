/*
 * Pairs a log-details view with its presenter, which deletes an entry by int id and reports
 * success.
 */
package com.dralero.ds_shop.mvp.contract;

import com.dralero.ds_shop.mvp.base.IBasePresenter;
import com.dralero.ds_shop.mvp.base.IBaseView;

public interface CServantLogDetails {
    interface IVServantLogDetails extends IBaseView {
        void deletecircleSucess();
    }

    interface IPServantLogDetails extends IBasePresenter {
        void deleteCircle(int id);
    }
}
