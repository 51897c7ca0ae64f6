package com.dralero.ds_shop.mvp.bus;

/**
 * Posted when a shop was followed or unfollowed.
 */
public class KeepRefreshBus {
}
