/*
 * Wires the IVAddBankCard view to a new MAddBankCardImpl model through BasePresenter and adds no
 * actions of its own.
 */
package com.dralero.ds_shop.mvp.presenter;

import android.content.Context;

import com.dralero.ds_shop.mvp.base.BasePresenter;
import com.dralero.ds_shop.mvp.contract.CAddBankCard;
import com.dralero.ds_shop.mvp.model.MAddBankCardImpl;

public class PAddBankCardImpl extends BasePresenter<CAddBankCard.IVAddBankCard, MAddBankCardImpl>
                    implements CAddBankCard.IPAddBankCard{
    public PAddBankCardImpl(Context context, CAddBankCard.IVAddBankCard iv) {
        super(context, iv, new MAddBankCardImpl());
    }
}
