/*
 * Declares only the nested PingjiaBean type; the outer class has no fields. Each entry keeps pjxj
 * as a float and atime as a long. The other six values, pj_img and pj_img2 among them, are Strings
 * that are null when their keys are absent.
 */
package com.dralero.ds_shop.mvp.bean;

public class PingjiaListBean {
    /**
     * One entry of the "pingjia" (reviews) array.
     */
    public static class PingjiaBean {
        private String username;
        private String user_img;
        private String content;
        private String guige;
        private float pjxj;
        private long atime;
        private String pj_img;
        private String pj_img2;

        public String getUsername() {
            return username;
        }

        public String getUser_img() {
            return user_img;
        }

        public String getContent() {
            return content;
        }

        public String getGuige() {
            return guige;
        }

        public float getPjxj() {
            return pjxj;
        }

        public long getAtime() {
            return atime;
        }

        public String getPj_img() {
            return pj_img;
        }

        public String getPj_img2() {
            return pj_img2;
        }
    }
}
