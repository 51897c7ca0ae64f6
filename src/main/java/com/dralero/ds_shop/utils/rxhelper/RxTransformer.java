package com.dralero.ds_shop.utils.rxhelper;

import com.dralero.ds_shop.mvp.base.BaseModel;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxTransformer {

    /**
     * Runs the request on the io scheduler and delivers on the main thread. Each subscription is
     * added to the model's mDisposable, so the model's onDestroy cancels it.
     */
    public static <T> ObservableTransformer<T, T> switchSchedulers(BaseModel model) {
        return upstream -> upstream
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> model.mDisposable.add(disposable))
                .observeOn(AndroidSchedulers.mainThread());
    }
}
