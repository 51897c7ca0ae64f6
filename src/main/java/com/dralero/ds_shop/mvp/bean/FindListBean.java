/*
 * A search result reply: a flat list in which each row uses a different set of name and price
 * fields depending on its type. A renderer must therefore pick the getters by type.
 */
package com.dralero.ds_shop.mvp.bean;

import java.util.List;

public class FindListBean {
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
     * type "1" service (jz_*), "2" goods, "3" meeting (hy_*), "5" hotel (jd_*).
     */
    public static class ResBean {
        private int id;
        /**
         * type is text, so it is compared with equals on the string, not as a number.
         */
        private String type;
        private String name;
        private String price;
        private String img;
        /**
         * Only the fields matching the row's type are expected to be set; the others stay null.
         */
        private String jz_name;
        private String jz_price;
        private String hy_name;
        private String hy_price;
        /**
         * hy_img is separate from img, so a row's image may be in either field.
         */
        private String hy_img;
        private String jd_name;
        private String jd_price;
        private String tag_name;
        /**
         * buy_num is 0 when the reply omits it.
         */
        private int buy_num;
        /**
         * distance is kept as the sent text; any number formatting is left to the caller.
         */
        private String distance;

        public int getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getImg() {
            return img;
        }

        public String getJz_name() {
            return jz_name;
        }

        public String getJz_price() {
            return jz_price;
        }

        public String getHy_name() {
            return hy_name;
        }

        public String getHy_price() {
            return hy_price;
        }

        public String getHy_img() {
            return hy_img;
        }

        public String getJd_name() {
            return jd_name;
        }

        public String getJd_price() {
            return jd_price;
        }

        public String getTag_name() {
            return tag_name;
        }

        public int getBuy_num() {
            return buy_num;
        }

        public String getDistance() {
            return distance;
        }
    }
}
