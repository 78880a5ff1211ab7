/*
 * Gives typed access to a file list row that has a check box and a file name text. inflate creates
 * the row detached from any parent, attaches it only when asked, and then calls bind. bind
 * requires both child views and casts the root to FrameLayout. A missing child ends in a
 * NullPointerException that names its resource id.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oplus.calendar.R;

public final class ImpoterFileItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CheckBox cbCvsFile;

    @NonNull
    public final TextView tvCvsFileName;

    private ImpoterFileItemBinding(@NonNull FrameLayout rootView, @NonNull CheckBox cbCvsFile,
        @NonNull TextView tvCvsFileName) {
        this.rootView = rootView;
        this.cbCvsFile = cbCvsFile;
        this.tvCvsFileName = tvCvsFileName;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImpoterFileItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImpoterFileItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so the returned view is the row itself. A caller that
        // passes attachToParent true must also pass a non-null parent.
        View root = inflater.inflate(R.layout.impoter_file_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImpoterFileItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The check box is looked up first, so if both children are absent the error names the
            // check box.
            id = R.id.cb_cvs_file;
            CheckBox cbCvsFile = ViewBindings.findChildViewById(rootView, id);
            if (cbCvsFile == null) {
                break missingId;
            }

            id = R.id.tv_cvs_file_name;
            TextView tvCvsFileName = ViewBindings.findChildViewById(rootView, id);
            if (tvCvsFileName == null) {
                break missingId;
            }

            // Reached only when both lookups succeeded.
            return new ImpoterFileItemBinding((FrameLayout) rootView, cbCvsFile, tvCvsFileName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
