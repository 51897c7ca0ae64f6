/*
 * Holds one process-wide DpInfoBean in a lazily created singleton; getDpInfoBean returns null
 * until setDpInfoBean has stored a value.
 */
package com.dralero.ds_shop.user;

import com.dralero.ds_shop.mvp.bean.DpInfoBean;

public class UserDpInfo {

    public static UserDpInfo userDpInfo;
    private DpInfoBean dpInfoBean;

    private UserDpInfo(){}

    public static UserDpInfo getInstence(){
        if (userDpInfo == null){
            synchronized (UserDpInfo.class){
                if (userDpInfo == null){
                    userDpInfo = new UserDpInfo();
                }
            }
        }
        return userDpInfo;
    }

    public void setDpInfoBean(DpInfoBean dpInfoBean){
        this.dpInfoBean = dpInfoBean;
    }
    public DpInfoBean getDpInfoBean(){
        return dpInfoBean;
    }

}
