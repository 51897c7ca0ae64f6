package com.dralero.ds_shop.mvp.bus;

/**
 * Posted when a circle post was deleted.
 */
public class CircleDeleteBus {
}
