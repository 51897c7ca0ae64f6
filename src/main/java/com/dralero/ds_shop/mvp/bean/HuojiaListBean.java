/*
 * Reads code, msg and a res list of entries. In each entry, class_id and class_name are Strings
 * and the other three values are ints. With no setters or constructor, the fields can only be
 * filled reflectively, as a JSON parser does.
 */
package com.dralero.ds_shop.mvp.bean;

import java.util.List;

public class HuojiaListBean {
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
        private String class_id;
        private String class_name;
        /**
         * type, is_type and status read 0 when their keys are missing, which can't be told apart
         * from a real 0.
         */
        private int type;
        private int is_type;
        private int status;

        public String getClass_id() {
            return class_id;
        }

        public String getClass_name() {
            return class_name;
        }

        public int getType() {
            return type;
        }

        public int getIs_type() {
            return is_type;
        }

        public int getStatus() {
            return status;
        }
    }
}
