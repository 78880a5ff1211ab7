package com.coloros.task.scenecard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oplus.calendar.R;

public final class TodoCardTitlebarLayoutBinding implements ViewBinding {
    @NonNull
    public final ImageView back;

    @NonNull
    public final TextView title;

    /**
     * Same object as rootView and getRoot(), because bind casts the root rather than searching for
     * a child.
     */
    @NonNull
    public final LinearLayout titleBar;

    private TodoCardTitlebarLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
            @NonNull TextView title, @NonNull LinearLayout titleBar) {
        this.rootView = rootView;
        this.back = back;
        this.title = title;
        this.titleBar = titleBar;
    }

    @NonNull
    private final LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TodoCardTitlebarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TodoCardTitlebarLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout parameters here; attaching is a separate addView, so bind
        // always receives the LinearLayout root.
        View root = inflater.inflate(R.layout.todo_card_titlebar_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TodoCardTitlebarLayoutBinding bind(@NonNull View rootView) {
        // Any missing child view breaks out with its id, which is reported below.
        int id;
        missingId: {
            // back is checked before title, so when both are missing the error names back.
            id = R.id.back;
            final ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.title;
            final TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // No lookup happens here: a root that is not a LinearLayout fails with
            // ClassCastException.
            final LinearLayout titleBar = (LinearLayout) rootView;

            return new TodoCardTitlebarLayoutBinding((LinearLayout) rootView, back, title,
                    titleBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
