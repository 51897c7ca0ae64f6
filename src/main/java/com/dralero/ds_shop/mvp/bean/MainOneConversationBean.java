/*
 * Holds one long time value, with a getter and no setter.
 */
package com.dralero.ds_shop.mvp.bean;

public class MainOneConversationBean {
    private long time;

    public long getTime() {
        return time;
    }
}
