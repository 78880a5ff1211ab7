/*
 * Wraps a layout whose only referenced view is its LinearLayout root. inflate creates it, and bind
 * checks it is non-null and casts it; there are no child views to resolve.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.oplus.calendar.R;

import androidx.viewbinding.ViewBinding;

public final class BirthdayRemindSettingsSeperatorBinding implements ViewBinding {
    private final LinearLayout rootView;

    private BirthdayRemindSettingsSeperatorBinding(LinearLayout linearLayout) {
        this.rootView = linearLayout;
    }

    /**
     * Null input throws NullPointerException naming rootView; any view that is not a LinearLayout
     * fails the cast with ClassCastException.
     */
    public static BirthdayRemindSettingsSeperatorBinding bind(View view) {
        if (view != null) {
            return new BirthdayRemindSettingsSeperatorBinding((LinearLayout) view);
        }
        throw new NullPointerException("rootView");
    }

    public static BirthdayRemindSettingsSeperatorBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static BirthdayRemindSettingsSeperatorBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated unattached so that the returned view is the layout root; when attachToParent is
        // true it is added to viewGroup, which must then be non-null.
        View inflate = layoutInflater.inflate(R.layout.birthday_remind_settings_seperator, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
