/*
 * Holder passed as the imgs extra. Java serialization carries it through the Intent, so it and its
 * nested item type must stay Serializable.
 */
package com.dralero.ds_shop.utils.bigimage;

import java.io.Serializable;
import java.util.List;

/**
 * The images BigImageActivity pages through ("imgs" extra), starting at position.
 */
public class ImagesBean implements Serializable {
    private int size;
    /**
     * Index into imgs of the image to open first; BigImageActivity clamps it into range.
     */
    private int position;
    private List<DateBean> imgs;

    public void setSize(int size) {
        this.size = size;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public List<DateBean> getImgs() {
        return imgs;
    }

    public void setImgs(List<DateBean> imgs) {
        this.imgs = imgs;
    }

    /**
     * One image entry; of its fields, the viewer reads only url.
     */
    public static class DateBean implements Serializable {
        private int p;
        private String url;

        public void setP(int p) {
            this.p = p;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
