package com.dralero.ds_shop.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.dralero.ds_shop.app.MyApplication;

/**
 * A long toast showing a layout, placed by gravity; the listener fills in its views. Call on
 * the main thread.
 */
public class ToastDialog {

    public static void showToastWithImg(int layoutId, int gravity, ToastViewListener listener) {
        Context context = MyApplication.getAppContext();
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setGravity(gravity, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        if (listener != null) {
            listener.setView(toast, view);
        }
        toast.show();
    }

    public interface ToastViewListener {
        void setView(Toast toast, View view);
    }
}
