// Stands in for the maker's UI kit (not served): Material's BottomSheetDialog, with a drag handle above its
// content and a COUIBottomSheetBehavior.
package com.garberex.appcompat.panel;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class COUIBottomSheetDialog extends BottomSheetDialog {

    private final COUIDraggableVerticalLinearLayout dragableLinearLayout;
    private View contentView;
    private COUIBottomSheetBehavior<android.widget.FrameLayout> couiBehavior;
    private boolean showInMaxHeight;
    private boolean cancelable = true;
    private int navColor;
    private View.OnTouchListener outSideViewTouchListener;

    public COUIBottomSheetDialog(@NonNull Context context, int theme) {
        super(context, theme);
        dragableLinearLayout = new COUIDraggableVerticalLinearLayout(getContext());
    }

    @Override
    public void setContentView(@NonNull View view) {
        contentView = view;
        dragableLinearLayout.setContent(view);
        if (dragableLinearLayout.getParent() == null) {
            super.setContentView(dragableLinearLayout);
            installBehavior();
            installOutSideViewTouchListener();
        }
    }

    @Override
    public void setContentView(int layoutResId) {
        setContentView(LayoutInflater.from(getContext()).inflate(layoutResId, null));
    }

    /** The sheet's own behaviour replaces Material's one, and closes the dialog when the sheet is hidden. */
    private void installBehavior() {
        View sheet = findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (sheet == null || !(sheet.getLayoutParams() instanceof CoordinatorLayout.LayoutParams)) {
            return;
        }
        BottomSheetBehavior<android.widget.FrameLayout> material = super.getBehavior();
        couiBehavior = new COUIBottomSheetBehavior<>();
        // It keeps the dialog's peek height (none would leave the sheet below the screen) and the state asked for so far.
        couiBehavior.setPeekHeight(material.getPeekHeight());
        couiBehavior.setState(material.getState());
        couiBehavior.setHideable(cancelable);
        couiBehavior.setSkipCollapsed(showInMaxHeight);
        couiBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    cancel();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
        ((CoordinatorLayout.LayoutParams) sheet.getLayoutParams()).setBehavior(couiBehavior);
    }

    /** Touches on the dimmed area around the sheet go to the listener; returning true keeps them from closing it. */
    public void setOutSideViewTouchListener(View.OnTouchListener listener) {
        outSideViewTouchListener = listener;
        installOutSideViewTouchListener();
    }

    private void installOutSideViewTouchListener() {
        View outside = findViewById(com.google.android.material.R.id.touch_outside);
        if (outside != null && outSideViewTouchListener != null) {
            outside.setOnTouchListener(outSideViewTouchListener);
        }
    }

    /** The colour of the navigation bar while the sheet is shown. */
    /** The colour over the screen outside the sheet; its alpha dims the screen. */
    public void setOutsideMaskColor(int color) {
        if (getWindow() != null) {
            getWindow().setDimAmount(android.graphics.Color.alpha(color) / 255f);
        }
    }

    public void setNavColor(int color) {
        navColor = color;
        if (getWindow() != null) {
            getWindow().setNavigationBarColor(color);
        }
    }

    public int getNavColor() {
        return navColor;
    }

    /** Nudges the sheet up and back, to show that a touch or a back press did not close it. */
    public void doFeedbackAnimation() {
        float lift = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getContext().getResources().getDisplayMetrics());
        dragableLinearLayout.animate().translationY(-lift).setDuration(120)
                .withEndAction(() -> dragableLinearLayout.animate().translationY(0).setDuration(180).start())
                .start();
    }

    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        this.cancelable = cancelable;
        if (couiBehavior != null) {
            couiBehavior.setHideable(cancelable);
        }
    }

    @NonNull
    @Override
    public BottomSheetBehavior<android.widget.FrameLayout> getBehavior() {
        return couiBehavior != null ? couiBehavior : super.getBehavior();
    }

    public View getContentView() {
        return contentView;
    }

    public COUIDraggableVerticalLinearLayout getDragableLinearLayout() {
        return dragableLinearLayout;
    }

    /** With true the sheet opens at its full height. */
    public void setIsShowInMaxHeight(boolean maxHeight) {
        showInMaxHeight = maxHeight;
        getBehavior().setSkipCollapsed(maxHeight);
        if (maxHeight) {
            getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /** On a tiny screen the sheet fills the width of the window. */
    public void setIsInTinyScreen(boolean tiny, boolean animate) {
        if (tiny && getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
