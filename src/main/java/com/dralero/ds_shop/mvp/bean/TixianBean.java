/*
 * Reads code and a res list of records with order_number, pay_name, amount and create_time, all
 * Strings. amount must be parsed before summing. create_time stays as text rather than a long like
 * the atime fields elsewhere.
 */
package com.dralero.ds_shop.mvp.bean;

import java.util.List;

public class TixianBean {
    private int code;
    private List<ResBean> res;

    public int getCode() {
        return code;
    }

    public List<ResBean> getRes() {
        return res;
    }

    public static class ResBean {
        private String order_number;
        private String pay_name;
        private String amount;
        private String create_time;

        public String getOrder_number() {
            return order_number;
        }

        public String getPay_name() {
            return pay_name;
        }

        public String getAmount() {
            return amount;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
