package com.dralero.ds_shop.mvp.bus;

import io.rong.imlib.model.Message;

/**
 * Posted when a chat message was recalled.
 */
public class RongMsgRecallBus {
    private Message message;

    public RongMsgRecallBus(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
