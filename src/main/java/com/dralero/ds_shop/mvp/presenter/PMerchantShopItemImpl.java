/*
 * Connects its view to a new MMerchantShopItemImpl through BasePresenter and adds no requests of
 * its own.
 */
package com.dralero.ds_shop.mvp.presenter;

import android.content.Context;

import com.dralero.ds_shop.mvp.base.BasePresenter;
import com.dralero.ds_shop.mvp.contract.CMerchantShopItem;
import com.dralero.ds_shop.mvp.model.MMerchantShopItemImpl;

public class PMerchantShopItemImpl extends BasePresenter<CMerchantShopItem.IVMerchantShopItem, MMerchantShopItemImpl> implements CMerchantShopItem.IPMerchantShopItem {
    public PMerchantShopItemImpl(Context mContext, CMerchantShopItem.IVMerchantShopItem mView) {
        super(mContext, mView, new MMerchantShopItemImpl());
    }

}
