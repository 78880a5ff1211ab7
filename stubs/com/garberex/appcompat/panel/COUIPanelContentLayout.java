// Stands in for the maker's UI kit (not served): the layout of a bottom-sheet panel, a drag area, a toolbar
// and the panel's content, one below the other.
package com.garberex.appcompat.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.garberex.appcompat.toolbar.COUIToolbar;

public class COUIPanelContentLayout extends LinearLayout {

    private final FrameLayout drawLayout;
    private final View dragView;
    private final COUIToolbar toolbar;
    private final FrameLayout content;

    public COUIPanelContentLayout(Context context) {
        this(context, null);
    }

    public COUIPanelContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        drawLayout = new FrameLayout(context);
        dragView = new View(context);
        dragView.setBackgroundColor(0x33000000);
        drawLayout.addView(dragView, new FrameLayout.LayoutParams(Math.round(32 * density), Math.round(4 * density),
                Gravity.CENTER));
        addView(drawLayout, new LayoutParams(LayoutParams.MATCH_PARENT, Math.round(16 * density)));
        toolbar = new COUIToolbar(context);
        addView(toolbar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        content = new FrameLayout(context);
        content.setId(View.generateViewId());
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public FrameLayout getDrawLayout() {
        return drawLayout;
    }

    View getDragView() {
        return dragView;
    }

    COUIToolbar getToolbar() {
        return toolbar;
    }

    FrameLayout getContent() {
        return content;
    }

    /** With false the panel is as high as its content, not as high as the screen allows. */
    public void setLayoutAtMaxHeight(boolean atMaxHeight) {
        setMinimumHeight(atMaxHeight ? getResources().getDisplayMetrics().heightPixels * 2 / 3 : 0);
        requestLayout();
    }
}
