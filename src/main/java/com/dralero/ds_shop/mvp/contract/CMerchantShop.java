/*
 * Pairs shop info, goods list and follow requests by shop id with view calls for each result,
 * follow state and fan count.
 */
package com.dralero.ds_shop.mvp.contract;

import com.dralero.ds_shop.mvp.base.IBasePresenter;
import com.dralero.ds_shop.mvp.base.IBaseView;
import com.dralero.ds_shop.mvp.bean.DpInfoBean;
import com.dralero.ds_shop.mvp.bean.GoodsListBean;

public interface CMerchantShop {
    interface IPMerchantShop extends IBasePresenter {
        void getDpUserInfo(String shopId);
        void getGoodsList(String shopId);

        /**
         * Only shopId is passed here, while interest and unInterest also take a userId.
         */
        void isInterest(String shopId);

        void interest(String userId,String shopId);

        void unInterest(String userId,String shopId);
    }

    interface IVMerchantShop extends IBaseView {
        void getDpUserInfoSucess(DpInfoBean body);
        void getGoodsListSucess(GoodsListBean body);
        void isKeep();

        void isUnKeep();

        void interestSucess();

        void unInterestSucess();

        /**
         * The fan count arrives as an int, separate from the follow result calls.
         */
        void fansNumb(int fensi_num);
    }
}
