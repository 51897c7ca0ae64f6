package com.dralero.ds_shop.mvp.bean;

/**
 * Where a chat partner sits in the home lists: position in the list, type 0 followed shop / 1 group member.
 */
public class MainMapBean {
    private int position;
    private int type;
    private int groupId;
    private int uid;

    public MainMapBean(int position, int type, int groupId, int uid) {
        this.position = position;
        this.type = type;
        this.groupId = groupId;
        this.uid = uid;
    }

    public int getPosition() {
        return position;
    }

    public int getType() {
        return type;
    }
}
