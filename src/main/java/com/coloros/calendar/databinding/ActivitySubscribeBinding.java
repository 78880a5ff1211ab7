/*
 * Holds typed references to the views of the subscribe screen layout, together with a
 * SubscribeViewModel. The views are an app bar with a toolbar, a progress divider, an animation
 * view, a recycler view and a spacer. Every static inflate and bind entry point reaches a
 * deprecated overload that passes R.layout.activity_subscribe to ViewDataBinding, using
 * DataBindingUtil.getDefaultComponent() when no component is given. The views arrive through the
 * constructor, and a subclass decides through setViewModel how the view model reaches them.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.COUIRecyclerView;

import com.android.calendar.customviews.ProgressDivider;
import com.android.calendar.module.subscription.subscribeAndSync.viewmodel.SubscribeViewModel;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.oplus.anim.EffectiveAnimationView;
import com.oplus.calendar.R;

public abstract class ActivitySubscribeBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final LinearLayout contentView;
    @NonNull
    public final ProgressDivider dividerLine;
    @NonNull
    public final EffectiveAnimationView img;
    @NonNull
    public final COUIRecyclerView recyclerView;
    @NonNull
    public final CoordinatorLayout rootView;
    @NonNull
    public final COUIToolbar toolbar;
    @NonNull
    public final View vSpace;
    /**
     * Stays null until setViewModel stores a value, and getViewModel returns it unchanged.
     */
    protected SubscribeViewModel mViewModel;

    /**
     * The views are stored in parameter order, and _localFieldCount goes to ViewDataBinding as the
     * number of observable slots.
     */
    public ActivitySubscribeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppBarLayout appBarLayout, LinearLayout contentView, ProgressDivider dividerLine,
            EffectiveAnimationView img, COUIRecyclerView recyclerView, CoordinatorLayout rootView,
            COUIToolbar toolbar, View vSpace) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.contentView = contentView;
        this.dividerLine = dividerLine;
        this.img = img;
        this.recyclerView = recyclerView;
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.vSpace = vSpace;
    }

    @NonNull
    public static ActivitySubscribeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component; with attachToRoot true, the inflated layout is added to
        // root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySubscribeBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and does not attach, so the caller must add binding.getRoot() to a
        // hierarchy.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySubscribeBinding bind(@NonNull View view) {
        // Wraps an existing view of this layout rather than inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    public SubscribeViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable SubscribeViewModel viewModel);

    @NonNull
    @Deprecated
    public static ActivitySubscribeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Final step of the three-argument inflate, which fixes the layout to
        // R.layout.activity_subscribe.
        return ViewDataBinding.<ActivitySubscribeBinding>inflateInternal(inflater, R.layout.activity_subscribe, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ActivitySubscribeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Same as the four-argument overload with a null parent and attachToRoot false.
        return ViewDataBinding.<ActivitySubscribeBinding>inflateInternal(inflater, R.layout.activity_subscribe, null, false, component);
    }

    @NonNull
    @Deprecated
    public static ActivitySubscribeBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view came from this layout.
        return (ActivitySubscribeBinding)bind(component, view, R.layout.activity_subscribe);
    }
}
