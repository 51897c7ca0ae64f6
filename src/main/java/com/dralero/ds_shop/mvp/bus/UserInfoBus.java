package com.dralero.ds_shop.mvp.bus;

/**
 * Asks for the user info to be fetched again.
 */
public class UserInfoBus {
}
