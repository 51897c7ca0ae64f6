/*
 * Binds the CWallet view to a new MWalletImpl model and adds nothing beyond BasePresenter.
 */
package com.dralero.ds_shop.mvp.presenter;

import android.content.Context;

import com.dralero.ds_shop.mvp.base.BasePresenter;
import com.dralero.ds_shop.mvp.contract.CWallet;
import com.dralero.ds_shop.mvp.model.MWalletImpl;

public class PWalletImpl extends BasePresenter<CWallet.IVWallet, MWalletImpl> implements CWallet.IPWallet {

    public PWalletImpl(Context mContext, CWallet.IVWallet mView) {
        super(mContext, mView, new MWalletImpl());
    }


}
