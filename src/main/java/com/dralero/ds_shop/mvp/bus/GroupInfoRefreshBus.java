package com.dralero.ds_shop.mvp.bus;

/**
 * Posted when a group's info changed.
 */
public class GroupInfoRefreshBus {
}
