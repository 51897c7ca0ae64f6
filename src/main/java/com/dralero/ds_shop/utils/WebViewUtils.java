package com.dralero.ds_shop.utils;

public class WebViewUtils {

    /**
     * Wraps an HTML fragment in a page fitted to the phone width.
     */
    public static String getWebTab(String html) {
        return AppUtils.getWebTab(html);
    }
}
