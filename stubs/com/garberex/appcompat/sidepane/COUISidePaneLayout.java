// Stands in for the maker's UI kit (not served): a side pane beside the main content (AndroidX's
// SlidingPaneLayout), with the icon button that opens and closes the pane, at the start of the main
// content's toolbar row. Here "open" means the side pane (the first child) shows, as the app reads it; the
// main content shows at start. The pane opens and closes by its button alone: drags over the content are
// left to the content's own pages.
package com.garberex.appcompat.sidepane;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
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

    /** Puts the toggle over the start of the window's content, above both panes, in a 48dp slot at the row's start. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(() -> {
            if (mIconButton.getParent() == null && getParent() instanceof FrameLayout) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dp(32), dp(32), Gravity.TOP | Gravity.START);
                params.setMarginStart(dp(8));
                ((FrameLayout) getParent()).addView(mIconButton, params);
            }
        });
    }

    /** Centres the toggle on the row of the main content's toolbar, as the kit's pages place it. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        View toolbar = getChildCount() > 1 ? findToolbar(getChildAt(1)) : null;
        if (toolbar != null) {
            int[] at = new int[2];
            int[] own = new int[2];
            toolbar.getLocationInWindow(at);
            getLocationInWindow(own);
            mIconButton.setTranslationY(at[1] - own[1] + getTop() + (toolbar.getHeight() - dp(32)) / 2f);
        }
    }

    private static View findToolbar(View view) {
        if (view.getVisibility() != VISIBLE) {
            return null;
        }
        if (view instanceof Toolbar) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findToolbar(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private void initIconButton(Context context) {
        mIconButton = new ImageButton(context) {
            /** Turned off (on a page that offers no side pane), the toggle is not drawn over that page either. */
            @Override
            public void setEnabled(boolean enabled) {
                super.setEnabled(enabled);
                setVisibility(enabled ? VISIBLE : INVISIBLE);
            }
        };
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
