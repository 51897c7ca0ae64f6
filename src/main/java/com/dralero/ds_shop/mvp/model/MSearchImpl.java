/*
 * Loads the searchFlTag list as a SearchTagBean and runs a searchFl query built from a string map,
 * which returns a FindListBean. Each call subscribes the caller's observer.
 */
package com.dralero.ds_shop.mvp.model;

import com.dralero.ds_shop.mvp.base.BaseModel;
import com.dralero.ds_shop.mvp.bean.FindListBean;
import com.dralero.ds_shop.mvp.bean.SearchTagBean;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;
import com.dralero.ds_shop.utils.rxhelper.RxTransformer;

import java.util.Map;

public class MSearchImpl extends BaseModel {
    public void getTag(RxObservable<SearchTagBean> observable) {
        apiService()
                .searchFlTag()
                .compose(RxTransformer.<SearchTagBean>switchSchedulers(this))
                .subscribe(observable);
    }
    public void searchFl(Map<String, String> params, RxObservable<FindListBean> observable) {
        // getTag takes no arguments, while this call depends entirely on the caller's params map.
        apiService()
                .searchFl(params)
                .compose(RxTransformer.<FindListBean>switchSchedulers(this))
                .subscribe(observable);
    }

}
