package com.dralero.ds_shop.utils.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.dralero.ds_shop.app.MyApplication;

/**
 * Key-value store of the app (login flag, user id, pinned chats...), kept in SharedPreferences.
 */
public class ACacheHelper {

    private static final String NAME = "app_cache";

    private static SharedPreferences sp() {
        return MyApplication.getAppContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    /**
     * An absent key reads as -1, the value stored for "no user".
     */
    public static int getInt(String key) {
        return sp().getInt(key, -1);
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }
}
