package com.dralero.ds_shop.mvp.bus;

/**
 * Posted when a new order arrives.
 */
public class OrderReceiveBus {
}
