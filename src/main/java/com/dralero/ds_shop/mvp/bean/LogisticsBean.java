/*
 * Only a type path: no class at any level declares a field.
 */
package com.dralero.ds_shop.mvp.bean;

public class LogisticsBean {
    public static class ResBean {
        public static class TracesBean {
        }
    }
}
