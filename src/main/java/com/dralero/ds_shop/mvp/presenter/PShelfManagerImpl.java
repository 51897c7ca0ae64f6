/*
 * Fetches the shelf list for the logged-in user's phone number and hands it to the view only when
 * the reply code is 200. Any other code shows the server message, a failed request shows the error
 * text, and loading is hidden in every case.
 */
package com.dralero.ds_shop.mvp.presenter;

import android.content.Context;

import com.dralero.ds_shop.mvp.base.BasePresenter;
import com.dralero.ds_shop.mvp.bean.HuojiaListBean;
import com.dralero.ds_shop.mvp.contract.CShelfManager;
import com.dralero.ds_shop.mvp.model.MShelfManagerImpl;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;

public class PShelfManagerImpl extends BasePresenter<CShelfManager.IVShelfManager, MShelfManagerImpl> implements CShelfManager.IPShelfManager {

    public PShelfManagerImpl(Context mContext, CShelfManager.IVShelfManager mView) {
        super(mContext, mView, new MShelfManagerImpl());
    }

    @Override
    public void getHjList() {
        // The phone number comes from the Userinfo singleton, so a user record must be loaded
        // before this runs.
        mModel.getHjList(Userinfo.getInstence().getUser().getPhone(), new RxObservable<HuojiaListBean>() {
            @Override
            public void onSuccess(HuojiaListBean hjListBean) {
                mView.hideLoading();
                if (200 == hjListBean.getCode()){
                    mView.sucess(hjListBean);
                }else{
                    mView.toastShort(hjListBean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                mView.hideLoading();
                mView.toastShort(msg);
            }
        });
    }
}
