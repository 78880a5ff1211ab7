// Stands in for the maker's UI kit (not served): a frame that can show a red dot (or a number) at its top end.
package com.garberex.appcompat.reddot;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class COUIRedDotFrameLayout extends FrameLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean shown;
    private int offsetX;
    private int offsetY;

    public COUIRedDotFrameLayout(Context context) {
        this(context, null);
    }

    public COUIRedDotFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        paint.setColor(0xFFFF3B30);
    }

    /** Shows the dot, offset from the top start; this frame draws a dot whatever the mode and text. */
    public void showReddot(int mode, String text, int offsetX, int offsetY) {
        shown = true;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        invalidate();
    }

    public void removeRedDot() {
        shown = false;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (shown) {
            float radius = getResources().getDisplayMetrics().density * 3;
            canvas.drawCircle(offsetX + radius, offsetY + radius, radius, paint);
        }
    }
}
