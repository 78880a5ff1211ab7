// Stands in for the maker's UI kit (not served): a side pane beside the main content (AndroidX's
// SlidingPaneLayout), with the icon button that opens and closes the pane.
package com.garberex.appcompat.sidepane;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import androidx.slidingpanelayout.widget.SlidingPaneLayout;

public class COUISidePaneLayout extends SlidingPaneLayout {

    /** The pane's toggle; the app enables and disables it (by reflection, under this name). */
    private ImageButton mIconButton;

    public COUISidePaneLayout(Context context) {
        super(context);
        initIconButton(context);
    }

    public COUISidePaneLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initIconButton(context);
    }

    private void initIconButton(Context context) {
        mIconButton = new ImageButton(context);
        mIconButton.setImageResource(android.R.drawable.ic_menu_sort_by_size);
        mIconButton.setOnClickListener(v -> {
            if (isOpen()) {
                closePane();
            } else {
                openPane();
            }
        });
    }
}
