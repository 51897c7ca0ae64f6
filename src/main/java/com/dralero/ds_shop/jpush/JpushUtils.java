package com.dralero.ds_shop.jpush;

import cn.jpush.android.api.JPushInterface;

import com.dralero.ds_shop.app.MyApplication;

/**
 * Ties JPush pushes to the signed-in user: the user id is the device's alias, and 0 (signed out)
 * removes it.
 */
public class JpushUtils {
    private static int sequence;

    public static void setAliass(int userId) {
        sequence++;
        if (userId == 0) {
            JPushInterface.deleteAlias(MyApplication.getAppContext(), sequence);
        } else {
            JPushInterface.setAlias(MyApplication.getAppContext(), sequence, String.valueOf(userId));
        }
    }
}
