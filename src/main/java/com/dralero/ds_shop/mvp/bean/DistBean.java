package com.dralero.ds_shop.mvp.bean;

/**
 * A distance filter entry of the search screen; select flags are set by the screen.
 */
public class DistBean {
    private String dist;
    private String name;
    private boolean select;
    private boolean selectFirst;

    public DistBean(String dist, String name) {
        this.dist = dist;
        this.name = name;
    }

    public String getDist() {
        return dist;
    }

    public String getName() {
        return name;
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
