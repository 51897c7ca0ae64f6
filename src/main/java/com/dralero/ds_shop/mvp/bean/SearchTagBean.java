/*
 * Reads code and a res list of entries, each with an int id and a title. Each entry also carries
 * two booleans that start false.
 */
package com.dralero.ds_shop.mvp.bean;

import java.util.List;

public class SearchTagBean {
    private int code;
    private List<ResBean> res;

    public int getCode() {
        return code;
    }

    public List<ResBean> getRes() {
        return res;
    }

    /**
     * A shelf tag of the search filter; select flags are set by the screen.
     */
    public static class ResBean {
        private int id;
        private String title;
        /**
         * select and selectFirst are separate flags, so setting one leaves the other as it was.
         * Both are plain fields, so a parser would also fill them if the reply had such keys.
         */
        private boolean select;
        private boolean selectFirst;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public boolean isSelectFirst() {
            return selectFirst;
        }

        public void setSelectFirst(boolean selectFirst) {
            this.selectFirst = selectFirst;
        }
    }
}
