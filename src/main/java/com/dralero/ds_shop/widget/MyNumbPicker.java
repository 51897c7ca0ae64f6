/*
 * A NumberPicker that restyles its child text field as it is added, and can swap a picker's
 * divider drawable. All three addView overloads lead to the three-argument one, which adds the
 * child and then styles it, so the children NumberPicker adds internally are styled too.
 */
package com.dralero.ds_shop.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.dralero.ds_shop.R;

import java.lang.reflect.Field;

/**
 * 自定义的NumberPicker控件，为了改变分割线颜色，修改字体大小
 */

public class MyNumbPicker extends NumberPicker {

    public MyNumbPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyNumbPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyNumbPicker(Context context) {
        super(context);
    }

    @Override
    public void addView(View child) {
        // Passes null params and index -1 down the chain, so the child is appended at the end.
        addView(child, null);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        addView(child, -1, params);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        setNumberPicker(child);
    }

    /**
     * 设置NumberPicker
     * 作用 ：1、修改字体颜色
     * 2、修改字体大小*/
    public void setNumberPicker(View child) {
        // Only an EditText child changes. The 15 is in scaled pixels, the default unit of
        // setTextSize(float).
        if (child instanceof EditText) {
            EditText et = (EditText) child;
            et.setTextColor(ContextCompat.getColor(getContext(), R.color.colorText33));
            et.setTextSize(15);
        }
    }

    /**
     * Acts on the argument, not on this picker. It finds NumberPicker's private mSelectionDivider
     * field by name and replaces it with a light grey ColorDrawable. If the field is absent it
     * does nothing, and errors are only printed.
     */
    public void setNumberPickerDividerColor(NumberPicker numberPicker) {
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    pf.set(numberPicker, new ColorDrawable(Color.LTGRAY));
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
