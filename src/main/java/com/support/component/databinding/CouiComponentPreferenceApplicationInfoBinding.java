/*
 * Binds the application-info preference layout: a ConstraintLayout root with a round icon image
 * and two text views for the name and version. The inflate overloads create the layout, optionally
 * add it to a parent, and hand it to bind. bind resolves each child and builds a holder whose
 * fields are final.
 */
package com.support.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garberex.appcompat.imageview.COUIRoundImageView;

import com.oplus.calendar.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CouiComponentPreferenceApplicationInfoBinding implements ViewBinding {
    public final COUIRoundImageView aboutAppIcon;
    public final TextView aboutAppName;
    public final TextView aboutAppVersion;
    private final ConstraintLayout rootView;

    private CouiComponentPreferenceApplicationInfoBinding(ConstraintLayout constraintLayout, COUIRoundImageView cOUIRoundImageView, TextView textView, TextView textView2) {
        this.rootView = constraintLayout;
        this.aboutAppIcon = cOUIRoundImageView;
        this.aboutAppName = textView;
        this.aboutAppVersion = textView2;
    }

    /**
     * Checks the icon, then the name, then the version, replacing id before each check. The
     * NullPointerException message therefore names the first missing child, e.g. about_app_name
     * when the icon exists but the name does not. The root is cast to ConstraintLayout only once
     * all three are found.
     */
    public static CouiComponentPreferenceApplicationInfoBinding bind(View view) {
        int id = R.id.about_app_icon;
        COUIRoundImageView cOUIRoundImageView = (COUIRoundImageView) ViewBindings.findChildViewById(view, id);
        if (cOUIRoundImageView != null) {
            id = R.id.about_app_name;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                id = R.id.about_app_version;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                if (textView2 != null) {
                    return new CouiComponentPreferenceApplicationInfoBinding((ConstraintLayout) view, cOUIRoundImageView, textView, textView2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Shorthand for inflating with no parent and no attachment, so the root gets no parent-derived
     * layout parameters.
     */
    public static CouiComponentPreferenceApplicationInfoBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * With attachToParent true, viewGroup must be non-null because addView is called on it after
     * inflation.
     */
    public static CouiComponentPreferenceApplicationInfoBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.coui_component_preference_application_info, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
