/*
 * Carries a code and a data object holding pay_name and pay_no as Strings. The payload sits under
 * data, not under the res key most replies in this package use.
 */
package com.dralero.ds_shop.mvp.bean;

public class InfoAccountBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String pay_name;
        private String pay_no;

        public String getPay_name() {
            return pay_name;
        }

        public String getPay_no() {
            return pay_no;
        }
    }
}
