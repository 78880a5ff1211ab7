// Stands in for the maker's UI kit (not served): the frame of a bottom sheet, a drag handle (drag view on a
// panel bar) above the sheet's content.
package com.garberex.appcompat.panel;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class COUIDraggableVerticalLinearLayout extends LinearLayout {

    private final FrameLayout panelBarView;
    private final View dragView;
    private LinearLayout bottomBar;

    public COUIDraggableVerticalLinearLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // The sheet's surface: the theme's background colour, under the handle and the content.
        TypedValue surface = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorBackground, surface, true);
        setBackgroundColor(surface.data);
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

    /**
     * Puts a bar of buttons below the content: negative (android.R.id.button2), neutral (button3) and positive
     * (button1), each only when its text is given; side by side, or one above another when vertical.
     */
    public void setUpBottomBar(boolean vertical, String negativeText, OnClickListener negativeListener,
            String neutralText, OnClickListener neutralListener, String positiveText, OnClickListener positiveListener) {
        if (bottomBar != null) {
            removeView(bottomBar);
        }
        bottomBar = new LinearLayout(getContext());
        bottomBar.setOrientation(vertical ? VERTICAL : HORIZONTAL);
        addBarButton(android.R.id.button2, negativeText, negativeListener, vertical);
        addBarButton(android.R.id.button3, neutralText, neutralListener, vertical);
        addBarButton(android.R.id.button1, positiveText, positiveListener, vertical);
        addView(bottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private void addBarButton(int id, String text, OnClickListener listener, boolean vertical) {
        if (text == null) {
            return;
        }
        Button button = new Button(getContext());
        button.setId(id);
        button.setText(text);
        button.setOnClickListener(listener);
        bottomBar.addView(button, vertical
                ? new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                : new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    /** Puts the view below the drag handle, in place of any earlier content. */
    void setContent(View content) {
        if (getChildCount() > 1) {
            removeViews(1, getChildCount() - 1);
        }
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (bottomBar != null) {
            addView(bottomBar);
        }
    }
}
