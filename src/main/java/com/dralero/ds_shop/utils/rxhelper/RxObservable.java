package com.dralero.ds_shop.utils.rxhelper;

import com.dralero.ds_shop.mvp.base.IDevMvpCallBack;
import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * Observer for one request: the value goes to onSuccess, any error to onFail as a message.
 * The subscription itself is kept by RxTransformer in the model's CompositeDisposable.
 */
public abstract class RxObservable<T> implements Observer<T>, IDevMvpCallBack<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onFail(getMessage(e));
    }

    @Override
    public void onComplete() {
    }

    private static String getMessage(Throwable e) {
        if (e instanceof UnknownHostException || e instanceof ConnectException) {
            return "网络连接失败，请检查网络";
        } else if (e instanceof SocketTimeoutException) {
            return "网络连接超时";
        } else if (e instanceof HttpException) {
            return "服务器错误：" + ((HttpException) e).code();
        } else if (e instanceof JsonParseException) {
            return "数据解析错误";
        }
        return e.getMessage() != null ? e.getMessage() : e.toString();
    }
}
