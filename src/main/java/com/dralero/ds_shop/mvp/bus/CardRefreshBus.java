package com.dralero.ds_shop.mvp.bus;

/**
 * Posted when a bank card was added.
 */
public class CardRefreshBus {
}
