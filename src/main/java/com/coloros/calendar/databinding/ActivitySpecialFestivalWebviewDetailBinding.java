/*
 * Holds typed references to the views of the special festival web detail layout, along with the
 * SpecialHolidayWebViewDetailViewModel they show. The layout pairs a title and content block with
 * a WebView and a loading view. Every static inflate and bind ends in a deprecated overload that
 * passes R.layout.activity_special_festival_webview_detail to ViewDataBinding, with
 * DataBindingUtil.getDefaultComponent() supplied when no component is given. A subclass passes in
 * the views and implements setViewModel.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.coloros.calendar.app.specialholiday.SpecialHolidayWebViewDetailViewModel;
import com.garberex.appcompat.progressbar.COUILoadingView;
import com.oplus.calendar.R;

/**
 * • 特殊节日的网页详细页
 *
 */
public abstract class ActivitySpecialFestivalWebviewDetailBinding extends ViewDataBinding {
    @NonNull
    public final AppbarWithDividerLayoutBinding appbar;
    /**
     * Typed as ConstraintLayout here, unlike the LinearLayout contentView of the plain detail
     * binding.
     */
    @NonNull
    public final ConstraintLayout contentView;
    @NonNull
    public final TextView holidayContentTv;
    @NonNull
    public final TextView holidayTitleTv;
    @NonNull
    public final WebView holidayWebview;
    @NonNull
    public final LinearLayout localContentView;
    @NonNull
    public final COUILoadingView loadingViewSpecialPage;
    @NonNull
    public final CoordinatorLayout rootView;
    /**
     * Stays null until setViewModel stores a value, and getViewModel returns it as is.
     */
    protected SpecialHolidayWebViewDetailViewModel mViewModel;

    /**
     * The constructor takes loadingViewSpecialPage before localContentView, the reverse of the
     * field order, so callers must pass the views in parameter order, not field order.
     */
    public ActivitySpecialFestivalWebviewDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppbarWithDividerLayoutBinding appbar, ConstraintLayout contentView, TextView holidayContentTv,
            TextView holidayTitleTv, WebView holidayWebview, COUILoadingView loadingViewSpecialPage,
            LinearLayout localContentView, CoordinatorLayout rootView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appbar = appbar;
        this.contentView = contentView;
        this.holidayContentTv = holidayContentTv;
        this.holidayTitleTv = holidayTitleTv;
        this.holidayWebview = holidayWebview;
        this.localContentView = localContentView;
        this.loadingViewSpecialPage = loadingViewSpecialPage;
        this.rootView = rootView;
    }

    @NonNull
    public static ActivitySpecialFestivalWebviewDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; with attachToRoot true, the new layout is added to
        // root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySpecialFestivalWebviewDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the caller must attach binding.getRoot() itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySpecialFestivalWebviewDetailBinding bind(@NonNull View view) {
        // Binds views that already exist for this layout instead of inflating new ones.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    public SpecialHolidayWebViewDetailViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable SpecialHolidayWebViewDetailViewModel viewModel);

    @NonNull
    @Deprecated
    public static ActivitySpecialFestivalWebviewDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // All inflate paths end here or in the next overload, which fixes the layout id for this
        // type.
        return ViewDataBinding.<ActivitySpecialFestivalWebviewDetailBinding>inflateInternal(inflater, R.layout.activity_special_festival_webview_detail, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ActivitySpecialFestivalWebviewDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Equivalent to the four-argument overload with a null parent and attachToRoot false.
        return ViewDataBinding.<ActivitySpecialFestivalWebviewDetailBinding>inflateInternal(inflater, R.layout.activity_special_festival_webview_detail, null, false, component);
    }

    @NonNull
    @Deprecated
    public static ActivitySpecialFestivalWebviewDetailBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from this layout.
        return (ActivitySpecialFestivalWebviewDetailBinding)bind(component, view, R.layout.activity_special_festival_webview_detail);
    }
}
