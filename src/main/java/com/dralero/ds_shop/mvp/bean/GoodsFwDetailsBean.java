package com.dralero.ds_shop.mvp.bean;

/**
 * A reply whose content no caller reads.
 */
public class GoodsFwDetailsBean {
}
