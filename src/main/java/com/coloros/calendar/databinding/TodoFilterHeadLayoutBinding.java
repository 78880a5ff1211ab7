package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.scrollview.COUIHorizontalScrollView;
import com.oplus.calendar.R;

public final class TodoFilterHeadLayoutBinding implements ViewBinding {

    @NonNull
    private final COUIHorizontalScrollView rootView;

    @NonNull
    public final LinearLayout filterLayout;

    @NonNull
    public final COUIHorizontalScrollView scrollview;

    private TodoFilterHeadLayoutBinding(@NonNull COUIHorizontalScrollView rootView,
            @NonNull LinearLayout filterLayout, @NonNull COUIHorizontalScrollView scrollview) {
        this.rootView = rootView;
        this.filterLayout = filterLayout;
        this.scrollview = scrollview;
    }

    @Override
    @NonNull
    public COUIHorizontalScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static TodoFilterHeadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TodoFilterHeadLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching happens through addView below. A null parent with attachToParent true makes
        // that call throw a NullPointerException.
        View root = inflater.inflate(R.layout.todo_filter_head_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TodoFilterHeadLayoutBinding bind(@NonNull View rootView) {
        // Set before the lookup so the error path can name the missing view.
        int id;
        // Labeled block: a missing filter_layout skips the return and falls through to the
        // exception.
        missingId: {
            id = R.id.filter_layout;
            LinearLayout filterLayout = ViewBindings.findChildViewById(rootView, R.id.filter_layout);
            if (filterLayout == null) {
                break missingId;
            }

            // The scroll view is the root itself, so it needs no lookup. The cast runs only after
            // filter_layout is found and throws ClassCastException for any other root type.
            COUIHorizontalScrollView scrollview = (COUIHorizontalScrollView) rootView;

            // The root is passed as both rootView and scrollview, which is why getRoot and the
            // scrollview field return the same view.
            return new TodoFilterHeadLayoutBinding((COUIHorizontalScrollView) rootView,
                    filterLayout, scrollview);
        }
        // Converts the numeric ID into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
