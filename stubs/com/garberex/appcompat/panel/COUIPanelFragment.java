// Stands in for the maker's UI kit (not served): one page of a COUIBottomSheetDialogFragment, with a drag view,
// a toolbar and a content view that the page fills in initView.
package com.garberex.appcompat.panel;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.garberex.appcompat.toolbar.COUIToolbar;

public class COUIPanelFragment extends Fragment {

    private COUIPanelContentLayout panelView;
    private COUIBottomSheetBehavior.OnPanelDragListener panelDragListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        panelView = new COUIPanelContentLayout(requireContext());
        initView(panelView);
        return panelView;
    }

    /** Builds the page inside the panel; the content goes into getContentView(). */
    public void initView(View panelView) {
    }

    public COUIToolbar getToolbar() {
        return panelView != null ? panelView.getToolbar() : null;
    }

    public View getDragView() {
        return panelView != null ? panelView.getDragView() : null;
    }

    public View getContentView() {
        return panelView != null ? panelView.getContent() : null;
    }

    public int getContentResId() {
        return panelView != null ? panelView.getContent().getId() : View.NO_ID;
    }

    /** The drag handle of the sheet that shows this page, or null outside a COUIBottomSheetDialog. */
    public COUIDraggableVerticalLinearLayout getDraggableLinearLayout() {
        COUIBottomSheetDialog dialog = getSheetDialog();
        return dialog != null ? dialog.getDragableLinearLayout() : null;
    }

    public void setPanelDragListener(COUIBottomSheetBehavior.OnPanelDragListener listener) {
        panelDragListener = listener;
        COUIBottomSheetDialog dialog = getSheetDialog();
        if (dialog != null && dialog.getBehavior() instanceof COUIBottomSheetBehavior) {
            ((COUIBottomSheetBehavior<?>) dialog.getBehavior()).setPanelDragListener(listener);
        }
    }

    COUIBottomSheetBehavior.OnPanelDragListener getPanelDragListener() {
        return panelDragListener;
    }

    private COUIBottomSheetDialog getSheetDialog() {
        Fragment parent = getParentFragment();
        Dialog dialog = parent instanceof DialogFragment ? ((DialogFragment) parent).getDialog() : null;
        return dialog instanceof COUIBottomSheetDialog ? (COUIBottomSheetDialog) dialog : null;
    }
}
