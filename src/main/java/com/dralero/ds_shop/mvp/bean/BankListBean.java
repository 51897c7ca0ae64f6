/*
 * A JSON reply listing banks; each row holds only a bank name and is Serializable.
 */
package com.dralero.ds_shop.mvp.bean;

import java.io.Serializable;
import java.util.List;

public class BankListBean {
    private int code;
    private String msg;
    private List<ResBean> res;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ResBean> getRes() {
        return res;
    }

    /**
     * Serializable: handed back from BankListActivity as the "bean" extra.
     */
    public static class ResBean implements Serializable {
        /**
         * The row's single field; null if the reply omits it.
         */
        private String bank_name;

        public String getBank_name() {
            return bank_name;
        }
    }
}
