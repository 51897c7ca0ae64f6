/*
 * Reads a reply of code, msg and a res list. Each entry has an int id, a title and a price kept as
 * a String. If the reply has no res key, getRes returns null.
 */
package com.dralero.ds_shop.mvp.bean;

import java.util.List;

public class HjAllListBean {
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

    public static class ResBean {
        private int id;
        private String title;
        private String price;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }
    }
}
