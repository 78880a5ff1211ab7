// Stands in for the maker's UI kit (not served), which places it in Material's package: an AppBarLayout with a
// divider line along its bottom.
package com.google.android.material.appbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

public class COUIDividerAppBarLayout extends AppBarLayout {

    private final Paint dividerPaint = new Paint();

    public COUIDividerAppBarLayout(Context context) {
        this(context, null);
    }

    public COUIDividerAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dividerPaint.setColor(0x1F000000);
        setWillNotDraw(false);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        float height = Math.max(1f, getResources().getDisplayMetrics().density * 0.33f);
        canvas.drawRect(0, getHeight() - height, getWidth(), getHeight(), dividerPaint);
    }
}
