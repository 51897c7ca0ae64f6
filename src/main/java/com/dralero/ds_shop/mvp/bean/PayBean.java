package com.dralero.ds_shop.mvp.bean;

/**
 * res is the signed Alipay order string.
 */
public class PayBean {
    private int code;
    private String msg;
    private String res;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getRes() {
        return res;
    }
}
