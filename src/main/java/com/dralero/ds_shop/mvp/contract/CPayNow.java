package com.dralero.ds_shop.mvp.contract;

import com.dralero.ds_shop.mvp.base.IBasePresenter;
import com.dralero.ds_shop.mvp.base.IBaseView;
import com.dralero.ds_shop.mvp.bean.DefaultBean;
import com.dralero.ds_shop.mvp.bean.PayBean;
import com.dralero.ds_shop.pay.WxBaseBean;
import com.dralero.ds_shop.widget.PayPwdDialog;

/**
 * Buy-now checkout: pay by Alipay, WeChat or balance, and load the default address.
 */
public interface CPayNow {
    interface IPPayNow extends IBasePresenter {
        /**
         * type is the pay label ("支付宝", "微信", "余额"); time holds up to two spec or date values.
         */
        void pay(String type, String SHName, String remark, String allCost, String recName, String way, String sid,
                 String coupon, String address, String number, String goodId, String uprice, String chId, String... time);

        void getDefault();
    }

    interface IVPayNow extends IBaseView {
        void showPayPwdDilaog(PayPwdDialog.PayForListener listener);

        void payZFBSucess(PayBean bean);

        void payWXSucess(WxBaseBean bean);

        void getDefaultSucess(DefaultBean bean);

        void finishActivity();
    }
}
