/*
 * A reply whose res carries a single text content; code is a String.
 */
package com.dralero.ds_shop.mvp.bean;

public class ExplainBean {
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
        /**
         * Null when res or content is missing from the reply.
         */
        private String content;

        public String getContent() {
            return content;
        }
    }
}
