package com.dralero.ds_shop.mvp.bean;

import java.util.List;

/**
 * Reply of the multi-image upload: res holds the uploaded images' urls.
 */
public class ImagesBean {
    private int code;
    private String msg;
    private List<String> res;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<String> getRes() {
        return res;
    }
}
