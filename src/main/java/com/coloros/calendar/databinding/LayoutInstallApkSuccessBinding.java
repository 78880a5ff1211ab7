/*
 * Holds the cancel button and the two dialog text views of layout_install_apk_success. Both
 * inflate overloads end in bind, which looks up each child in turn and throws on the first one
 * missing. The root ConstraintLayout is kept in the private rootView_ for getRoot and in the
 * public rootView field, and both refer to one object.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.oplus.calendar.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutInstallApkSuccessBinding implements ViewBinding {
    public final Button buttonCancel;

    public final TextView dialogMessage;

    public final TextView dialogTitle;

    private final ConstraintLayout rootView_;

    /**
     * Same object as rootView_, offered as a public field next to getRoot.
     */
    public final ConstraintLayout rootView;

    private LayoutInstallApkSuccessBinding(ConstraintLayout rootView_,
                                           Button buttonCancel,
                                           TextView dialogMessage,
                                           TextView dialogTitle,
                                           ConstraintLayout rootView) {
        this.rootView_ = rootView_;
        this.buttonCancel = buttonCancel;
        this.dialogMessage = dialogMessage;
        this.dialogTitle = dialogTitle;
        this.rootView = rootView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView_;
    }

    /**
     * Inflates with no parent and does not attach, so the root gets no layout params from a
     * container.
     */
    public static LayoutInstallApkSuccessBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    public static LayoutInstallApkSuccessBinding inflate(LayoutInflater inflater,
                                                         ViewGroup parent,
                                                         boolean attachToParent) {
        // Uses attach set to false and then addView, so attachToParent true with a null parent
        // fails at addView.
        View root = inflater.inflate(R.layout.layout_install_apk_success, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks button_cancel, dialog_message and dialog_title in that order. The exception names the
     * first id for which ViewBindings.findChildViewById returned null.
     */
    public static LayoutInstallApkSuccessBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.button_cancel;
            Button buttonCancel = (Button) ViewBindings.findChildViewById(rootView, id);;
            if (buttonCancel == null) {
                break missingId;
            }

            id = R.id.dialog_message;
            TextView dialogMessage = (TextView) ViewBindings.findChildViewById(rootView, id);;
            if (dialogMessage == null) {
                break missingId;
            }

            id = R.id.dialog_title;
            TextView dialogTitle = (TextView) ViewBindings.findChildViewById(rootView, id);;
            if (dialogTitle == null) {
                break missingId;
            }

            // A single cast fills both root arguments, so getRoot and the rootView field always
            // return the same view.
            ConstraintLayout rootView_ = (ConstraintLayout) rootView;
            return new LayoutInstallApkSuccessBinding(rootView_, buttonCancel,
                    dialogMessage, dialogTitle, rootView_);
        }

        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
