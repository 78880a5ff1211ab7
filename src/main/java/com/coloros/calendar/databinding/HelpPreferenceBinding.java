/*
 * Holds a typed reference to a help preference layout. inflate creates the layout without
 * attaching it, adds it to the parent if asked, and hands it to bind. bind looks up the one
 * required text view and throws if it is absent. The root is cast to RelativeLayout, so the layout
 * root must be that type.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oplus.calendar.R;

public final class HelpPreferenceBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView gotoHelp;

    private HelpPreferenceBinding(@NonNull RelativeLayout rootView,
        @NonNull TextView gotoHelp) {
        this.rootView = rootView;
        this.gotoHelp = gotoHelp;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HelpPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HelpPreferenceBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so the returned view is the layout root rather than the
        // parent. If attachToParent is true and parent is null, addView throws.
        View root = inflater.inflate(R.layout.help_preference, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HelpPreferenceBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets a failed lookup jump to the shared error path while id still
        // names the missing view.
        missingId: {
            id = R.id.goto_help;
            TextView gotoHelp = ViewBindings.findChildViewById(rootView, id);
            if (gotoHelp == null) {
                break missingId;
            }

            return new HelpPreferenceBinding((RelativeLayout) rootView, gotoHelp);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
