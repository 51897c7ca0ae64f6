/*
 * A RecyclerView whose height can be capped from XML: when the cap is positive, measuring replaces
 * the parent's height spec with an AT_MOST spec of the cap; otherwise it measures normally. The
 * one-argument constructor reads no attributes, so the cap stays 0 and no limit applies.
 */
package com.dralero.ds_shop.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.dralero.ds_shop.R;

public class MaxHeightRecyclerView extends RecyclerView {
    private int mMaxHeight;

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attributeSet) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.MaxHeightRecyclerView);
        // Index 0 is the styleable's first attribute, and the default is the field's initial 0. A
        // match_parent or wrap_content value comes back negative, so it also leaves the list
        // uncapped.
        mMaxHeight = obtainStyledAttributes.getLayoutDimension(0, this.mMaxHeight);
        obtainStyledAttributes.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (mMaxHeight > 0) {
            // The parent's own limit is dropped here: a 300px cap inside an 800px parent measures
            // at most 300px.
            super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST));
        }else{
            super.onMeasure(widthSpec, heightSpec);
        }
    }
}
