// Stands in for the maker's UI kit (not served): a side pane beside the main content (AndroidX's
// SlidingPaneLayout), with the icon button that opens and closes the pane, over the window's top
// start corner. Here "open" means the side pane (the first child) shows, as the app reads it; the
// main content shows at start. The pane opens and closes by its button alone: drags over the content are
// left to the content's own pages.
package com.garberex.appcompat.sidepane;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.slidingpanelayout.widget.SlidingPaneLayout;

public class COUISidePaneLayout extends SlidingPaneLayout {

    /** The pane's toggle; the app enables and disables it (by reflection, under this name). */
    private ImageButton mIconButton;

    public COUISidePaneLayout(Context context) {
        super(context);
        initIconButton(context);
        setLockMode(LOCK_MODE_LOCKED);
        super.openPane();
    }

    public COUISidePaneLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initIconButton(context);
        setLockMode(LOCK_MODE_LOCKED);
        super.openPane();
    }

    /** Slides the main content away so that the side pane shows. */
    @Override
    public boolean openPane() {
        return super.closePane();
    }

    @Override
    public boolean closePane() {
        return super.openPane();
    }

    /** The side pane shows: slid out, or beside the content when both fit. */
    @Override
    public boolean isOpen() {
        return !isSlideable() || !super.isOpen();
    }

    /** Puts the toggle over the top start corner of the window's content, above both panes. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(() -> {
            if (mIconButton.getParent() == null && getParent() instanceof FrameLayout) {
                int size = Math.round(32 * getResources().getDisplayMetrics().density);
                ((FrameLayout) getParent()).addView(mIconButton, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.START));
            }
        });
    }

    private void initIconButton(Context context) {
        mIconButton = new ImageButton(context);
        mIconButton.setImageResource(android.R.drawable.ic_menu_sort_by_size);
        mIconButton.setScaleType(ImageButton.ScaleType.FIT_CENTER);
        mIconButton.setPadding(0, 0, 0, 0);
        mIconButton.setOnClickListener(v -> {
            if (isOpen()) {
                closePane();
            } else {
                openPane();
            }
        });
    }
}
