// Stands in for the maker's UI kit (not served): a row of dots, one for each page, the current one filled.
package com.garberex.appcompat.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class COUIPageIndicator2 extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private int dotsCount;
    private int currentPosition;

    public COUIPageIndicator2(Context context) {
        this(context, null);
    }

    public COUIPageIndicator2(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = context.getResources().getDisplayMetrics().density * 3;
    }

    public void setDotsCount(int count) {
        dotsCount = count;
        requestLayout();
        invalidate();
    }

    public void setCurrentPosition(int position) {
        currentPosition = position;
        invalidate();
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        setCurrentPosition(position);
    }

    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = Math.round(dotsCount * radius * 4);
        int height = Math.round(radius * 4);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float start = (getWidth() - dotsCount * radius * 4) / 2f + radius * 2;
        for (int i = 0; i < dotsCount; i++) {
            paint.setColor(i == currentPosition ? 0xFF2F6BFF : 0x33000000);
            canvas.drawCircle(start + i * radius * 4, getHeight() / 2f, radius, paint);
        }
    }
}
