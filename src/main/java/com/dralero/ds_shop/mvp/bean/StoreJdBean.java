/*
 * Reads a res list of items. Each has id, status, img, jd_-prefixed name, two prices and an
 * address, plus a check boolean set through setCheck. There is no stock field here, unlike the
 * other Store beans.
 */
package com.dralero.ds_shop.mvp.bean;

import java.util.List;

public class StoreJdBean {
    private List<ResBean> res;

    public List<ResBean> getRes() {
        return res;
    }

    public static class ResBean {
        private int id;
        private int status;
        private String img;
        private String jd_name;
        /**
         * Both prices are Strings; an absent key leaves null, not zero.
         */
        private String jd_price;
        private String jd_y_price;
        private String jd_address;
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

        public String getJd_name() {
            return jd_name;
        }

        public String getJd_price() {
            return jd_price;
        }

        public String getJd_y_price() {
            return jd_y_price;
        }

        public String getJd_address() {
            return jd_address;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
