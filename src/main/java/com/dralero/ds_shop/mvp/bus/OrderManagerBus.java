package com.dralero.ds_shop.mvp.bus;

/**
 * Posted when the merchant's order list changed.
 */
public class OrderManagerBus {
}
