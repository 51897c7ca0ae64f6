/*
 * Pairs submitting an evaluation for an order item with a no-argument success call on the view.
 */
package com.dralero.ds_shop.mvp.contract;

import com.dralero.ds_shop.mvp.base.IBasePresenter;
import com.dralero.ds_shop.mvp.base.IBaseView;

import java.io.File;
import java.util.List;

public interface CEvaluate {
    interface IPEvaluate extends IBasePresenter {
        /**
         * Ids and level are ints, the scores are floats and the attached images are Files.
         */
        void submit(int orderId,int goodsId, int level, String content,List<File> files, float descScore, float serviceScore);
    }

    interface IVEvaluate extends IBaseView {

        void submitSucess();
    }
}
