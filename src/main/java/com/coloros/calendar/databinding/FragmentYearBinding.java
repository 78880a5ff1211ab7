/*
 * Binds the fragment_year layout, whose root is a YearScrollView holding a YearViewPager. The root
 * is exposed twice, through getRoot and through the public yearScrollView field. bind casts the
 * root, looks up the pager and throws with the pager's resource name if it is missing. The inflate
 * overloads inflate the layout without attaching it, optionally add it to the parent, then call
 * bind.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.calendar.oppo.year.YearScrollView;
import com.android.calendar.ui.main.calendar.view.YearViewPager;
import com.oplus.calendar.R;

public final class FragmentYearBinding implements ViewBinding {
    @NonNull
    private final YearScrollView rootView;

    @NonNull
    public final YearScrollView yearScrollView;

    @NonNull
    public final YearViewPager yearViewPager;

    private FragmentYearBinding(@NonNull YearScrollView rootView, @NonNull YearScrollView yearScrollView, @NonNull YearViewPager yearViewPager) {
        this.rootView = rootView;
        this.yearScrollView = yearScrollView;
        this.yearViewPager = yearViewPager;
    }

    @NonNull
    public static FragmentYearBinding bind(@NonNull View rootView) {
        // The cast comes before the pager lookup, so a root of another type fails with
        // ClassCastException before any child is checked.
        YearScrollView yearScrollView = (YearScrollView) rootView;
        int id = R.id.year_view_pager;
        YearViewPager yearViewPager = (YearViewPager) ViewBindings.findChildViewById(rootView, id);
        if (yearViewPager != null) {
            // The same root object fills both rootView and yearScrollView.
            return new FragmentYearBinding(yearScrollView, yearScrollView, yearViewPager);
        }
        // Only the pager can be missing here, so the message always names year_view_pager.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @NonNull
    public static FragmentYearBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    @NonNull
    public YearScrollView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentYearBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so bind receives the YearScrollView root and not the parent.
        View root = inflater.inflate(R.layout.fragment_year, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
