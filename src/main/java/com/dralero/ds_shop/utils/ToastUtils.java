/*
 * Short and long toasts built from the application context, so callers need no Activity.
 */
package com.dralero.ds_shop.utils;

import android.widget.Toast;

import com.dralero.ds_shop.app.MyApplication;

public class ToastUtils {

    public static void show(String msg) {
        Toast.makeText(MyApplication.getAppContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the number itself, e.g. an error code.
     */
    public static void show(int code) {
        // Converts to text first, so Toast.makeText never takes the int as a string resource id.
        show(String.valueOf(code));
    }

    public static void showLong(String msg) {
        Toast.makeText(MyApplication.getAppContext(), msg, Toast.LENGTH_LONG).show();
    }
}
