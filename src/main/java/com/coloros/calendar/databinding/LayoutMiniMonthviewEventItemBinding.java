/*
 * Declares the typed binding for the mini month view event-item layout. It exposes the layout's
 * eleven views as final fields, plus two bindable variables: a View and a MonthEventItemViewModel,
 * whose setters subclasses provide. The constructor only stores the views it receives, in order,
 * so the argument positions must match the order the implementing class passes them in. Every bind
 * and inflate overload hands R.layout.layout_mini_monthview_event_item to the data-binding
 * library, using the default binding component when the caller supplies none.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.ui.main.calendar.month.viewmodel.MonthEventItemViewModel;
import com.garberex.appcompat.textview.COUITextView;
import com.oplus.calendar.R;

public abstract class LayoutMiniMonthviewEventItemBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout attendeeStatusLl;
    @NonNull
    public final TextView attendeeStatusTvAccept;
    @NonNull
    public final TextView attendeeStatusTvInvited;
    @NonNull
    public final TextView attendeeStatusTvReject;
    @NonNull
    public final COUITextView eventGoingTv;
    @NonNull
    public final ImageView itemLineView;
    @NonNull
    public final ImageView ivTickOff;

    /**
     * A bindable variable separate from the root view; getView returns whatever was last stored
     * here, which is null until it is set.
     */
    @Bindable
    protected View mView;

    @Bindable
    protected MonthEventItemViewModel mViewModel;
    @NonNull
    public final View tvLeftVerticalLine;
    @NonNull
    public final TextView tvLocation;
    @NonNull
    public final TextView tvMonthViewItemContent;
    @NonNull
    public final COUITextView tvType;

    /**
     * The parameter order differs from the field declaration order. After the two ImageViews,
     * view2 becomes tvLeftVerticalLine, textView4 becomes tvLocation, textView5 becomes
     * tvMonthViewItemContent, and the second COUITextView becomes tvType, even though mView and
     * mViewModel are declared between those fields.
     */
    public LayoutMiniMonthviewEventItemBinding(Object bindingComponent, View view, int localFieldCount, LinearLayout linearLayout, TextView textView, TextView textView2, TextView textView3, COUITextView cOUITextView, ImageView imageView, ImageView imageView2, View view2, TextView textView4, TextView textView5, COUITextView cOUITextView2) {
        super(bindingComponent, view, localFieldCount);
        this.attendeeStatusLl = linearLayout;
        this.attendeeStatusTvAccept = textView;
        this.attendeeStatusTvInvited = textView2;
        this.attendeeStatusTvReject = textView3;
        this.eventGoingTv = cOUITextView;
        this.itemLineView = imageView;
        this.ivTickOff = imageView2;
        this.tvLeftVerticalLine = view2;
        this.tvLocation = textView4;
        this.tvMonthViewItemContent = textView5;
        this.tvType = cOUITextView2;
    }

    public static LayoutMiniMonthviewEventItemBinding bind(@NonNull View view) {
        // Uses the default binding component, so any adapters registered globally through
        // DataBindingUtil apply to this binding.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutMiniMonthviewEventItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    public View getView() {
        return this.mView;
    }

    @Nullable
    public MonthEventItemViewModel getViewModel() {
        // Returns null until a view model has been stored by the subclass's setViewModel.
        return this.mViewModel;
    }

    public abstract void setView(@Nullable View view);

    public abstract void setViewModel(@Nullable MonthEventItemViewModel monthEventItemViewModel);

    @Deprecated
    public static LayoutMiniMonthviewEventItemBinding bind(@NonNull View view, @Nullable Object obj) {
        // Wraps an existing view, and the library resolves the binding through the layout id; the
        // cast holds only for a view inflated from this layout.
        return (LayoutMiniMonthviewEventItemBinding) ViewDataBinding.bind(obj, view, R.layout.layout_mini_monthview_event_item);
    }

    public static LayoutMiniMonthviewEventItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutMiniMonthviewEventItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // Inflates with no parent and without attaching, so no parent layout parameters are
        // applied and the caller must add the returned root itself.
        return (LayoutMiniMonthviewEventItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.layout_mini_monthview_event_item, null, false, obj);
    }

    @Deprecated
    public static LayoutMiniMonthviewEventItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object obj) {
        // When attachToParent is true the library adds the inflated root to viewGroup; when it is
        // false, viewGroup only supplies the layout parameters for the root.
        return (LayoutMiniMonthviewEventItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.layout_mini_monthview_event_item, viewGroup, attachToParent, obj);
    }
}
