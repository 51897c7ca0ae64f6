/*
 * Presenter contract: onDestroy releases resources when the owning view is destroyed.
 */
package com.dralero.ds_shop.mvp.base;

public interface IBasePresenter {

    /**
     * Activity销毁的时候释放资源,调用Presenter的onDestroy
     *
     */
    void onDestroy();
}
