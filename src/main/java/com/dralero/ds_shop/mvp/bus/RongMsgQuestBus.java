package com.dralero.ds_shop.mvp.bus;

import io.rong.message.ContactNotificationMessage;

/**
 * Posted for a friend request; msg is null when the pending requests were re-read.
 */
public class RongMsgQuestBus {
    private String type;
    private ContactNotificationMessage msg;

    public RongMsgQuestBus(String type, ContactNotificationMessage msg) {
        this.type = type;
        this.msg = msg;
    }

    public String getType() {
        return type;
    }

    public ContactNotificationMessage getMsg() {
        return msg;
    }
}
