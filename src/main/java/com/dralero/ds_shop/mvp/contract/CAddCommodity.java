/*
 * Pairs tag fetching and commodity submission by category on the presenter side with tag-result
 * and added calls on the view side, tied to AddCommodityActivity's nested RecyclerBean type.
 */
package com.dralero.ds_shop.mvp.contract;

import com.dralero.ds_shop.mvp.base.IBasePresenter;
import com.dralero.ds_shop.mvp.base.IBaseView;
import com.dralero.ds_shop.mvp.bean.TagBean;
import com.dralero.ds_shop.mvp.view.activity.AddCommodityActivity;

import java.io.File;
import java.util.List;

public interface CAddCommodity {
    interface IPAddCommodity extends IBasePresenter {
        void getTags(int cateId);

        /**
         * Takes images as Strings, while imgUpData takes the same category and tags with Files
         * instead.
         */
        void addCommodity(int cateId, List<AddCommodityActivity.RecyclerBean> tags, List<String> images);

        void imgUpData(int cateId, List<AddCommodityActivity.RecyclerBean> tags, List<File> images);
    }

    interface IVAddCommodity extends IBaseView {

        void addSucess();

        void getTagsSucess(TagBean body);
    }
}
