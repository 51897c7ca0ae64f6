/*
 * Pairs a profile-management view with its presenter, which uploads an avatar file with a token;
 * the view receives the resulting avatar string or a background URL.
 */
package com.dralero.ds_shop.mvp.contract;

import com.dralero.ds_shop.mvp.base.IBasePresenter;
import com.dralero.ds_shop.mvp.base.IBaseView;

import java.io.File;

public interface CServantManager {
    interface IVServantManager extends IBaseView {
        void alterAvatarSucess(String avatar);
        void alterBackSucess(String url);
    }

    interface IPServantManager extends IBasePresenter {
        void alterAvatar(File file,String token);
    }
}
