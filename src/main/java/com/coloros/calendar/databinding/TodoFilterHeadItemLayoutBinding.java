package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oplus.calendar.R;

public final class TodoFilterHeadItemLayoutBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AppCompatTextView text;

    private TodoFilterHeadItemLayoutBinding(@NonNull FrameLayout rootView,
            @NonNull AppCompatTextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TodoFilterHeadItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TodoFilterHeadItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached; the addView call below attaches it. A null parent with attachToParent
        // true therefore throws a NullPointerException.
        View root = inflater.inflate(R.layout.todo_filter_head_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TodoFilterHeadItemLayoutBinding bind(@NonNull View rootView) {
        // Holds the ID being looked up, so the error path after the block can report it.
        int id;
        // Labeled block: a missing text view breaks out past the return to the exception below.
        missingId: {
            id = R.id.text;
            // The declared type sets the expected class. A view with ID text that is not an
            // AppCompatTextView fails with ClassCastException.
            AppCompatTextView text = ViewBindings.findChildViewById(rootView, R.id.text);
            if (text == null) {
                break missingId;
            }

            // Reached only when the text view exists. The root must be a FrameLayout, or this cast
            // throws ClassCastException.
            return new TodoFilterHeadItemLayoutBinding((FrameLayout) rootView, text);
        }
        // Resolves the numeric ID to its resource name, for example one ending in id/text, for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
