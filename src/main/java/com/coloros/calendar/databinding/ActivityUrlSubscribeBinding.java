/*
 * Declares the binding for the URL subscribe screen: public final fields hold its views, a
 * protected field holds a UrlSubscribeViewModel, and static bind and inflate methods create
 * instances through ViewDataBinding with R.layout.activity_url_subscribe. The overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent() to the deprecated ones that take
 * it explicitly. A subclass supplies the views through the constructor and implements
 * setViewModel.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.customviews.ProgressDivider;
import com.android.calendar.ui.main.mine.UrlSubscribeViewModel;
import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.oplus.calendar.R;

public abstract class ActivityUrlSubscribeBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final FrameLayout contentView;
    @NonNull
    public final ProgressDivider dividerLine;
    /**
     * Assigned only by the subclass's setViewModel; null until then.
     */
    protected UrlSubscribeViewModel mViewModel;
    @NonNull
    public final COUIButton login;
    @NonNull
    public final CoordinatorLayout rootView;
    @NonNull
    public final COUIToolbar toolbar;
    @NonNull
    public final FrameLayout url;
    @NonNull
    public final View vSpace;

    public abstract void setViewModel(@Nullable UrlSubscribeViewModel urlSubscribeViewModel);

    /**
     * Returns the current view model, or null when none has been set.
     */
    public UrlSubscribeViewModel getViewModel() {
        UrlSubscribeViewModel urlSubscribeViewModel = this.mViewModel;
        if (urlSubscribeViewModel != null) {
            return urlSubscribeViewModel;
        }
        return null;
    }

    @Deprecated
    public static ActivityUrlSubscribeBinding bind(@NonNull View view, @Nullable Object obj) {
        // Binds a view already inflated from activity_url_subscribe; obj is passed on as the
        // binding component.
        return (ActivityUrlSubscribeBinding) ViewDataBinding.bind(obj, view, R.layout.activity_url_subscribe);
    }

    @NonNull
    @Deprecated
    public static ActivityUrlSubscribeBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup, boolean attachToParent, @Nullable Object dataBindingComponent) {
        return (ActivityUrlSubscribeBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_url_subscribe, viewGroup, attachToParent, dataBindingComponent);
    }

    @NonNull
    public static ActivityUrlSubscribeBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // No parent and no attaching, so the caller must add the returned root view itself.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityUrlSubscribeBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        return (ActivityUrlSubscribeBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_url_subscribe, null, false, obj);
    }

    public static ActivityUrlSubscribeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * localFieldCount tells ViewDataBinding how many observable slots the subclass will register.
     */
    public ActivityUrlSubscribeBinding(Object obj, View view, int localFieldCount, AppBarLayout appBarLayout, FrameLayout contentView, ProgressDivider dividerLine, COUIButton login, CoordinatorLayout rootView, COUIToolbar toolbar, FrameLayout url, View vSpace) {
        super(obj, view, localFieldCount);
        this.appBarLayout = appBarLayout;
        this.contentView = contentView;
        this.dividerLine = dividerLine;
        this.login = login;
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.url = url;
        this.vSpace = vSpace;
    }

    @NonNull
    public static ActivityUrlSubscribeBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Uses the default component; with attachToParent true, the root is added to viewGroup.
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }
}
