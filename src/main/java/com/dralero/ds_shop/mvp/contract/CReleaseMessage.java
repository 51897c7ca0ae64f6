/*
 * Pairs a message-release view with its presenter; both declare no members beyond their bases.
 */
package com.dralero.ds_shop.mvp.contract;

import com.dralero.ds_shop.mvp.base.IBasePresenter;
import com.dralero.ds_shop.mvp.base.IBaseView;

public interface CReleaseMessage {
    interface IVReleaseMessage extends IBaseView {
       
    }

    interface IPReleaseMessage extends IBasePresenter {
       
    }
}
