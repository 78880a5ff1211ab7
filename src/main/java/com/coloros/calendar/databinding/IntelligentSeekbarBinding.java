package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coloros.calendar.launcher.widget.todo.TodoSeekBar;
import com.oplus.calendar.R;

public final class IntelligentSeekbarBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TodoSeekBar seekbar;

    private IntelligentSeekbarBinding(@NonNull FrameLayout rootView, @NonNull TodoSeekBar seekbar) {
        this.rootView = rootView;
        this.seekbar = seekbar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IntelligentSeekbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IntelligentSeekbarBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false keeps the layout root as the result. attachToParent true
        // with a null parent fails at addView.
        View root = inflater.inflate(R.layout.intelligent_seekbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IntelligentSeekbarBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.seekbar;
            TodoSeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
            // A null result means the layout lacks the seek bar id. Breaking out sends control to
            // the shared error path with id still set.
            if (seekbar == null) {
                break missingId;
            }

            return new IntelligentSeekbarBinding((FrameLayout) rootView, seekbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
