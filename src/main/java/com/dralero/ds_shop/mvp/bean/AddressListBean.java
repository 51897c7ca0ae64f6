/*
 * A JSON reply of a code, a message and a list of address rows. Each row is Serializable so it can
 * travel in an Intent extra. Its fields are all ints and Strings, which keeps that serialization
 * working.
 */
package com.dralero.ds_shop.mvp.bean;

import java.io.Serializable;
import java.util.List;

public class AddressListBean {
    private int code;
    private String msg;
    /**
     * Null when the reply carries no res, so callers must check before iterating.
     */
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
     * Serializable: handed to AddAddressActivity as the "bean" extra.
     */
    public static class ResBean implements Serializable {
        private int id;
        private String consignee;
        private String phone;
        private String pua;
        private String address;
        private String sh_address;
        private int moren;

        public int getId() {
            return id;
        }

        public String getConsignee() {
            return consignee;
        }

        public String getPhone() {
            return phone;
        }

        public String getPua() {
            return pua;
        }

        public String getAddress() {
            return address;
        }

        public String getSh_address() {
            return sh_address;
        }

        public int getMoren() {
            return moren;
        }

        /**
         * The only setter on a row, so moren can be changed on the local copy without a new reply.
         */
        public void setMoren(int moren) {
            this.moren = moren;
        }
    }
}
