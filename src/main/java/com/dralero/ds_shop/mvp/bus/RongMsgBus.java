package com.dralero.ds_shop.mvp.bus;

import io.rong.imlib.model.Message;

/**
 * Posted for each chat message received; left is the count of messages still to come.
 */
public class RongMsgBus {
    private Message message;
    private int left;

    public RongMsgBus(Message message, int left) {
        this.message = message;
        this.left = left;
    }

    public Message getMessage() {
        return message;
    }
}
