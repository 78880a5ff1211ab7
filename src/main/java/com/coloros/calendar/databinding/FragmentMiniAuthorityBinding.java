/*
 * Holds typed references to five views of the fragment_mini_authority layout and gives static ways
 * to create such a binding or attach one to an existing view. The overloads without a component
 * pass DataBindingUtil's default component on to the deprecated overloads. Those call
 * ViewDataBinding.inflateInternal or bind with R.layout.fragment_mini_authority.
 * FragmentMiniAuthorityBindingImpl does the work of locating the views and tracking rebinds.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.calendar.R;

public abstract class FragmentMiniAuthorityBinding extends ViewDataBinding {

    public final ImageView authorityImg;

    public final TextView authorityScheduleBottle;

    public final TextView authorityScheduleBottleDes;

    public final LinearLayout authorityScheduleBt;

    public final RelativeLayout authorityTitle;

    /**
     * Every view field is final and set only here, from views the subclass has already located, so
     * the references cannot be replaced later; _localFieldCount is the number of observed slots
     * the subclass watches.
     */
    public FragmentMiniAuthorityBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView authorityImg, TextView authorityScheduleBottle, TextView authorityScheduleBottleDes,
        LinearLayout authorityScheduleBt, RelativeLayout authorityTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.authorityImg = authorityImg;
        this.authorityScheduleBottle = authorityScheduleBottle;
        this.authorityScheduleBottleDes = authorityScheduleBottleDes;
        this.authorityScheduleBt = authorityScheduleBt;
        this.authorityTitle = authorityTitle;
    }

    public static FragmentMiniAuthorityBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With no parent the inflated root is not attached and gets no parent layout params, so the
     * caller must add the returned root view itself.
     */
    public static FragmentMiniAuthorityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMiniAuthorityBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_mini_authority, root, attachToRoot, component);
    }

    @Deprecated
    public static FragmentMiniAuthorityBinding inflate(LayoutInflater inflater,
        Object component) {
        // Same as the four-argument form with a null root and attachToRoot false.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_mini_authority, null, false, component);
    }

    public static FragmentMiniAuthorityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMiniAuthorityBinding bind(View view, Object component) {
        // The layout id decides which binding class is built for the view, so this cast only holds
        // for a view inflated from fragment_mini_authority.
        return (FragmentMiniAuthorityBinding)bind(component, view, R.layout.fragment_mini_authority);
    }
}
