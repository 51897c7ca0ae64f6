/*
 * A BottomSheetDialog subclass whose constructors only pass through, adding no behaviour of its
 * own.
 */
package com.dralero.ds_shop.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;

/**
 * The app's bottom sheet dialog.
 */
public class BottomSheetDialogX extends BottomSheetDialog {

    public BottomSheetDialogX(@NonNull Context context) {
        super(context);
    }

    /**
     * theme is a style resource id passed on to BottomSheetDialog, which uses its default
     * bottom-sheet theme when it is 0.
     */
    public BottomSheetDialogX(@NonNull Context context, int theme) {
        super(context, theme);
    }
}
