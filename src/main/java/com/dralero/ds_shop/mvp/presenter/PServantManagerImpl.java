/*
 * Uploads one image, then saves the returned URL as a shop field, so one method serves both the
 * avatar and the background picture. The URL from the upload is passed into a second request on
 * the model, and a reply code of 200 both posts a UserDPInfoBus event and tells the view which
 * picture changed. The loading indicator opened at the start is closed on every outcome: upload
 * error, request failure or any reply.
 */
package com.dralero.ds_shop.mvp.presenter;

import android.content.Context;

import com.google.gson.JsonObject;
import com.dralero.ds_shop.api.MAppModel;
import com.dralero.ds_shop.mvp.base.BasePresenter;
import com.dralero.ds_shop.mvp.bus.UserDPInfoBus;
import com.dralero.ds_shop.mvp.contract.CServantManager;
import com.dralero.ds_shop.mvp.model.MServantManagerImpl;
import com.dralero.ds_shop.user.UserDpInfo;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PServantManagerImpl extends BasePresenter<CServantManager.IVServantManager, MServantManagerImpl> implements CServantManager.IPServantManager {

    public PServantManagerImpl(Context mContext, CServantManager.IVServantManager mView) {
        super(mContext, mView, new MServantManagerImpl());
    }

    @Override
    public void alterAvatar(File file, final String key) {
        mView.showLoading();
        MAppModel.sendOnlyOneImage(file, new MAppModel.PicSendListener() {
            @Override
            public void sucess(final String url) {
                Map<String, String> maps = new HashMap<>();
                maps.put(key, url);
                // Both values are read from the shop record cached in the UserDpInfo singleton,
                // which has to be present by the time the upload succeeds.
                maps.put("fw_address", UserDpInfo.getInstence().getDpInfoBean().getRes().getFw_address());
                maps.put("sid", String.valueOf(UserDpInfo.getInstence().getDpInfoBean().getRes().getId()));
                mModel.alterShopDetails(maps, new RxObservable<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject jsonObject) {
                        mView.hideLoading();
                        if (200 == jsonObject.get("code").getAsInt()) {
                            EventBus.getDefault().post(new UserDPInfoBus());
                            if ("img".equals(key)) {
                                mView.alterAvatarSucess(url);
                            } else {
                                mView.alterBackSucess(url);
                            }
                        } else {
                            mView.toastShort(jsonObject.get("msg").getAsString());
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        mView.hideLoading();
                        mView.toastShort(error);
                    }
                });
            }

            @Override
            public void error() {
                mView.hideLoading();
            }
        });
    }
}
