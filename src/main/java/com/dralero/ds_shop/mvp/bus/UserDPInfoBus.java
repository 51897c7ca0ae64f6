package com.dralero.ds_shop.mvp.bus;

/**
 * Posted when the merchant's shop info changed.
 */
public class UserDPInfoBus {
}
