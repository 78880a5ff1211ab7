/*
 * Wraps the title_tab_layout_text layout, whose root is a single TextView with no children to look
 * up. inflate creates it detached, adds it to the parent only when attachToParent is true, and
 * bind wraps the root after a null check.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.oplus.calendar.R;

public final class TitleTabLayoutTextBinding implements ViewBinding {

    @NonNull
    private final TextView rootView;

    private TitleTabLayoutTextBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static TitleTabLayoutTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TitleTabLayoutTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to addView below. A null parent with attachToParent true makes that
        // call throw a NullPointerException.
        View root = inflater.inflate(R.layout.title_tab_layout_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TitleTabLayoutTextBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the layout's root view is not a TextView.
        return new TitleTabLayoutTextBinding((TextView) rootView);
    }
}
