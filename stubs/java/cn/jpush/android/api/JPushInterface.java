// Stands in for JPush's Android API (cn.jpush.android.api.JPushInterface), which registers the
// device with JPush's push servers. Here the alias is only kept in memory; no push arrives.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    private static String alias;

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
    }
}
