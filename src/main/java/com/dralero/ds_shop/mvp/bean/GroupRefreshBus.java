package com.dralero.ds_shop.mvp.bean;

/**
 * Posted when a group's details change.
 */
public class GroupRefreshBus {
}
