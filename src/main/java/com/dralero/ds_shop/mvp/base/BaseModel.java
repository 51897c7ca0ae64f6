/*
 * Base for models. It owns a CompositeDisposable for the model's RxJava subscriptions, builds a
 * DevMvpService from DevMvpApi on every apiService call, and disposes the subscriptions in
 * onDestroy.
 */
package com.dralero.ds_shop.mvp.base;

import com.dralero.ds_shop.api.DevMvpApi;
import com.dralero.ds_shop.api.DevMvpService;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseModel {
    public CompositeDisposable mDisposable;

    public BaseModel() {
        this.mDisposable = new CompositeDisposable();
    }


    public DevMvpService apiService() {
        return DevMvpApi.createApi().create(DevMvpService.class);
    }

    public void onDestroy() {
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable.clear();
        }
    }
}
