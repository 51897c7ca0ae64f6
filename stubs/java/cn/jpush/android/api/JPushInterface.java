// Stands in for JPush's Android API (cn.jpush.android.api.JPushInterface), which registers the
// device with JPush's push servers. Here the alias is only kept in memory, and sendMessage stands
// in for those servers: a custom message sent to the alias that this device set reaches the app as
// the broadcast that the SDK sends to the app's receivers (ACTION_MESSAGE_RECEIVED).
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

public class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_CONTENT_TYPE = "cn.jpush.android.CONTENT_TYPE";

    private static String alias;

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
    }

    /**
     * A custom message from the push servers to the alias; returns whether this device took it
     * (only while it has that alias).
     */
    public static boolean sendMessage(Context context, String toAlias, String contentType, String message) {
        if (alias == null || !alias.equals(toAlias)) {
            return false;
        }
        Intent intent = new Intent(ACTION_MESSAGE_RECEIVED)
                .addCategory(context.getPackageName())
                .setPackage(context.getPackageName())
                .putExtra(EXTRA_CONTENT_TYPE, contentType)
                .putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
        return true;
    }
}
