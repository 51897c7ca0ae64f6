package com.dralero.ds_shop.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.dralero.ds_shop.app.MyApplication;

/**
 * Unread badge on the launcher icon.
 */
public class CornerMark {

    private static int count;

    /**
     * Counts one more unread message and sends the count to launchers that take the badge
     * broadcast.
     */
    public static void setCount() {
        count++;
        Context context = MyApplication.getAppContext();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launch != null ? launch.getComponent() : null;
        if (component == null) return;
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", component.getPackageName());
        intent.putExtra("badge_count_class_name", component.getClassName());
        context.sendBroadcast(intent);
    }
}
