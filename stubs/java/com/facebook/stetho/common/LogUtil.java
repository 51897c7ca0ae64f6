// Stand-in for Stetho's LogUtil: writes to android.util.Log.
package com.facebook.stetho.common;

import android.util.Log;

public final class LogUtil {

    private static final String TAG = "LogUtil";

    private LogUtil() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
