// Stands in for the maker's UI kit (not served): the frame of a bottom sheet, a drag handle (drag view on a
// panel bar) above the sheet's content.
package com.garberex.appcompat.panel;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class COUIDraggableVerticalLinearLayout extends LinearLayout {

    private final FrameLayout panelBarView;
    private final View dragView;

    public COUIDraggableVerticalLinearLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        panelBarView = new FrameLayout(context);
        dragView = new View(context);
        dragView.setBackgroundColor(0x33000000);
        panelBarView.addView(dragView, new FrameLayout.LayoutParams(Math.round(32 * density), Math.round(4 * density),
                Gravity.CENTER));
        addView(panelBarView, new LayoutParams(LayoutParams.MATCH_PARENT, Math.round(16 * density)));
    }

    public View getDragView() {
        return dragView;
    }

    public View getPanelBarView() {
        return panelBarView;
    }

    /** Puts the view below the drag handle, in place of any earlier content. */
    void setContent(View content) {
        if (getChildCount() > 1) {
            removeViews(1, getChildCount() - 1);
        }
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
