package com.dralero.ds_shop.widget.recyclerviewhelper;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Blank space around list items, in pixels; the list's background shows through.
 */
public class MyItemDecoration extends RecyclerView.ItemDecoration {

    private final int left, top, right, bottom, firstTop, lastBottom;

    /**
     * space below every item.
     */
    public MyItemDecoration(int space) {
        this(0, 0, 0, space, 0, 0);
    }

    /**
     * left, top, right, bottom around every item; firstTop above the first item and lastBottom
     * below the last one, on top of that.
     */
    public MyItemDecoration(int left, int top, int right, int bottom, int firstTop, int lastBottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.firstTop = firstTop;
        this.lastBottom = lastBottom;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        outRect.set(left, top, right, bottom);
        if (position == 0) outRect.top += firstTop;
        if (position != RecyclerView.NO_POSITION && position == count - 1) outRect.bottom += lastBottom;
    }
}
