/*
 * The abstract getItemOffsets(position) is asked twice per item: once to reserve space and again
 * in onDraw to paint it. Returning the same Decoration values both times keeps the painted bands
 * on the reserved space. A null result reserves nothing and paints nothing.
 */
package com.dralero.ds_shop.widget.recyclerviewhelper;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dralero.ds_shop.app.MyApplication;

/**
 * Item decoration decided per position: the subclass returns the space around each item
 * (in pixels) and a Decoration that paints it.
 */
public abstract class UniversalItemDecoration extends RecyclerView.ItemDecoration {

    public abstract Decoration getItemOffsets(int position);

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Items with no adapter position, such as one being removed, get no space.
        Decoration decoration = position == RecyclerView.NO_POSITION ? null : getItemOffsets(position);
        if (decoration != null) {
            outRect.set(decoration.left, decoration.top, decoration.right, decoration.bottom);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) continue;
            Decoration decoration = getItemOffsets(position);
            if (decoration == null) continue;
            // Adds translation so the painted bands follow items as they animate.
            int left = child.getLeft() + (int) child.getTranslationX();
            int top = child.getTop() + (int) child.getTranslationY();
            int right = child.getRight() + (int) child.getTranslationX();
            int bottom = child.getBottom() + (int) child.getTranslationY();
            // The left and right bands run from above the top space to below the bottom space,
            // covering the corners. An item at x 100..200 and y 0..50 with left 10 and top and
            // bottom 5 gets a left band (90,-5,100,55).
            if (decoration.left > 0) decoration.drawItemOffsets(c, left - decoration.left, top - decoration.top, left, bottom + decoration.bottom);
            if (decoration.right > 0) decoration.drawItemOffsets(c, right, top - decoration.top, right + decoration.right, bottom + decoration.bottom);
            // The top and bottom bands span only the item's width, so the corners are drawn once.
            if (decoration.top > 0) decoration.drawItemOffsets(c, left, top - decoration.top, right, top);
            if (decoration.bottom > 0) decoration.drawItemOffsets(c, left, bottom, right, bottom + decoration.bottom);
        }
    }

    /**
     * Space around one item, in pixels, and how it is painted.
     */
    public abstract static class Decoration {
        public int left, right, top, bottom;

        public abstract void drawItemOffsets(Canvas c, int left, int top, int right, int bottom);
    }

    /**
     * Paints the space in decorationColor (a colour value; transparent by default).
     */
    public static class ColorDecoration extends Decoration {
        /**
         * One Paint shared by every ColorDecoration, so the colour is set on each draw call, just
         * before drawing.
         */
        private static final Paint PAINT = new Paint(Paint.ANTI_ALIAS_FLAG);
        public int decorationColor = Color.TRANSPARENT;

        public ColorDecoration() {
        }

        /**
         * colorRes: a colour resource.
         */
        public ColorDecoration(int colorRes) {
            // The resource is resolved once, here, through the application context.
            decorationColor = ContextCompat.getColor(MyApplication.getAppContext(), colorRes);
        }

        @Override
        public void drawItemOffsets(Canvas c, int left, int top, int right, int bottom) {
            PAINT.setColor(decorationColor);
            c.drawRect(left, top, right, bottom, PAINT);
        }
    }
}
