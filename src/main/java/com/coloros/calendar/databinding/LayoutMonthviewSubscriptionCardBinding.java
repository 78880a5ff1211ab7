/*
 * Declares the typed binding for layout_monthview_subscription_card: one exposed RoundLinearLayout
 * plus bindable view and viewModel slots, whose setters a subclass provides. The short inflate and
 * bind overloads pass DataBindingUtil's default component to the deprecated overloads. Those call
 * ViewDataBinding.inflateInternal or bind with this layout's resource id.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.ui.main.calendar.month.viewmodel.MonthSubscriptionCardViewModel;
import com.coloros.calendar.widget.RoundLinearLayout;
import com.oplus.calendar.R;

public abstract class LayoutMonthviewSubscriptionCardBinding extends ViewDataBinding {
    /**
     * Final view reference, set once by the constructor from the subclass's bindings array.
     */
    @NonNull
    public final com.coloros.calendar.widget.RoundLinearLayout layoutCardView;
    /**
     * Read only through getView; the concrete setter stores it.
     */
    @Bindable
    protected View mView;
    /**
     * Holds the current view model; the subclass setter assigns it and marks the binding dirty.
     */
    @Bindable
    protected MonthSubscriptionCardViewModel mViewModel;

    /**
     * _localFieldCount tells the base class how many observable slots the subclass will register.
     */
    public LayoutMonthviewSubscriptionCardBinding(Object _bindingComponent, View _root,
        int _localFieldCount, RoundLinearLayout layoutCardView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutCardView = layoutCardView;
    }
    public abstract void setView(@Nullable android.view.View View);
    @Nullable
    public android.view.View getView() {
        return mView;
    }
    public abstract void setViewModel(@Nullable com.android.calendar.ui.main.calendar.month.viewmodel.MonthSubscriptionCardViewModel ViewModel);
    @Nullable
    public com.android.calendar.ui.main.calendar.month.viewmodel.MonthSubscriptionCardViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static LayoutMonthviewSubscriptionCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutMonthviewSubscriptionCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutMonthviewSubscriptionCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutMonthviewSubscriptionCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates this layout and returns its binding; attachToRoot decides whether the new view
        // is added to root.
        return ViewDataBinding.<LayoutMonthviewSubscriptionCardBinding>inflateInternal(inflater, R.layout.layout_monthview_subscription_card, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static LayoutMonthviewSubscriptionCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and attachToRoot false, so the caller must add the returned root
        // view itself.
        return ViewDataBinding.<LayoutMonthviewSubscriptionCardBinding>inflateInternal(inflater, R.layout.layout_monthview_subscription_card, null, false, component);
    }
    @Deprecated
    @NonNull
    public static LayoutMonthviewSubscriptionCardBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only if the view was inflated from layout_monthview_subscription_card.
        return (LayoutMonthviewSubscriptionCardBinding)bind(component, view, R.layout.layout_monthview_subscription_card);
    }
}
