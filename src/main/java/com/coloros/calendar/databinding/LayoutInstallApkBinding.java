/*
 * Holds the icon, the two buttons, the two text views and the divider of layout_install_apk. Every
 * inflate path ends in bind, which finds each child or throws, naming the first missing id. The
 * root ConstraintLayout is stored twice, in the private rootView_ that getRoot returns and in the
 * public rootView field, and both refer to the same object.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.oplus.calendar.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutInstallApkBinding implements ViewBinding {
    public final ImageView apkIcon;

    public final Button buttonCancel;

    public final Button buttonInstall;

    public final TextView dialogMessage;

    public final TextView dialogTitle;

    public final View divide;

    /**
     * Backs getRoot; bind passes the same object here and to the public rootView below.
     */
    private final ConstraintLayout rootView_;

    /**
     * Gives field access to the same root that getRoot returns.
     */
    public final ConstraintLayout rootView;

    private LayoutInstallApkBinding(ConstraintLayout rootView_, ImageView apkIcon,
                                    Button buttonCancel, Button buttonInstall,
                                    TextView dialogMessage, TextView dialogTitle,
                                    View divide, ConstraintLayout rootView) {
        this.rootView_ = rootView_;
        this.apkIcon = apkIcon;
        this.buttonCancel = buttonCancel;
        this.buttonInstall = buttonInstall;
        this.dialogMessage = dialogMessage;
        this.dialogTitle = dialogTitle;
        this.divide = divide;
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
    public static LayoutInstallApkBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    public static LayoutInstallApkBinding inflate(LayoutInflater inflater,
                                                  ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false and adds the view by hand, so attachToParent true
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.layout_install_apk, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks apk_icon, button_cancel, button_install, dialog_message, dialog_title and divide in
     * that order. The first one ViewBindings.findChildViewById returns null for is named in the exception.
     */
    public static LayoutInstallApkBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.apk_icon;
            ImageView apkIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);;
            if (apkIcon == null) {
                break missingId;
            }

            id = R.id.button_cancel;
            Button buttonCancel = (Button) ViewBindings.findChildViewById(rootView, id);;
            if (buttonCancel == null) {
                break missingId;
            }

            id = R.id.button_install;
            Button buttonInstall = (Button) ViewBindings.findChildViewById(rootView, id);;
            if (buttonInstall == null) {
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

            id = R.id.divide;
            View divide = ViewBindings.findChildViewById(rootView, id);;
            if (divide == null) {
                break missingId;
            }

            // Casts the root once and passes the same object as both root arguments, so rootView_
            // and rootView always hold the same view.
            ConstraintLayout rootView_ = (ConstraintLayout) rootView;
            return new LayoutInstallApkBinding(rootView_, apkIcon, buttonCancel,
                    buttonInstall, dialogMessage, dialogTitle, divide, rootView_);
        }

        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
