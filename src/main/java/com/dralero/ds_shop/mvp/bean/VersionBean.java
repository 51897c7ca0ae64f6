/*
 * Reads code and a res object. version_code is an int, so it can be compared numerically;
 * version_name and download_url are Strings.
 */
package com.dralero.ds_shop.mvp.bean;

public class VersionBean {
    private int code;
    private ResBean res;

    public int getCode() {
        return code;
    }

    public ResBean getRes() {
        return res;
    }

    public static class ResBean {
        private int version_code;
        private String version_name;
        private String download_url;

        public int getVersion_code() {
            return version_code;
        }

        public String getVersion_name() {
            return version_name;
        }

        public String getDownload_url() {
            return download_url;
        }
    }
}
