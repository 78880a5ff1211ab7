/*
 * Wraps the picker_view_animate_layout views for view binding. inflate creates the layout, and
 * bind looks up the two required children by id before building the holder, throwing if either is
 * absent. The root must be a FrameLayout, because bind casts it.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.calendar.ui.widget.TriangleShape;
import com.oplus.calendar.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PickerViewAnimateLayoutBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final TriangleShape animatedPickerIcon;
    public final ConstraintLayout pickerViewWrapper;
    private PickerViewAnimateLayoutBinding(FrameLayout rootView,
            TriangleShape animatedPickerIcon, ConstraintLayout pickerViewWrapper) {
        this.rootView = rootView;
        this.animatedPickerIcon = animatedPickerIcon;
        this.pickerViewWrapper = pickerViewWrapper;
    }
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
    public static PickerViewAnimateLayoutBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the XML root's layout parameters are not
        // applied.
        return inflate(inflater, null, false);
    }
    public static PickerViewAnimateLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The view is always inflated detached and added afterwards, so the binding's root is the
        // inflated layout rather than the parent. parent must be non-null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.picker_view_animate_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    public static PickerViewAnimateLayoutBinding bind(View rootView) {
                int id;
        // id is updated before each lookup, so after a break it holds the id of the first view not
        // found. The labelled block then skips the constructor and falls through to the exception.
        missingId: {
            id = R.id.animated_picker_icon;
            TriangleShape animatedPickerIcon = ViewBindings.findChildViewById(rootView, id);
            if (animatedPickerIcon == null) {
                break missingId;
            }
            id = R.id.picker_view_wrapper;
            ConstraintLayout pickerViewWrapper = ViewBindings.findChildViewById(rootView, id);
            if (pickerViewWrapper == null) {
                break missingId;
            }
            return new PickerViewAnimateLayoutBinding((FrameLayout) rootView, animatedPickerIcon,
                    pickerViewWrapper);
        }
        // getResourceName turns the numeric id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
