// Stands in for the maker's UI kit (not served): a bottom sheet behaviour whose pull-down can be handled by a
// listener (the sheet then stays open) instead of closing the sheet.
package com.garberex.appcompat.panel;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class COUIBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    private OnPanelDragListener panelDragListener;

    public COUIBottomSheetBehavior() {
        addBottomSheetCallback(new BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == STATE_DRAGGING && panelDragListener != null
                        && panelDragListener.onDragWhileEditing()) {
                    setState(STATE_EXPANDED);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
    }

    public void setPanelDragListener(OnPanelDragListener listener) {
        panelDragListener = listener;
    }

    public interface OnPanelDragListener {
        /** Returns true when the pull-down is handled and the sheet is to stay open. */
        boolean onDragWhileEditing();
    }
}
