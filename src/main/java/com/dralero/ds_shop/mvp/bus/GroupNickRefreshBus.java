/*
 * Carries two flags, fixed once in the constructor and only read afterwards, so a receiver gets
 * both settings in one event.
 */
package com.dralero.ds_shop.mvp.bus;

/**
 * Posted when the group nickname settings changed.
 */
public class GroupNickRefreshBus {
    private boolean open;
    private boolean seeOpen;

    public GroupNickRefreshBus(boolean open, boolean seeOpen) {
        this.open = open;
        this.seeOpen = seeOpen;
    }

    public boolean isOpen() {
        return open;
    }

    public boolean isSeeOpen() {
        return seeOpen;
    }
}
