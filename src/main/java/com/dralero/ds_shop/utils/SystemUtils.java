/*
 * Copies text to the system clipboard through the application context, so it works without a
 * screen, and confirms with a toast.
 */
package com.dralero.ds_shop.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.dralero.ds_shop.app.MyApplication;

public class SystemUtils {

    /**
     * Puts the text on the clipboard and tells the user.
     */
    public static void copy(String text) {
        ClipboardManager cm = (ClipboardManager) MyApplication.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // When no clipboard service is available, nothing is copied and no toast is shown.
        if (cm == null) return;
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
        ToastUtils.show("复制成功");
    }
}
