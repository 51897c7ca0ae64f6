/*
 * An image view that is measured as a square once it has a drawable: the height spec becomes
 * EXACTLY the width spec's size. Without a drawable, measuring is unchanged.
 */
package com.dralero.ds_shop.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 按图片比例显示
 */

public class MyImageView extends AppCompatImageView {
    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getDrawable() != null) {
            // A 360px width gives a 360px height. An UNSPECIFIED width spec can carry size 0,
            // which gives height 0.
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = width * 1;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
