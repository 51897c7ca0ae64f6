/*
 * Holds one parsed response: a numeric code, a message and one res entry with express_name and
 * single_number. Only getters exist, so nothing shown sets these fields.
 */
package com.dralero.ds_shop.mvp.bean;

public class WuliuBean {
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

    /**
     * Both getters return null when the entry was never filled.
     */
    public static class ResBean {
        private String express_name;
        private String single_number;

        public String getExpress_name() {
            return express_name;
        }

        public String getSingle_number() {
            return single_number;
        }
    }
}
