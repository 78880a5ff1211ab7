/*
 * Abstract binding for the activity_holiday_empty layout. It holds typed references to seven of
 * the layout's views and offers static factories that inflate or bind the layout through the
 * data-binding library. Each factory returns the object the library builds for that layout, cast
 * to this type. A concrete subclass fills the view fields through the constructor.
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

public abstract class ActivityHolidayEmptyBinding extends ViewDataBinding {

	// views
	@NonNull
	public final android.widget.LinearLayout emptyLayout;
	@NonNull
	public final com.oplus.anim.EffectiveAnimationView img;
	@NonNull
	public final com.garberex.appcompat.toolbar.COUIToolbar toolbar;
	@NonNull
	public final androidx.appcompat.widget.AppCompatTextView tvEmptyDesc;
	@NonNull
	public final androidx.appcompat.widget.AppCompatTextView tvEmptyTitle;
	/**
	 * Marked nullable, unlike the other views, so callers must check it before use.
	 */
	@Nullable
	public final androidx.appcompat.widget.AppCompatTextView tvSubscribe;
	@NonNull
	public final android.view.View vSpace;

	/**
	 * _localFieldCount is the number of observable slots the subclass tracks. The views are stored
	 * as passed and never reassigned.
	 */
	public ActivityHolidayEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount
		, android.widget.LinearLayout emptyLayout
		, com.oplus.anim.EffectiveAnimationView img
		, com.garberex.appcompat.toolbar.COUIToolbar toolbar
		, androidx.appcompat.widget.AppCompatTextView tvEmptyDesc
		, androidx.appcompat.widget.AppCompatTextView tvEmptyTitle
		, androidx.appcompat.widget.AppCompatTextView tvSubscribe
		, android.view.View vSpace
	) {
		super(_bindingComponent, _root, _localFieldCount);
		this.emptyLayout = emptyLayout;
		this.img = img;
		this.toolbar = toolbar;
		this.tvEmptyDesc = tvEmptyDesc;
		this.tvEmptyTitle = tvEmptyTitle;
		this.tvSubscribe = tvSubscribe;
		this.vSpace = vSpace;
	}



	/**
	 * Delegates with the default component from DataBindingUtil, which may be null.
	 */
	public static ActivityHolidayEmptyBinding inflate(@NonNull LayoutInflater inflater,
		@Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	/**
	 * When attachToRoot is true, the inflated layout is added to root; the library builds the
	 * binding from the result.
	 */
	@Deprecated
	public static ActivityHolidayEmptyBinding inflate(@NonNull LayoutInflater inflater,
		@Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
	return (ActivityHolidayEmptyBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_holiday_empty, root, attachToRoot, bindingComponent);
	}

	/**
	 * Inflates with no parent and without attaching, so no parent layout params are applied.
	 */
	public static ActivityHolidayEmptyBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static ActivityHolidayEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
		return (ActivityHolidayEmptyBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_holiday_empty, null, false, bindingComponent);
	}

	/**
	 * Wraps a view already inflated from this layout, using the default component.
	 */
	public static ActivityHolidayEmptyBinding bind(@NonNull View view) {
		return bind(view,  DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static ActivityHolidayEmptyBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
	return (ActivityHolidayEmptyBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.activity_holiday_empty);
	}
}
