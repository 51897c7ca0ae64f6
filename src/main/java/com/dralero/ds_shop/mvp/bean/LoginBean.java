/*
 * Reads code, msg and a res object that carries only an int id. If res is absent, getRes returns
 * null and getId can't be reached.
 */
package com.dralero.ds_shop.mvp.bean;

public class LoginBean {
    private int code;
    private String msg;
    private ResBean res;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ResBean getRes() {
        return res;
    }

    public static class ResBean {
        private int id;

        public int getId() {
            return id;
        }
    }
}
