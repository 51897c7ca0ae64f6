/*
 * Reads a res list of items. Each has id, status, img, name, two String prices and an int stock,
 * plus a check boolean that starts false and changes through setCheck.
 */
package com.dralero.ds_shop.mvp.bean;

import java.util.List;

public class StoreLsBean {
    private List<ResBean> res;

    public List<ResBean> getRes() {
        return res;
    }

    public static class ResBean {
        private int id;
        private int status;
        private String img;
        private String name;
        private String price;
        private String y_price;
        /**
         * stock reads 0 both when the key is missing and when it really is zero; the two cases
         * can't be told apart.
         */
        private int stock;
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

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getY_price() {
            return y_price;
        }

        public int getStock() {
            return stock;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
