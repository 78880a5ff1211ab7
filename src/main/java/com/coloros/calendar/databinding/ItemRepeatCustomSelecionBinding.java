/*
 * Declares the data-binding base for the custom-repeat selection row. It holds the row's six views
 * as final fields and the current CustomRepeatItemViewModel, and its static factories either
 * inflate item_repeat_custom_selecion or bind an existing view. The short inflate and bind
 * overloads supply DataBindingUtil's default component and hand off to the deprecated overloads,
 * which do the work through the base class. ItemRepeatCustomSelecionBindingImpl provides
 * setViewModel.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.calendar.R;

import app.repeatrule.CustomRepeatItemViewModel;

public abstract class ItemRepeatCustomSelecionBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final CheckedTextView jumpMark;
    @NonNull
    public final ConstraintLayout layoutCustom;
    @NonNull
    public final TextView listSummary;
    @NonNull
    public final TextView listSummaryEnd;
    @NonNull
    public final TextView listTitle;
    /**
     * Written by the subclass's setViewModel and read by getViewModel; it is null until a model is
     * set.
     */
    @Bindable
    protected CustomRepeatItemViewModel mViewModel;

    /**
     * The views arrive already resolved, so the constructor only assigns them. _localFieldCount
     * tells the base class how many observable slots to track.
     */
    public ItemRepeatCustomSelecionBinding(Object _bindingComponent, View _root,
        int _localFieldCount, LinearLayout contentLayout, CheckedTextView jumpMark,
        ConstraintLayout layoutCustom, TextView listSummary, TextView listSummaryEnd,
        TextView listTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
        this.jumpMark = jumpMark;
        this.layoutCustom = layoutCustom;
        this.listSummary = listSummary;
        this.listSummaryEnd = listSummaryEnd;
        this.listTitle = listTitle;
    }

    public abstract void setViewModel(@Nullable CustomRepeatItemViewModel viewModel);

    @Nullable
    public CustomRepeatItemViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ItemRepeatCustomSelecionBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument overload with the default component, which may be null if none
        // was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRepeatCustomSelecionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRepeatCustomSelecionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemRepeatCustomSelecionBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout id and returns its binding; root and attachToRoot
        // behave as in LayoutInflater.inflate.
        return ViewDataBinding.<ItemRepeatCustomSelecionBinding>inflateInternal(inflater, R.layout.item_repeat_custom_selecion, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ItemRepeatCustomSelecionBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates detached, with no parent and no attachment, so the caller must add the root
        // view itself.
        return ViewDataBinding.<ItemRepeatCustomSelecionBinding>inflateInternal(inflater, R.layout.item_repeat_custom_selecion, null, false, component);
    }

    @Deprecated
    public static ItemRepeatCustomSelecionBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The view must be the root of item_repeat_custom_selecion for the binding lookup and the
        // cast to succeed.
        return (ItemRepeatCustomSelecionBinding)bind(component, view, R.layout.item_repeat_custom_selecion);
    }
}
