package com.dralero.ds_shop.mvp.base;

/**
 * Result callback for one request. A failure arrives as a message string, not an exception.
 */
public interface IDevMvpCallBack<T> {

    /**
     * 请求成功
     *
     * @param response 响应的实体类
     */
    void onSuccess(T response);

    /**
     * 请求失败
     *
     * @param errorMsg 失败原因
     */
    void onFail(String errorMsg);
}
