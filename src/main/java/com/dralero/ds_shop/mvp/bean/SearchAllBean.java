/*
 * Reads a search reply as a single res list. Its entries mix ints (id, type and buy_num) with
 * Strings for name, img and price.
 */
package com.dralero.ds_shop.mvp.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchAllBean {
    private List<ResBean> res;

    public List<ResBean> getRes() {
        return res;
    }

    public static class ResBean {
        private int id;
        private int type;
        private String name;
        private String img;
        private String price;
        private int buy_num;
        /**
         * The reply key is abstract, a Java keyword that can't name a field, so Gson maps it onto
         * abstractX through this annotation.
         */
        @SerializedName("abstract")
        private String abstractX;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public String getPrice() {
            return price;
        }

        public int getBuy_num() {
            return buy_num;
        }

        public String getAbstractX() {
            return abstractX;
        }
    }
}
