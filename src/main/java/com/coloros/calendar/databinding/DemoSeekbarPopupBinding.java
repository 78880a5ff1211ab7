/*
 * Holds typed references to a small popup layout whose root is a FrameLayout containing one text
 * view. Callers either inflate the layout through an inflate overload or wrap an existing view
 * with bind, which looks up the text view and fails fast if it is absent.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oplus.calendar.R;

@SuppressWarnings("unchecked")
public final class DemoSeekbarPopupBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final TextView seekbarPopupText;
    private DemoSeekbarPopupBinding(@NonNull FrameLayout rootView, @NonNull TextView seekbarPopupText) {
        this.rootView = rootView;
        this.seekbarPopupText = seekbarPopupText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DemoSeekbarPopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DemoSeekbarPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach off makes inflate return the layout root itself, which bind needs,
        // while the parent still supplies layout params; the view is added by hand afterwards, so
        // parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.demo_seekbar_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DemoSeekbarPopupBinding bind(@NonNull View rootView) {
        // Look up each required child; the first missing one is reported by its id.
        int id;
        missingId: {
            id = R.id.seekbar_popup_text;
            TextView seekbarPopupText = ViewBindings.findChildViewById(rootView, id);
            if (seekbarPopupText == null) {
                break missingId;
            }

            return new DemoSeekbarPopupBinding((FrameLayout) rootView, seekbarPopupText);
        }
        // id still holds the view whose lookup broke out of the block, so the message names that
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
