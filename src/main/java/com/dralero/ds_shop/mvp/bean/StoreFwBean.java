/*
 * Reads a res list of items. Each has id, status, img, lunbo, jz_-prefixed name, prices and stock,
 * and a check boolean that starts false and changes through setCheck. The class has no code or msg
 * field, so those keys are ignored when parsed.
 */
package com.dralero.ds_shop.mvp.bean;

import java.util.List;

public class StoreFwBean {
    private List<ResBean> res;

    public List<ResBean> getRes() {
        return res;
    }

    public static class ResBean {
        private int id;
        private int status;
        private String img;
        private String lunbo;
        private String jz_name;
        private String jz_price;
        private String jz_y_price;
        /**
         * jz_stock is an int, while jz_price and jz_y_price are Strings. Comparing stock needs no
         * parsing, but the prices do and may be null.
         */
        private int jz_stock;
        private boolean check;

        public int getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public String getImg() {
            return img;
        }

        public String getLunbo() {
            return lunbo;
        }

        public String getJz_name() {
            return jz_name;
        }

        public String getJz_price() {
            return jz_price;
        }

        public String getJz_y_price() {
            return jz_y_price;
        }

        public int getJz_stock() {
            return jz_stock;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
