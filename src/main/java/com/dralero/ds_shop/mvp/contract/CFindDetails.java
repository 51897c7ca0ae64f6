/*
 * Pairs goods detail loading, follow state and cart requests on the presenter side with matching
 * result calls on the view side.
 */
package com.dralero.ds_shop.mvp.contract;

import com.google.gson.JsonObject;
import com.dralero.ds_shop.mvp.base.IBasePresenter;
import com.dralero.ds_shop.mvp.base.IBaseView;

public interface CFindDetails {
    interface IPFindDetails extends IBasePresenter {

        /**
         * shopId is an int here but a String in the follow methods, so callers convert between
         * them.
         */
        void getGoodsDetailsAll(int goodsId, int shopId);
        void interest(String shopId,String token);
        void isInterest(String shopId,String token);
        void unInterest(String shopId,String token);
        /**
         * Takes shop, token, goods, spec id, role and quantity in this order; the int and String
         * pairs are easy to swap without a compile error.
         */
        void addCart(int shopId, String token, int goodsId, String spDataId, String role, int num);
    }

    interface IVFindDetails extends IBaseView {
        void interestSucess();
        void unInterestSucess();
        void isInterestKeep();
        /**
         * Follow state comes back as one of two no-argument calls rather than a boolean.
         */
        void isInterestUnKeep();
        void getGoodsSucess(JsonObject body);
        void addCartSucess();
    }
}
