/*
 * Declares the binding type for the subscription detail layout. It exposes that layout's views as
 * public final fields and keeps the current SubscriptionDetailViewModel, while subclasses supply
 * setViewModel. The static inflate and bind methods pass R.layout.activity_subscription_detail to
 * ViewDataBinding, which creates the binding instance. Overloads without a component argument use
 * DataBindingUtil's default component.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.percentlayout.widget.PercentFrameLayout;

import com.android.calendar.module.subscription.horoscope.viewmodel.SubscriptionDetailViewModel;
import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.oplus.anim.EffectiveAnimationView;
import com.oplus.calendar.R;

/**
 * Every view arrives through the constructor, so these references stay fixed for the binding's
 * lifetime; only mViewModel changes.
 */
public abstract class ActivitySubscriptionDetailBinding extends ViewDataBinding {

    /**
     * Null until a view model is stored here; getViewModel returns it as it is.
     */
    protected SubscriptionDetailViewModel mViewModel;

    public final TextView abnormalTitle;

    public final FrameLayout abnormalView;

    public final AppBarLayout appBarLayout;

    public final FrameLayout contentFragment;

    public final ImageView detailsImage;

    public final PercentFrameLayout emptyLl;

    public final EffectiveAnimationView img;

    public final LinearLayout llNoContentTip;

    public final RelativeLayout optionGroup;

    public final CoordinatorLayout rootView;

    public final COUIButton subscribeBtn;

    public final LinearLayout subscribeContentView;

    public final TextView subscribeTips;

    public final COUIToolbar toolbar;

    /**
     * _localFieldCount goes to ViewDataBinding as the number of observable sources a subclass may
     * register; the view arguments are stored without checks.
     */
    public ActivitySubscriptionDetailBinding(Object _bindingComponent, View _root,
                                                int _localFieldCount, TextView abnormalTitle, FrameLayout abnormalView,
                                                AppBarLayout appBarLayout, FrameLayout contentFragment, ImageView detailsImage,
                                                PercentFrameLayout emptyLl, EffectiveAnimationView img, LinearLayout llNoContentTip,
                                                RelativeLayout optionGroup, CoordinatorLayout rootView, COUIButton subscribeBtn,
                                                LinearLayout subscribeContentView, TextView subscribeTips, COUIToolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.abnormalTitle = abnormalTitle;
        this.abnormalView = abnormalView;
        this.appBarLayout = appBarLayout;
        this.contentFragment = contentFragment;
        this.detailsImage = detailsImage;
        this.emptyLl = emptyLl;
        this.img = img;
        this.llNoContentTip = llNoContentTip;
        this.optionGroup = optionGroup;
        this.rootView = rootView;
        this.subscribeBtn = subscribeBtn;
        this.subscribeContentView = subscribeContentView;
        this.subscribeTips = subscribeTips;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(@Nullable SubscriptionDetailViewModel viewModel);

    public SubscriptionDetailViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivitySubscriptionDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySubscriptionDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout by its id and returns the binding for it, typed
        // through the explicit type argument.
        return ViewDataBinding.<ActivitySubscriptionDetailBinding>inflateInternal(inflater, R.layout.activity_subscription_detail, root, attachToRoot, component);
    }

    @NonNull
    public static ActivitySubscriptionDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so no parent's layout params are applied
        // to the root view.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySubscriptionDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivitySubscriptionDetailBinding>inflateInternal(inflater, R.layout.activity_subscription_detail, null, false, component);
    }

    public static ActivitySubscriptionDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySubscriptionDetailBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view that is already inflated, using the layout id to pick the binding for it,
        // and casts the result to this type.
        return (ActivitySubscriptionDetailBinding)bind(component, view, R.layout.activity_subscription_detail);
    }


}
