/*
 * Reads a res list of items. Each has id, status, hy_img, lunbo, hy_-prefixed name, prices, stock,
 * time and address, plus a check boolean that starts false and changes through setCheck. Apart
 * from id and status, every parsed value is a String.
 */
package com.dralero.ds_shop.mvp.bean;

import java.util.List;

public class StoreHyBean {
    private List<ResBean> res;

    public List<ResBean> getRes() {
        return res;
    }

    public static class ResBean {
        private int id;
        private int status;
        private String hy_img;
        private String lunbo;
        private String hy_name;
        private String hy_price;
        private String hy_y_price;
        /**
         * Unlike StoreFwBean and StoreLsBean, stock here is a String. Any count check must parse
         * it and handle null or non-numeric text.
         */
        private String hy_stock;
        /**
         * hy_time is text, not a long like the atime fields elsewhere in this package.
         */
        private String hy_time;
        private String hy_address;
        private boolean check;

        public int getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public String getHy_img() {
            return hy_img;
        }

        public String getLunbo() {
            return lunbo;
        }

        public String getHy_name() {
            return hy_name;
        }

        public String getHy_price() {
            return hy_price;
        }

        public String getHy_y_price() {
            return hy_y_price;
        }

        public String getHy_stock() {
            return hy_stock;
        }

        public String getHy_time() {
            return hy_time;
        }

        public String getHy_address() {
            return hy_address;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
