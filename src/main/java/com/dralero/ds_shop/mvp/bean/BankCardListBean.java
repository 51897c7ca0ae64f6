/*
 * A JSON reply with a list of bank card rows; rows are Serializable for passing in an Intent
 * extra.
 */
package com.dralero.ds_shop.mvp.bean;

import java.io.Serializable;
import java.util.List;

public class BankCardListBean {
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
     * Stores the given list reference as is, so later edits to that list show up here.
     */
    public void setRes(List<ResBean> res) {
        this.res = res;
    }

    /**
     * Serializable: handed back from SelectBankCardActivity as the "card" extra.
     */
    public static class ResBean implements Serializable {
        private int id;
        private int type;
        private String bank_name;
        private String bank_num;

        /**
         * id and type can be written here but have no getters, so only serialization carries them
         * to another screen.
         */
        public void setId(int id) {
            this.id = id;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getBank_name() {
            return bank_name;
        }

        public void setBank_name(String bank_name) {
            this.bank_name = bank_name;
        }

        public String getBank_num() {
            return bank_num;
        }
    }
}
