/*
 * Abstract data-binding base for the activity_cal_dav_icloud layout. It exposes the toolbar, app
 * bar, scroll container, three COUIEditText inputs, a COUIButton with its container, a help
 * TextView, a ProgressDivider and a spacer view as public final fields set once in the
 * constructor. One variable, an ICloudCalDAVViewModel, is kept in mViewModel and set through the
 * abstract setViewModel. The static inflate and bind overloads resolve to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id, and use
 * DataBindingUtil.getDefaultComponent() when no component is given.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.customviews.ProgressDivider;
import com.android.calendar.module.subscription.icloud.viewmodel.ICloudCalDAVViewModel;
import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.edittext.COUIEditText;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.oplus.calendar.R;

public abstract class ActivityCalDavIcloudBinding extends ViewDataBinding {
    @NonNull
    public final COUIEditText address;
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final NestedScrollView contentView;
    @NonNull
    public final ProgressDivider dividerLine;
    @NonNull
    public final TextView gotoHelp;
    @NonNull
    public final COUIButton login;
    @NonNull
    public final LinearLayout loginContainer;
    @NonNull
    public final COUIEditText password;
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final COUIToolbar toolbar;
    @NonNull
    public final COUIEditText username;
    /**
     * Holds the last view model passed to the subclass's setViewModel; it stays null until one is
     * set.
     */
    protected ICloudCalDAVViewModel mViewModel;
    @NonNull
    public final View vSpace;

    /**
     * Each view argument is stored unchanged in the field of the same name. localFieldCount tells
     * ViewDataBinding how many observable fields the subclass registers.
     */
    public ActivityCalDavIcloudBinding(Object obj, View root, int localFieldCount, COUIEditText address, AppBarLayout appBarLayout, NestedScrollView contentView, ProgressDivider dividerLine, TextView gotoHelp,
                                          COUIButton login, LinearLayout loginContainer, COUIEditText password, ConstraintLayout rootView, COUIToolbar toolbar, COUIEditText username, View vSpace) {
        super(obj, root, localFieldCount);
        this.address = address;
        this.appBarLayout = appBarLayout;
        this.contentView = contentView;
        this.dividerLine = dividerLine;
        this.gotoHelp = gotoHelp;
        this.login = login;
        this.loginContainer = loginContainer;
        this.password = password;
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.username = username;
        this.vSpace = vSpace;
    }

    @Nullable
    public ICloudCalDAVViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * Abstract so that the subclass decides whether a new view model marks bindings dirty and
     * requests a rebind.
     */
    public abstract void setViewModel(@Nullable ICloudCalDAVViewModel iCloudCalDAVViewModel);

    @NonNull
    public static ActivityCalDavIcloudBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean z) {
        // z is the attach-to-root flag; when it is true, the inflated layout is added to root.
        return inflate(inflater, root, z, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityCalDavIcloudBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean z, @Nullable Object obj) {
        // Returns the binding that inflateInternal creates for R.layout.activity_cal_dav_icloud,
        // cast to this type.
        return (ActivityCalDavIcloudBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_cal_dav_icloud, root, z, obj);
    }

    @NonNull
    public static ActivityCalDavIcloudBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so layout params that a parent would supply are not applied to
        // the root view.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityCalDavIcloudBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object obj) {
        return (ActivityCalDavIcloudBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_cal_dav_icloud, null, false, obj);
    }

    public static ActivityCalDavIcloudBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityCalDavIcloudBinding bind(@NonNull View view, @Nullable Object obj) {
        // Binds a view that has already been inflated from this layout, looked up by the layout
        // id, instead of inflating a new one.
        return (ActivityCalDavIcloudBinding) ViewDataBinding.bind(obj, view, R.layout.activity_cal_dav_icloud);
    }
}
