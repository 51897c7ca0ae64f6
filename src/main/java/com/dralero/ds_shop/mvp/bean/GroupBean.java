/*
 * Holds a group's id and name as Strings, with getters and no setters.
 */
package com.dralero.ds_shop.mvp.bean;

public class GroupBean {
    private String group_id;
    private String group_name;

    public String getGroup_id() {
        return group_id;
    }

    public String getGroup_name() {
        return group_name;
    }
}
