/*
 * A ProgressBar that draws its percentage in white over the bar, ending where the filled part
 * ends. setProgress refreshes the text before the bar updates, and onDraw draws the bar first and
 * then places the text.
 */
package com.dralero.ds_shop.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.dralero.ds_shop.widget.util.DensityUtil;

/**
 * 自定义进度条，在进度末端显示百分数
 */

public class MyProgress extends ProgressBar {
    Paint mPaint;
    String text;

    public MyProgress(Context context) {
        super(context);
        System.out.println("1");
        initText();
    }

    public MyProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        System.out.println("2");
        initText();
    }

    public MyProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        System.out.println("3");
        initText();
    }

    @Override
    public synchronized void setProgress(int progress) {
        setText(progress);
        super.setProgress(progress);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect rect = new Rect();
        // In this class only setProgress sets text, so text must be non-null before the first
        // draw.
        mPaint.getTextBounds(this.text, 0, this.text.length(), rect);
// 获得字体的大小和位置，用来把字体居中显示
        int x = (int) (getWidth() * ((double) getProgress() / getMax()));
        float textWidth = mPaint.measureText(this.text);
        int start = 0;
// 如果字体的宽度小于进度的长度就显示在进度末端，否则就居左
        if (textWidth < x) {
            start = x - (int) textWidth;
        }

        // The text bounds' centerY is usually negative, since glyphs sit above the baseline, so
        // subtracting it centres the text vertically.
        int y = getHeight() / 2 - rect.centerY();

        canvas.drawText(this.text, start, y, mPaint);
    }

    private void initText() {
        this.mPaint = new Paint();
        this.mPaint.setTextSize(DensityUtil.dip2px(getContext(), 15));
        this.mPaint.setColor(Color.WHITE);
    }

    private void setText() {
        setText(getProgress());
    }

    private void setText(int progress) {
        // The cast truncates toward zero: progress 2 of max 3 gives 66%.
        int i = (int) ((double) progress / getMax() * 100.0);
        this.text = i + "%";
    }
}
