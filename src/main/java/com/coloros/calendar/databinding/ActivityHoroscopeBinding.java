/*
 * Abstract binding for the activity_horoscope layout. It keeps typed references to seven views
 * plus a protected view-model slot. Static factories inflate or bind the layout through the
 * data-binding library and cast the result to this type. The concrete subclass fills the views
 * through the constructor and implements setViewModel; getViewModel reads back whatever was
 * stored.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.calendar.R;

public abstract class ActivityHoroscopeBinding extends ViewDataBinding {

	/**
	 * Written only by the subclass's setViewModel and read through getViewModel; null until one is
	 * set.
	 */
	protected com.android.calendar.module.subscription.horoscope.viewmodel.HoroscopeViewModel mViewModel;

	// views
	@NonNull
	public final com.google.android.material.appbar.AppBarLayout appBarLayout;
	@NonNull
	public final com.garberex.appcompat.tablayout.COUITabLayout colorTabLayout;
	@NonNull
	public final com.garberex.appcompat.viewpager.COUIViewPager2 contentViewPager;
	@NonNull
	public final com.android.calendar.customviews.ProgressDivider lineView;
	/**
	 * The coordinator root, exposed as a typed field beside the binding's own root view.
	 */
	@NonNull
	public final androidx.coordinatorlayout.widget.CoordinatorLayout rootView;
	@NonNull
	public final com.garberex.appcompat.toolbar.COUIToolbar toolbar;
	@NonNull
	public final android.view.View vSpace;

	/**
	 * Views are stored as passed; _localFieldCount tells the base class how many observable slots
	 * the subclass uses.
	 */
	public ActivityHoroscopeBinding(Object _bindingComponent, View _root, int _localFieldCount
		, com.google.android.material.appbar.AppBarLayout appBarLayout
		, com.garberex.appcompat.tablayout.COUITabLayout colorTabLayout
		, com.garberex.appcompat.viewpager.COUIViewPager2 contentViewPager
		, com.android.calendar.customviews.ProgressDivider lineView
		, androidx.coordinatorlayout.widget.CoordinatorLayout rootView
		, com.garberex.appcompat.toolbar.COUIToolbar toolbar
		, android.view.View vSpace
	) {
		super(_bindingComponent, _root, _localFieldCount);
		this.appBarLayout = appBarLayout;
		this.colorTabLayout = colorTabLayout;
		this.contentViewPager = contentViewPager;
		this.lineView = lineView;
		this.rootView = rootView;
		this.toolbar = toolbar;
		this.vSpace = vSpace;
	}




	/**
	 * Implementations decide whether storing a view model also triggers a rebind.
	 */
	public abstract void setViewModel(@Nullable com.android.calendar.module.subscription.horoscope.viewmodel.HoroscopeViewModel viewModel);



	/**
	 * Delegates with the default component from DataBindingUtil; attachToRoot true adds the layout
	 * to root.
	 */
	public static ActivityHoroscopeBinding inflate(@NonNull LayoutInflater inflater,
		@Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static ActivityHoroscopeBinding inflate(@NonNull LayoutInflater inflater,
		@Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
	return (ActivityHoroscopeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_horoscope, root, attachToRoot, bindingComponent);
	}

	/**
	 * Inflates with no parent and without attaching.
	 */
	public static ActivityHoroscopeBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static ActivityHoroscopeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
		return (ActivityHoroscopeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_horoscope, null, false, bindingComponent);
	}

	/**
	 * Wraps a view already inflated from this layout.
	 */
	public static ActivityHoroscopeBinding bind(@NonNull View view) {
		return bind(view,  DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static ActivityHoroscopeBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
	return (ActivityHoroscopeBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.activity_horoscope);
	}

	/**
	 * Returns the last stored view model, or null if none was set.
	 */
	public com.android.calendar.module.subscription.horoscope.viewmodel.HoroscopeViewModel getViewModel() {
		return mViewModel;
	}
}
