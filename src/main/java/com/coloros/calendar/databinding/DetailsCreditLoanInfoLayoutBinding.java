/*
 * Declares the view and variable fields of a credit loan details layout and the static entry
 * points that create its binding. The public inflate and bind overloads fill in the default
 * binding component and delegate to the overloads that take a component. Those overloads hand the
 * layout id to ViewDataBinding, which builds the concrete binding that implements the abstract
 * setters. The view fields are final and are set once by the constructor.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.coloros.calendar.app.event.eventinfo.EventInfoViewModel;
import com.oplus.calendar.R;

public abstract class DetailsCreditLoanInfoLayoutBinding extends ViewDataBinding {
    @NonNull
    public final TextView bank;

    @NonNull
    public final TextView bankName;

    @NonNull
    public final TextView endTime;

    @NonNull
    public final TextView eventSources;

    @NonNull
    public final LinearLayout mutatorsTagLl;

    /**
     * Bindable variables written by setView and setViewModel; both are null until set, and the
     * getters return them as stored.
     */
    @Bindable
    protected View mView;

    @Bindable
    protected EventInfoViewModel mViewModel;

    /**
     * _localFieldCount is passed straight to ViewDataBinding; the view arguments must be views
     * already found in the inflated layout.
     */
    public DetailsCreditLoanInfoLayoutBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TextView bank, TextView bankName, TextView endTime,
            TextView eventSources, LinearLayout mutatorsTagLl) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bank = bank;
        this.bankName = bankName;
        this.endTime = endTime;
        this.eventSources = eventSources;
        this.mutatorsTagLl = mutatorsTagLl;
    }

    @NonNull
    public static DetailsCreditLoanInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DetailsCreditLoanInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    public View getView() {
        return mView;
    }

    @Nullable
    public EventInfoViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setView(@Nullable View view);

    public abstract void setViewModel(@Nullable EventInfoViewModel viewModel);

    @Deprecated
    public static DetailsCreditLoanInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DetailsCreditLoanInfoLayoutBinding>inflateInternal(inflater, R.layout.details_credit_loan_info_layout, root, attachToRoot, component);
    }

    @Deprecated
    public static DetailsCreditLoanInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // to a hierarchy.
        return ViewDataBinding.<DetailsCreditLoanInfoLayoutBinding>inflateInternal(inflater, R.layout.details_credit_loan_info_layout, null, false, component);
    }

    public static DetailsCreditLoanInfoLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DetailsCreditLoanInfoLayoutBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The layout id tells the data binding library which binding class to build for the view;
        // the cast assumes the view was inflated from this layout.
        return (DetailsCreditLoanInfoLayoutBinding)bind(component, view, R.layout.details_credit_loan_info_layout);
    }
}
