/*
 * Reads code, msg and a res object holding a user's profile fields. If res is absent, getRes
 * returns null.
 */
package com.dralero.ds_shop.mvp.bean;

public class UserInfoBean {
    private int code;
    private String msg;
    private ResBean res;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ResBean getRes() {
        return res;
    }

    /**
     * Userinfo.setUser copies this through Gson into user.User, so it carries all of User's fields.
     */
    public static class ResBean {
        private int id;
        private String nickname;
        private String img;
        private String beizhu;
        private String username;
        private String phone;
        private int sex;
        private String signature;
        /**
         * money is a String, while sex, type and spread_status are ints. Only id, nickname, img
         * and beizhu have getters in this class; the other fields have none.
         */
        private String money;
        private String qr_code;
        private int type;
        private int spread_status;
        private String deal_pwd;

        public int getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getImg() {
            return img;
        }

        public String getBeizhu() {
            return beizhu;
        }
    }
}
