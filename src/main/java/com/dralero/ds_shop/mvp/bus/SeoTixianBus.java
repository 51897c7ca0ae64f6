package com.dralero.ds_shop.mvp.bus;

/**
 * Posted when a commission withdrawal was made.
 */
public class SeoTixianBus {
}
