/*
 * A DatePicker subclass that adds a private helper for recoloring the selection dividers of its
 * spinner wheels through reflection.
 */
package com.dralero.ds_shop.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.lang.reflect.Field;

/**
 * 自定义日期选择分隔线
 */

public class MyDatePickerDivider extends DatePicker {

    public MyDatePickerDivider(Context context) {
        super(context);
    }

    public MyDatePickerDivider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyDatePickerDivider(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Assumes the spinner layout: the picker's first child holds a LinearLayout whose children are
     * all NumberPickers, or the casts throw. For each wheel it finds NumberPicker's private
     * mSelectionDivider field by name and replaces it with a ColorDrawable of the parsed color.
     */
    private void setDatePickerDividerColor(DatePicker datePicker, String color) {
        // 获取 mSpinners
        LinearLayout llFirst = (LinearLayout) datePicker.getChildAt(0);
        LinearLayout mSpinners = (LinearLayout) llFirst.getChildAt(0);
        for (int i = 0; i < mSpinners.getChildCount(); i++) {
            NumberPicker picker = (NumberPicker) mSpinners.getChildAt(i);
            // getDeclaredFields lists only fields that NumberPicker itself declares. If no name
            // matches, the wheel is left unchanged.
            Field[] pickerFields = NumberPicker.class.getDeclaredFields();
            for (Field pf : pickerFields) {
                if (pf.getName().equals("mSelectionDivider")) {
                    pf.setAccessible(true);
                    try {
                        // Color.parseColor throws IllegalArgumentException for a color string it
                        // rejects. The catch below handles it, so that wheel keeps its divider and
                        // the loop goes on.
                        pf.set(picker, new ColorDrawable(Color.parseColor(color)));
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
    }
}
