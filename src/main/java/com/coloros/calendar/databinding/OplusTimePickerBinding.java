/*
 * View binding for a layout whose root view is itself the time picker, so getRoot and the
 * timePicker field return the same object. Both inflate overloads build the view and hand it to
 * bind, which checks for null and casts. A root of any other type fails the cast with
 * ClassCastException.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garberex.appcompat.picker.COUITimeLimitPicker;
import com.oplus.calendar.R;

import androidx.viewbinding.ViewBinding;

public final class OplusTimePickerBinding implements ViewBinding {
    @NonNull
    private final COUITimeLimitPicker rootView;

    @NonNull
    public final COUITimeLimitPicker timePicker;

    private OplusTimePickerBinding(@NonNull COUITimeLimitPicker rootView,
            @NonNull COUITimeLimitPicker timePicker) {
        this.rootView = rootView;
        this.timePicker = timePicker;
    }

    @Override
    @NonNull
    public COUITimeLimitPicker getRoot() {
        return rootView;
    }

    @NonNull
    public static OplusTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OplusTimePickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is always inflated detached and added afterwards, so when attachToParent is
        // true, parent must be non-null.
        View root = inflater.inflate(R.layout.oplus_time_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OplusTimePickerBinding bind(@NonNull View rootView) {
        // A null view is rejected here because casting null would succeed and pass null into the
        // binding.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root is cast once and used for both fields, since the picker has no separate child.
        COUITimeLimitPicker timePicker = (COUITimeLimitPicker) rootView;

        return new OplusTimePickerBinding((COUITimeLimitPicker) rootView, timePicker);
    }
}
