/*
 * Pairs a goods-comment request by String id with a view that gets either an empty call or a
 * JsonArray.
 */
package com.dralero.ds_shop.mvp.contract;

import com.google.gson.JsonArray;
import com.dralero.ds_shop.mvp.base.IBasePresenter;
import com.dralero.ds_shop.mvp.base.IBaseView;

public interface CGoodsEv {
    interface IPGoodsEv extends IBasePresenter {//获取与商品相关的评论
        void getGoodsEv(String goodsId);
    }

    interface IVGoodsEv extends IBaseView {
        void getGoodsEvEmpty();

        void getGoodsEvSucess(JsonArray body);
    }
}
