/*
 * Declares the view fields and the bindable view model for the activity_cal_dav_login layout, and
 * provides static factories that inflate or bind that layout. Every inflate and bind overload ends
 * in ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id. The overloads
 * without a component use DataBindingUtil.getDefaultComponent(). A subclass receives the views
 * from the mapped layout in the constructor and supplies setViewModel.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.customviews.ProgressDivider;
import com.android.calendar.module.subscription.caldav.viewmodel.CalDavLoginViewModel;
import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.edittext.COUIEditText;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.oplus.calendar.R;

public abstract class ActivityCalDavLoginBinding extends ViewDataBinding {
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
    @NonNull
    public final View vSpace;
    /**
     * Holds the model the subclass reads during binding. getViewModel returns it and it may be
     * null.
     */
    @Bindable
    protected CalDavLoginViewModel mViewModel;

    /**
     * _localFieldCount tells the base class how many observable slots the subclass registers. The
     * view arguments are stored unchanged in the final fields.
     */
    public ActivityCalDavLoginBinding(Object _bindingComponent, View _root, int _localFieldCount
            , COUIEditText address
            , AppBarLayout appBarLayout
            , NestedScrollView contentView
            , ProgressDivider dividerLine
            , TextView gotoHelp
            , COUIButton login
            , LinearLayout loginContainer
            , COUIEditText password
            , ConstraintLayout rootView
            , COUIToolbar toolbar
            , COUIEditText username
            , View vSpace
    ) {
        super(_bindingComponent, _root, _localFieldCount);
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

    /**
     * The subclass stores the model and schedules a rebind.
     */
    public abstract void setViewModel(@Nullable CalDavLoginViewModel viewModel);

    @Nullable
    public CalDavLoginViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    @Deprecated
    public static ActivityCalDavLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_cal_dav_login, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ActivityCalDavLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_cal_dav_login, null, false, component);
    }

    /**
     * Binds an already inflated view of this layout using the default component.
     */
    public static ActivityCalDavLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityCalDavLoginBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityCalDavLoginBinding) ViewDataBinding.bind(component, view, R.layout.activity_cal_dav_login);
    }

    /**
     * Delegates to the four-argument inflate with the default component.
     */
    public static ActivityCalDavLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Delegates to the two-argument inflate, so the view has no parent.
     */
    public static ActivityCalDavLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
}
