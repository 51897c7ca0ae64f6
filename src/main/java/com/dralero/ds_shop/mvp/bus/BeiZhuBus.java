package com.dralero.ds_shop.mvp.bus;

/**
 * Posted when a remark (beizhu) was changed.
 */
public class BeiZhuBus {
}
