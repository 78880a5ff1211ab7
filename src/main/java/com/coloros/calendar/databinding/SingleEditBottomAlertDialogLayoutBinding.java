/*
 * Binds the single_edit_bottom_alert_dialog_layout tree, a LinearLayout root with one required
 * COUIInputView whose ID is inputViewDialogFileName. bind finds that input view and wraps it with
 * the root. The inflate overloads inflate the layout, attach it to a parent if asked, and return
 * the result of bind.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garberex.appcompat.edittext.COUIInputView;
import com.oplus.calendar.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SingleEditBottomAlertDialogLayoutBinding implements ViewBinding {
    public final COUIInputView inputViewDialogFileName;
    private final LinearLayout rootView;

    private SingleEditBottomAlertDialogLayoutBinding(LinearLayout linearLayout, COUIInputView cOUIInputView) {
        this.rootView = linearLayout;
        this.inputViewDialogFileName = cOUIInputView;
    }

    /**
     * With only one required child, no running ID variable is needed; the same constant is used
     * both for the lookup and for the failure message.
     */
    public static SingleEditBottomAlertDialogLayoutBinding bind(View view) {
        COUIInputView cOUIInputView = (COUIInputView) ViewBindings.findChildViewById(view, R.id.inputViewDialogFileName);
        if (cOUIInputView != null) {
            return new SingleEditBottomAlertDialogLayoutBinding((LinearLayout) view, cOUIInputView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.inputViewDialogFileName)));
    }

    public static SingleEditBottomAlertDialogLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * A true z with a null viewGroup fails at addView; with z false, the parent only guides the
     * layout params.
     */
    public static SingleEditBottomAlertDialogLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.single_edit_bottom_alert_dialog_layout, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
