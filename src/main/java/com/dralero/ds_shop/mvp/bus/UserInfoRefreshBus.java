package com.dralero.ds_shop.mvp.bus;

/**
 * Posted when the user info was replaced.
 */
public class UserInfoRefreshBus {
}
