package com.dralero.ds_shop.mvp.bus;

/**
 * Posted when orders changed; text tells which order lists refresh.
 */
public class OrderRefreshBus {
    private String text;

    public OrderRefreshBus(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
