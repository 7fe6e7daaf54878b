package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for AVLoadingIndicatorView 2.x (not on Maven Central): draws the
 * "BallSpinFadeLoaderIndicator" look (eight dots in a ring, fading and shrinking in turn, one
 * turn per second), the one indicator the app names, and keeps turning for as long as it is
 * drawn (a hidden view is not drawn, so it stops).
 */
public class AVLoadingIndicatorView extends View {
    private static final int DOTS = 8;
    private static final long TURN_MS = 1000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xffffffff);
    }

    /** Only "BallSpinFadeLoaderIndicator" is drawn by this stand-in. */
    public void setIndicator(String indicatorName) {
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.round(48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float dotRadius = size / 10;
        float ringRadius = size / 2 - dotRadius;
        float phase = (SystemClock.uptimeMillis() % TURN_MS) / (float) TURN_MS;
        for (int i = 0; i < DOTS; i++) {
            double angle = 2 * Math.PI * i / DOTS;
            // the lead dot is full size and opaque; the ones behind it fade and shrink
            float age = ((phase * DOTS - i) % DOTS + DOTS) % DOTS / DOTS;
            float strength = 1 - age * 0.7f;
            paint.setAlpha(Math.round(255 * strength));
            canvas.drawCircle(centerX + (float) (ringRadius * Math.cos(angle)),
                    centerY + (float) (ringRadius * Math.sin(angle)), dotRadius * strength, paint);
        }
        postInvalidateOnAnimation();
    }
}
