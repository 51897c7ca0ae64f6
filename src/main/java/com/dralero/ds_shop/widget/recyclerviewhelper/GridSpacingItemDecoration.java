/*
 * Returns the same four insets for every item, whatever its position, so adjacent cells add their
 * sides together. With left and right of 8, columns are 16 px apart and the outer edges get 8.
 */
package com.dralero.ds_shop.widget.recyclerviewhelper;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The same space, in pixels, on each side of every grid cell.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int left, top, right, bottom;

    public GridSpacingItemDecoration(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(left, top, right, bottom);
    }
}
