/*
 * A reply holding one record: an int id plus ten String fields, all read-only after JSON parsing.
 */
package com.dralero.ds_shop.mvp.bean;

public class DpInfoBean {
    /**
     * code is a String here, unlike the int code of most replies, so it is compared as text and is
     * null when absent.
     */
    private String code;
    private String msg;
    private ResBean res;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ResBean getRes() {
        return res;
    }

    public static class ResBean {
        private int id;
        /**
         * uid is text while id is an int; the two cannot be compared directly.
         */
        private String uid;
        private String shop_name;
        private String img;
        private String fwzz;
        private String mobile;
        private String sfz_num;
        private String fw_address;
        private String xx_address;
        private String dp_qrcode;
        private String sy_backgroud_img;

        public int getId() {
            return id;
        }

        public String getUid() {
            return uid;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getImg() {
            return img;
        }

        public String getFwzz() {
            return fwzz;
        }

        public String getMobile() {
            return mobile;
        }

        public String getSfz_num() {
            return sfz_num;
        }

        public String getFw_address() {
            return fw_address;
        }

        public String getXx_address() {
            return xx_address;
        }

        public String getDp_qrcode() {
            return dp_qrcode;
        }

        /**
         * The field name must match the reply's key exactly, since Gson maps by field name.
         */
        public String getSy_backgroud_img() {
            return sy_backgroud_img;
        }
    }
}
