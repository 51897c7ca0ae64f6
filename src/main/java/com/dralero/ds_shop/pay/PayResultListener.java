package com.dralero.ds_shop.pay;

/**
 * Told how a third-party payment (WeChat, Alipay) ended.
 */
public interface PayResultListener {
    void onPaySuccess();

    void onPayError();

    void onPayCancel();
}
