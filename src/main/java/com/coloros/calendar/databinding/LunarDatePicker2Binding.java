/*
 * Binds a layout whose root is itself a lunar date picker, so there are no children to look up.
 * Both fields refer to the same picker object, and bind only checks that a view was given at all.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garberex.appcompat.picker.COUILunarDatePicker;
import com.oplus.calendar.R;

public final class LunarDatePicker2Binding implements ViewBinding {
    @NonNull
    public final COUILunarDatePicker lunarTimePicker;
    @NonNull
    private final COUILunarDatePicker rootView;

    /**
     * rootView and lunarTimePicker are set to the same instance by bind; getRoot and the public
     * field are two names for one picker.
     */
    private LunarDatePicker2Binding(@NonNull COUILunarDatePicker cOUILunarDatePicker, @NonNull COUILunarDatePicker cOUILunarDatePicker2) {
        this.rootView = cOUILunarDatePicker;
        this.lunarTimePicker = cOUILunarDatePicker2;
    }

    @NonNull
    public static LunarDatePicker2Binding bind(@NonNull View view) {
        if (view != null) {
            // Unlike the other bindings, there is no id search here: the given view is cast
            // directly, so a view of another type fails with ClassCastException rather than the
            // null-view message.
            COUILunarDatePicker cOUILunarDatePicker = (COUILunarDatePicker) view;
            return new LunarDatePicker2Binding(cOUILunarDatePicker, cOUILunarDatePicker);
        }
        throw new NullPointerException("rootView");
    }

    @NonNull
    public static LunarDatePicker2Binding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static LunarDatePicker2Binding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflated detached; when z is true, viewGroup must be non-null for addView.
        View inflate = layoutInflater.inflate(R.layout.lunar_date_picker2, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public COUILunarDatePicker getRoot() {
        return this.rootView;
    }
}
