/*
 * Holds one parsed response whose res is a list of entries, each with an id, freight_name and
 * freight_type; the outer code and msg mirror WuliuBean's.
 */
package com.dralero.ds_shop.mvp.bean;

import java.util.List;

public class WuliuListBean {
    private int code;
    private String msg;
    /**
     * Stays null, not empty, until filled, so callers iterating it should check for null first.
     */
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
        private String freight_name;
        private String freight_type;

        public int getId() {
            return id;
        }

        public String getFreight_name() {
            return freight_name;
        }

        public String getFreight_type() {
            return freight_type;
        }
    }
}
