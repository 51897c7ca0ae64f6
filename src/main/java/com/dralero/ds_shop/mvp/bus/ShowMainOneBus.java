package com.dralero.ds_shop.mvp.bus;

/**
 * Asks the main screen to show its first tab.
 */
public class ShowMainOneBus {
}
