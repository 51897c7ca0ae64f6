/*
 * Shows a two-button confirmation dialog from the dialog_delete layout, with the message as its
 * title text. Either button dismisses the dialog, and a null listener is allowed.
 */
package com.dralero.ds_shop.manager;

import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import com.dralero.ds_shop.R;
import com.dralero.ds_shop.utils.dialog.DialogUtils;

/**
 * 弹出框管理类
 */
public class DialogManager {

    public interface DialogListener {
        void comfig();
    }

    public static void showOnlyText(FragmentManager fragManager, String message, DialogListener listener) {
        DialogUtils.showDialog(fragManager, R.layout.dialog_delete, (viewHolder, dialog) -> {
            TextView tvTitle = viewHolder.getView(R.id.tvTitle);
            tvTitle.setText(message);
            viewHolder.getView(R.id.btnCancel).setOnClickListener(view1 -> dialog.dismiss());
            // Only the confirm button calls the listener, and it does so after the dialog is
            // dismissed.
            viewHolder.getView(R.id.btnComfig).setOnClickListener(view1 -> {
                dialog.dismiss();
                if (listener != null) {
                    listener.comfig();
                }
            });
        });
    }
}
