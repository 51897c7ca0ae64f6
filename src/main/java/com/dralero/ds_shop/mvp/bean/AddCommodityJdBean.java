/*
 * Carries just the int code and msg of a JSON reply; no setters.
 */
package com.dralero.ds_shop.mvp.bean;

public class AddCommodityJdBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
