/*
 * Binds a layout made of a RelativeLayout root holding a Lottie animation view and a description
 * text. inflate creates the layout unattached, optionally adds it to the given parent, and passes
 * it to bind. bind resolves both children by ID and throws naming the first one that is absent.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.oplus.calendar.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BirthdayDialogLayoutBinding implements ViewBinding {
    public final LottieAnimationView birthdayAnimation;
    private final RelativeLayout rootView;
    public final TextView tvBirthdayDesc;

    private BirthdayDialogLayoutBinding(RelativeLayout relativeLayout, LottieAnimationView lottieAnimationView, TextView textView) {
        this.rootView = relativeLayout;
        this.birthdayAnimation = lottieAnimationView;
        this.tvBirthdayDesc = textView;
    }

    public static BirthdayDialogLayoutBinding bind(View view) {
        // Tracks the ID being resolved so the exception can name the first missing child, with the
        // animation checked before the description.
        int i = R.id.birthday_animation;
        LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(view, R.id.birthday_animation);
        if (lottieAnimationView != null) {
            i = R.id.tv_birthday_desc;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_birthday_desc);
            if (textView != null) {
                // The root is cast only after both children are found, so a missing child is
                // reported before a wrong root type would throw ClassCastException.
                return new BirthdayDialogLayoutBinding((RelativeLayout) view, lottieAnimationView, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static BirthdayDialogLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static BirthdayDialogLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing false keeps inflate returning the new view itself while still using the parent
        // for layout params; addView attaches it afterwards when requested, which requires a
        // non-null parent.
        View inflate = layoutInflater.inflate(R.layout.birthday_dialog_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
