// Stands in for the maker's UI kit (not served): a bottom sheet that shows COUIPanelFragment pages, the main
// page first, others in its place.
package com.garberex.appcompat.panel;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class COUIBottomSheetDialogFragment extends BottomSheetDialogFragment {

    private static final int CONTAINER_ID = 0x0EF00001;

    private Fragment mainPanelFragment;
    private boolean draggable = true;

    public void setMainPanelFragment(Fragment fragment) {
        mainPanelFragment = fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new COUIBottomSheetDialog(requireContext(), getTheme());
    }

    @Override
    public void onStart() {
        super.onStart();
        // The sheet's behaviour exists once the dialog shows its content.
        setDraggable(draggable);
    }

    /** Whether the user may drag the sheet up and down. */
    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
        if (getBottomSheetDialog() != null) {
            getBottomSheetDialog().getBehavior().setDraggable(draggable);
        }
    }

    /** The sheet's dialog once it is created, else null. */
    public COUIBottomSheetDialog getBottomSheetDialog() {
        return getDialog() instanceof COUIBottomSheetDialog ? (COUIBottomSheetDialog) getDialog() : null;
    }

    /** Closes the sheet; the stand-in has no closing animation to skip. */
    public void dismiss(boolean withAnimation) {
        dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(requireContext());
        frame.setId(CONTAINER_ID);
        return frame;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mainPanelFragment != null && !mainPanelFragment.isAdded()) {
            getChildFragmentManager().beginTransaction().add(CONTAINER_ID, mainPanelFragment).commitNow();
            applyDragListener(mainPanelFragment);
        }
    }

    /** Shows the page in place of the visible one, which stays behind it. */
    public void replacePanelFragment(Fragment fragment) {
        androidx.fragment.app.FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (Fragment shown : getChildFragmentManager().getFragments()) {
            if (shown != fragment && shown.isVisible()) {
                transaction.hide(shown);
            }
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(CONTAINER_ID, fragment);
        }
        transaction.commit();
        applyDragListener(fragment);
    }

    /** Shows the main page again and drops the pages shown after it. */
    public void backToFirstPanel() {
        androidx.fragment.app.FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (Fragment shown : getChildFragmentManager().getFragments()) {
            if (shown != mainPanelFragment) {
                transaction.remove(shown);
            }
        }
        if (mainPanelFragment != null && mainPanelFragment.isAdded()) {
            transaction.show(mainPanelFragment);
        }
        transaction.commit();
        if (mainPanelFragment != null) {
            applyDragListener(mainPanelFragment);
        }
    }

    private void applyDragListener(Fragment page) {
        if (getDialog() instanceof COUIBottomSheetDialog && page instanceof COUIPanelFragment
                && ((COUIBottomSheetDialog) getDialog()).getBehavior() instanceof COUIBottomSheetBehavior) {
            ((COUIBottomSheetBehavior<?>) ((COUIBottomSheetDialog) getDialog()).getBehavior())
                    .setPanelDragListener(((COUIPanelFragment) page).getPanelDragListener());
        }
    }
}
