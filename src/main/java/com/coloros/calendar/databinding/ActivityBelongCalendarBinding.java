/*
 * Abstract data-binding base for the activity_belong_calendar layout. It holds the bound views and
 * two variables, an ItemListHolder and a BelongCalendarViewModel, whose setters a subclass
 * implements. Each static inflate and bind overload ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with this layout id. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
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

import com.coloros.calendar.app.event.belongcalendar.BelongCalendarViewModel;
import com.coloros.calendar.app.event.belongcalendar.ItemListHolder;
import com.oplus.calendar.R;

public abstract class ActivityBelongCalendarBinding extends ViewDataBinding {
    protected ItemListHolder mAccountItemAdapter;
    protected BelongCalendarViewModel mViewModel;
    /**
     * appbar is the binding object of an included layout, not a single view.
     */
    @NonNull
    public final AppbarWithDividerLayoutBinding appbar;
    @NonNull
    public final LinearLayout contentView;
    @NonNull
    public final COUIRecyclerView rcvView;
    @NonNull
    public final CoordinatorLayout rootView;

    /**
     * localFieldCount is the number of observable fields the subclass watches;
     * ActivityBelongCalendarBindingImpl passes 0.
     */
    public ActivityBelongCalendarBinding(Object obj, View root, int localFieldCount, AppbarWithDividerLayoutBinding appbar, LinearLayout linearLayout, COUIRecyclerView cOUIRecyclerView, CoordinatorLayout coordinatorLayout) {
        super(obj, root, localFieldCount);
        this.appbar = appbar;
        this.contentView = linearLayout;
        this.rcvView = cOUIRecyclerView;
        this.rootView = coordinatorLayout;
    }

    @Nullable
    public ItemListHolder getAccountItemAdapter() {
        return this.mAccountItemAdapter;
    }

    /**
     * Abstract so that the subclass decides what storing the adapter does, such as whether it
     * marks bindings dirty.
     */
    public abstract void setAccountItemAdapter(@Nullable ItemListHolder itemListHolder);

    public abstract void setViewModel(@Nullable BelongCalendarViewModel belongCalendarViewModel);

    @Nullable
    public BelongCalendarViewModel getViewModel() {
        return this.mViewModel;
    }

    @NonNull
    public static ActivityBelongCalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean z) {
        // z is passed on as the attach-to-root flag for root.
        return inflate(inflater, root, z, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityBelongCalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean z, @Nullable Object obj) {
        return (ActivityBelongCalendarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_belong_calendar, root, z, obj);
    }

    @NonNull
    public static ActivityBelongCalendarBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so layout params that a parent would supply are not applied to
        // the root view.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityBelongCalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object obj) {
        return (ActivityBelongCalendarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_belong_calendar, null, false, obj);
    }

    public static ActivityBelongCalendarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityBelongCalendarBinding bind(@NonNull View view, @Nullable Object obj) {
        // Binds a view that has already been inflated from this layout, instead of inflating a new
        // one.
        return (ActivityBelongCalendarBinding) ViewDataBinding.bind(obj, view, R.layout.activity_belong_calendar);
    }
}
