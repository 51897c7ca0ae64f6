// Stands in for GSYVideoPlayer's Debuger (com.shuyu.gsyvideoplayer.utils): logs to android.util.Log.
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

public class Debuger {
    public static void printfError(String message) {
        Log.e("GSYVideo", message);
    }
}
