package com.dralero.ds_shop.mvp.bus;

/**
 * Posted when chat user info changed; uid is the user, or null for all.
 */
public class RefreshConversationUiBus {
    private String uid;

    public RefreshConversationUiBus() {
    }

    public RefreshConversationUiBus(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
