/*
 * The public face of the relation-note tip layout in the month view: it holds a
 * MonthPromptViewModel and offers static inflate and bind entry points. Each entry point resolves
 * R.layout.layout_monthview_relation_note through ViewDataBinding, and the concrete subclass
 * receives the model and does the view updates.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.ui.main.calendar.month.viewmodel.MonthPromptViewModel;
import com.oplus.calendar.R;

public abstract class LayoutMonthviewRelationNoteBinding extends ViewDataBinding {
    /**
     * Subclasses read this field when they rebind; it holds whatever was last passed to
     * setViewModel.
     */
    protected MonthPromptViewModel mViewModel;

    public MonthPromptViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Implementations store the model and schedule a rebind; null is allowed.
     */
    public abstract void setViewModel(@Nullable MonthPromptViewModel viewModel);

    /**
     * _localFieldCount is the number of observable slots the concrete binding watches.
     */
    public LayoutMonthviewRelationNoteBinding(Object _bindingComponent, View _root,
            int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static LayoutMonthviewRelationNoteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app's default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutMonthviewRelationNoteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object dataBindingComponent) {
        // Inflates the layout under root, attaching it only when attachToRoot is true, and casts
        // the result to this type.
        return (LayoutMonthviewRelationNoteBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_monthview_relation_note, root, attachToRoot, dataBindingComponent);
    }

    @NonNull
    public static LayoutMonthviewRelationNoteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());

    }

    @NonNull
    @Deprecated
    public static LayoutMonthviewRelationNoteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object dataBindingComponent) {
        // Inflates with no parent and without attaching, so the caller must add the root view to a
        // parent itself.
        return (LayoutMonthviewRelationNoteBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_monthview_relation_note, null, false, dataBindingComponent);
    }

    public static LayoutMonthviewRelationNoteBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());

    }

    @Deprecated
    public static LayoutMonthviewRelationNoteBinding bind(@NonNull View view,
            @Nullable Object dataBindingComponent) {
        // Binds a view that was already inflated from this same layout; the cast assumes the view
        // came from that layout.
        return (LayoutMonthviewRelationNoteBinding)bind(dataBindingComponent, view, R.layout.layout_monthview_relation_note);
    }
}
