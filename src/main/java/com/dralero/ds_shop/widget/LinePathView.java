/*
 * Signature drawing where finished strokes are burned into an offscreen bitmap and only the stroke
 * in progress lives in path. onDraw paints the bitmap and then the live path over it. The bitmap
 * is created in onSizeChanged, so until the view has a size, strokes and clears are not stored and
 * the listener hears nothing. When a finger lifts, the stroke is drawn into the bitmap, path is
 * emptied, and the listener gets a frozen copy.
 */
package com.dralero.ds_shop.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Signature pad: the finger draws lines; after each stroke, and after clear, the listener gets a
 * copy of the drawing.
 */
public class LinePathView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * Holds every committed stroke on the background colour; null until the view first gets a
     * non-zero size.
     */
    private Bitmap cacheBitmap;
    private Canvas cacheCanvas;
    private int bgColor = Color.WHITE;
    /**
     * Previous touch point, used as the curve's control point on the next move.
     */
    private float lastX, lastY;
    private TouchListener touchListener;

    public LinePathView(Context context) {
        this(context, null);
    }

    public LinePathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Defaults of 10 px round black strokes, which init replaces.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(10);
        paint.setColor(Color.BLACK);
    }

    /**
     * Pen width in pixels, background and pen as colour resources.
     */
    public void init(float penWidth, int bgColorRes, int penColorRes) {
        paint.setStrokeWidth(penWidth);
        paint.setColor(ContextCompat.getColor(getContext(), penColorRes));
        bgColor = ContextCompat.getColor(getContext(), bgColorRes);
        // Fills the whole cached bitmap with the new background, covering what it held; skipped
        // while a stroke is in progress so it does not paint over the live stroke.
        if (cacheCanvas != null && path.isEmpty()) {
            cacheCanvas.drawColor(bgColor);
        }
        invalidate();
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    /**
     * Wipes the drawing.
     */
    public void clear() {
        path.reset();
        // Without a bitmap there is nothing to wipe or send, so the listener is told only once the
        // view has a size.
        if (cacheCanvas != null) {
            cacheCanvas.drawColor(bgColor);
            notifyListener();
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Bitmap.createBitmap throws on zero or negative dimensions, so sizes such as 0 during
        // layout are ignored.
        if (w <= 0 || h <= 0) return;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(bgColor);
        // Copies the old drawing in at the top-left so strokes survive a resize; on shrinking, the
        // part outside the new size is cut off.
        if (cacheBitmap != null) {
            canvas.drawBitmap(cacheBitmap, 0, 0, null);
        }
        cacheBitmap = bitmap;
        cacheCanvas = canvas;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cacheBitmap != null) {
            canvas.drawBitmap(cacheBitmap, 0, 0, null);
        }
        canvas.drawPath(path, paint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops scrolling parents from taking the gesture halfway through a stroke.
                getParent().requestDisallowInterceptTouchEvent(true);
                path.reset();
                path.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // Smooths the line: the previous point is the control point and the midpoint is
                // the end. From (0,0) to (10,20), the curve ends at (5,10).
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Extends the curve to the finger's last point, which the midpoint curves stop
                // short of.
                path.lineTo(x, y);
                if (cacheCanvas != null) {
                    cacheCanvas.drawPath(path, paint);
                }
                path.reset();
                notifyListener();
                break;
            default:
                break;
        }
        // Updated after every action, including DOWN, so the first MOVE curves from the touch-down
        // point.
        lastX = x;
        lastY = y;
        invalidate();
        // Returning true keeps the MOVE and UP events of the gesture coming to this view.
        return true;
    }

    private void notifyListener() {
        if (touchListener != null && cacheBitmap != null) {
            // An immutable copy, so later strokes drawn into cacheBitmap do not change what the
            // listener holds.
            touchListener.onTouch(cacheBitmap.copy(Bitmap.Config.ARGB_8888, false));
        }
    }

    public interface TouchListener {
        void onTouch(Bitmap bitmap);
    }
}
