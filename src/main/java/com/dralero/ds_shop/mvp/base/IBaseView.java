package com.dralero.ds_shop.mvp.base;

/**
 * Loading and toast contract, implemented by BaseActivity, BaseFragment and BasicFragment.
 */
public interface IBaseView {

    /**
     * 显示loadding
     *
     */
    void showLoading();

    /**
     * 隐藏loadding
     *
     */
    void hideLoading();

    /**
     * 显示toast LENGTH_SHORT
     *
     * @param msg msg
     */
    void toastShort(String msg);

    /**
     * 显示toast LENGTH_LONG
     *
     * @param msg msg
     */
    void toastLong(String msg);
}
