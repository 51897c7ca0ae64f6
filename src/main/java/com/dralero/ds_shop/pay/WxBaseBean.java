/*
 * Server reply for a WeChat order: a code, a message and the signed pay parameters in res.
 */
package com.dralero.ds_shop.pay;

public class WxBaseBean {
    private int code;
    private String msg;
    private WxPayBean res;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public WxPayBean getRes() {
        return res;
    }
}
