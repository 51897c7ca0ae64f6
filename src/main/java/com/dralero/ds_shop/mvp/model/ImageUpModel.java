/*
 * Sends one OkHttp RequestBody to the API service's image upload call and hands the response to
 * the observer the caller passes in.
 */
package com.dralero.ds_shop.mvp.model;

import com.dralero.ds_shop.mvp.base.BaseModel;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;
import com.dralero.ds_shop.utils.rxhelper.RxTransformer;

import okhttp3.RequestBody;

public class ImageUpModel extends BaseModel {
    /**
     * 文件上传
     */
    public void imageUPDATAS(RequestBody file, RxObservable observable) {
        // The body goes through unchanged, so the caller builds all of its parts.
        apiService().imageUPDATAS(file)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(observable);
    }
}
