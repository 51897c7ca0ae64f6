/*
 * Wraps three account API calls: resetting a password with a user id, phone and code, changing the
 * phone number, and requesting a code for a number. None of the arguments are checked here, and
 * nothing is stored between calls.
 */
package com.dralero.ds_shop.mvp.model;

import com.dralero.ds_shop.mvp.base.BaseModel;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;
import com.dralero.ds_shop.utils.rxhelper.RxTransformer;

public class MAlterPwdImpl extends BaseModel {
    /**
     * 重置密码
     * @param userId
     * @param mobilePhone
     * @param code
     * @param rxObservable
     */
    public void forgetPwd(String userId,String mobilePhone, String code, RxObservable rxObservable){
        // This class keeps no state, so the caller must supply both the code and the phone number.
        apiService().forgetPwd(userId,mobilePhone, code)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(rxObservable);
    }
    /**
     * 修改手机号
     */
    public void editTelNumb(String userId,String oldMobilePhone, String mobilePhone, String code, RxObservable rxObservable){
        // The old number and the new number are both sent, together with the code.
        apiService().editTelNumb(userId,oldMobilePhone, mobilePhone, code)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(rxObservable);
    }
    /**
     * 获取验证码
     * @param telNumb
     * @param rxObservable
     */
    public void getCode(String telNumb, RxObservable rxObservable){
        // The code call is the same one that MAddBankCardVerifyImpl makes.
        apiService().getCode(telNumb)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(rxObservable);
    }
}
