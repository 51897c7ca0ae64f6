/*
 * Splits each gesture between the list and one row: onInterceptTouchEvent watches every event, and
 * once a drag is clearly horizontal it sets sliding and takes the gesture. onTouchEvent then moves
 * the row with scrollTo. On release a Scroller animates the row open or shut, and computeScroll
 * applies each frame to flingView. A velocity tracker is fed by both touch paths and released on
 * up or cancel.
 */
package com.dralero.ds_shop.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * RecyclerView whose rows slide left to uncover a menu. A row is a ViewGroup whose first child
 * fills the row and whose menu views (of fixed width) lie right of it, outside the row's
 * bounds; swiping scrolls the row by up to the menu's width. Touching another row closes the
 * open one.
 */
public class SlideRecyclerView extends RecyclerView {

    /**
     * Pixels per second, since velocity is computed per 1000 ms.
     */
    private static final int SNAP_VELOCITY = 600;

    private final int touchSlop;
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    /**
     * Row under the most recent touch-down, kept so its scroll offset can be closed or animated
     * later.
     */
    private ViewGroup flingView;
    /**
     * Recomputed on each touch-down for the row then under the finger.
     */
    private int menuWidth;
    private float downX, downY, lastX;
    /**
     * Set once a horizontal drag is intercepted; it makes onTouchEvent move the row instead of
     * scrolling the list.
     */
    private boolean sliding;

    public SlideRecyclerView(Context context) {
        this(context, null);
    }

    public SlideRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    /**
     * Slides the open row back.
     */
    public void closeMenu() {
        if (flingView != null && flingView.getScrollX() != 0) {
            scroller.startScroll(flingView.getScrollX(), 0, -flingView.getScrollX(), 0, 300);
            invalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        trackVelocity(e);
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Jumps a running open or close animation to its end, so the row is not left stuck
                // partway.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                    if (flingView != null) flingView.scrollTo(scroller.getFinalX(), 0);
                }
                downX = lastX = x;
                downY = y;
                View row = findChildViewUnder(x, y);
                if (flingView != null && flingView != row && flingView.getScrollX() != 0) {
                    closeMenu();
                    // Taking the down here keeps the tap from reaching the touched row; the rest
                    // of the gesture goes to the list's own handling because sliding stays false.
                    return true;
                }
                // Touching the same row keeps flingView. Touching empty space, or a view that is
                // not a ViewGroup, leaves it null.
                if (row != flingView) {
                    flingView = row instanceof ViewGroup ? (ViewGroup) row : null;
                }
                menuWidth = menuWidth(flingView);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - downX;
                float dy = y - downY;
                // Needs a row with a menu and a drag longer than the slop and wider than tall.
                // With slop 16, dx -20 and dy 5 start a slide.
                if (flingView != null && menuWidth > 0 && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    sliding = true;
                    // Resets the reference point, so the row moves from here and does not jump by
                    // the slop distance.
                    lastX = x;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                releaseVelocity();
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!sliding || flingView == null) {
            return super.onTouchEvent(e);
        }
        trackVelocity(e);
        float x = e.getX();
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // A finger moving left gives a positive delta, which raises scrollX and uncovers
                // more menu. From scrollX 50, lastX 300 and x 280, the target is 70; with
                // menuWidth 60 it clamps to 60.
                int target = flingView.getScrollX() + (int) (lastX - x);
                flingView.scrollTo(Math.max(0, Math.min(menuWidth, target)), 0);
                lastX = x;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float vx = velocityTracker.getXVelocity();
                int scrollX = flingView.getScrollX();
                // A fast left fling opens the row, and a fast right fling closes it. Otherwise the
                // row opens when dragged past half the menu: with menuWidth 200, scrollX 120 and
                // vx 0 it opens to 200.
                boolean open = vx < -SNAP_VELOCITY || (vx <= SNAP_VELOCITY && scrollX > menuWidth / 2);
                int dest = open ? menuWidth : 0;
                scroller.startScroll(scrollX, 0, dest - scrollX, 0, 300);
                invalidate();
                sliding = false;
                releaseVelocity();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Runs on every draw pass; invalidate asks for the next frame until the Scroller reports
        // it is finished.
        if (scroller.computeScrollOffset() && flingView != null) {
            flingView.scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
    }

    /**
     * How far the row's children reach past its right edge.
     */
    private static int menuWidth(ViewGroup row) {
        if (row == null) return 0;
        int right = 0;
        for (int i = 0; i < row.getChildCount(); i++) {
            View child = row.getChildAt(i);
            // GONE children are skipped, so hidden menu items add no width.
            if (child.getVisibility() != View.GONE) right = Math.max(right, child.getRight());
        }
        // A row 1080 px wide with no padding, whose menu child ends at 1320, gives 240.
        return Math.max(0, right + row.getPaddingRight() - row.getWidth());
    }

    private void trackVelocity(MotionEvent e) {
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(e);
    }

    private void releaseVelocity() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
