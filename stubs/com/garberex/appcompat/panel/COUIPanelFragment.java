// Stands in for the maker's UI kit (not served): one page of a COUIBottomSheetDialogFragment, with a drag view,
// a toolbar and a content view that the page fills in initView; it can take the sheet's key and back events.
package com.garberex.appcompat.panel;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.activity.ComponentDialog;
import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.garberex.appcompat.toolbar.COUIToolbar;

public class COUIPanelFragment extends Fragment {

    private COUIPanelContentLayout panelView;
    private COUIBottomSheetBehavior.OnPanelDragListener panelDragListener;
    private DialogInterface.OnKeyListener dialogOnKeyListener;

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

    /** The key listener of the sheet that shows this page. */
    public void setDialogOnKeyListener(DialogInterface.OnKeyListener listener) {
        dialogOnKeyListener = listener;
        Dialog dialog = getParentDialog();
        if (dialog != null) {
            dialog.setOnKeyListener(listener);
        }
    }

    /** Runs the action instead of closing the sheet on a back gesture, while this page lives. */
    public void setOnBackInvokedLocalListener(Runnable action) {
        Dialog dialog = getParentDialog();
        if (dialog instanceof ComponentDialog) {
            ((ComponentDialog) dialog).getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    action.run();
                }
            });
        }
    }

    /** The key listener this page set on its sheet, for the sheet to put back when the page shows again. */
    public DialogInterface.OnKeyListener getDialogOnKeyListener() {
        return dialogOnKeyListener;
    }

    /** The sheet no longer shows this page (isShowOnFirstPanel: the page was the sheet's first). */
    public void onHide(Boolean isShowOnFirstPanel) {
    }

    /** The sheet drops this page for good. */
    public void onAbandon(Boolean isShowOnFirstPanel) {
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
        Dialog dialog = getParentDialog();
        return dialog instanceof COUIBottomSheetDialog ? (COUIBottomSheetDialog) dialog : null;
    }

    private Dialog getParentDialog() {
        Fragment parent = getParentFragment();
        return parent instanceof DialogFragment ? ((DialogFragment) parent).getDialog() : null;
    }
}
