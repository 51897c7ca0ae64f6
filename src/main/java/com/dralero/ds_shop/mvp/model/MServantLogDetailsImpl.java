package com.dralero.ds_shop.mvp.model;

import com.google.gson.JsonObject;
import com.dralero.ds_shop.mvp.base.BaseModel;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;
import com.dralero.ds_shop.utils.rxhelper.RxTransformer;

public class MServantLogDetailsImpl extends BaseModel {
    /**
     * uid comes before cid; both are int, so a swap still compiles.
     */
    public void circleDelete(int uid , int cid, RxObservable<JsonObject> observable) {
        apiService()
                .circleDelete(uid ,cid)
                .compose(RxTransformer.<JsonObject>switchSchedulers(this))
                .subscribe(observable);
    }

}
