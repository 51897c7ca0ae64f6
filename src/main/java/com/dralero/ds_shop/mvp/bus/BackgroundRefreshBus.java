package com.dralero.ds_shop.mvp.bus;

/**
 * Posted when a chat background was changed.
 */
public class BackgroundRefreshBus {
}
