/*
 * Wraps the toast_event_moved layout: a FrameLayout root holding a cancel button and the toast
 * text. inflate creates the tree detached, optionally adds it to a parent, and passes the root to
 * bind. bind looks up both children by ID and fails with a NullPointerException naming the first
 * one that is missing.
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

import com.garberex.appcompat.button.COUIButton;
import com.oplus.calendar.R;

public final class ToastEventMovedBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final COUIButton btnCancel;

    @NonNull
    public final TextView textToast;

    private ToastEventMovedBinding(@NonNull FrameLayout rootView, @NonNull COUIButton btnCancel,
            @NonNull TextView textToast) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.textToast = textToast;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToastEventMovedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToastEventMovedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached; addView below attaches it. A null parent with attachToParent true
        // therefore throws a NullPointerException.
        View root = inflater.inflate(R.layout.toast_event_moved, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToastEventMovedBinding bind(@NonNull View rootView) {
        // Records which view is being looked up, so that the error path after the labeled block
        // can name it.
        int id;
        // btn_cancel is checked before text_toast. If both are absent, the error names btn_cancel.
        missingId: {
            id = R.id.btn_cancel;
            COUIButton btnCancel = ViewBindings.findChildViewById(rootView, R.id.btn_cancel);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.text_toast;
            TextView textToast = ViewBindings.findChildViewById(rootView, R.id.text_toast);
            if (textToast == null) {
                break missingId;
            }

            // Reached only after both lookups succeed. A root that is not a FrameLayout throws
            // ClassCastException here.
            return new ToastEventMovedBinding((FrameLayout) rootView, btnCancel, textToast);
        }
        // Converts the stored numeric ID into its resource name for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
