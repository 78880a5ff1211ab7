/*
 * Declares the typed binding for layout_monthview_suggest_event_group: it exposes eight views and
 * one bindable MonthSuggestEventItemViewModel slot, whose setter a subclass supplies. A subclass
 * passes the views it finds to the constructor, which stores them in final fields. The short
 * inflate and bind overloads pass DataBindingUtil's default component to the deprecated overloads,
 * which inflate or bind with this layout's resource id.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.ui.main.calendar.month.viewmodel.MonthSuggestEventItemViewModel;
import com.coloros.calendar.app.event.suggest.view.GradientBorderLayout;
import com.oplus.calendar.R;

public abstract class LayoutMonthviewSuggestEventGroupBinding extends ViewDataBinding {
    /**
     * Every exposed view is final and set once in the constructor; callers may reach them
     * directly.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clMainTitleLayout;
    @NonNull
    public final android.widget.ImageView imAi;
    @NonNull
    public final android.widget.RelativeLayout rlEndLayout;
    @NonNull
    public final android.widget.RelativeLayout rlMiddleLayout;
    /**
     * Typed as GradientBorderLayout, so the layout's root element must be that class for the
     * subclass cast to succeed.
     */
    @NonNull
    public final GradientBorderLayout rlRootLayout;
    @NonNull
    public final android.widget.TextView tvExpand;
    @NonNull
    public final android.widget.TextView tvMainSummary;
    @NonNull
    public final android.widget.TextView tvMainTitle;
    /**
     * The only bindable variable; there is no view slot in this binding.
     */
    @Bindable
    protected MonthSuggestEventItemViewModel mViewModel;

    /**
     * Each view argument must arrive in this parameter order; the subclass builds the call from
     * its bindings array.
     */
    public LayoutMonthviewSuggestEventGroupBinding(Object _bindingComponent, View _root,
        int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout clMainTitleLayout, android.widget.ImageView imAi, android.widget.RelativeLayout rlEndLayout, RelativeLayout rlMiddleLayout, GradientBorderLayout rlRootLayout,
        android.widget.TextView tvExpand,
        android.widget.TextView tvMainSummary,
        android.widget.TextView tvMainTitle) {
        // _localFieldCount sets how many observable slots the subclass may register.
        super(_bindingComponent, _root, _localFieldCount);
        this.clMainTitleLayout = clMainTitleLayout;
        this.imAi = imAi;
        this.rlEndLayout = rlEndLayout;
        this.rlMiddleLayout = rlMiddleLayout;
        this.rlRootLayout = rlRootLayout;
        this.tvExpand = tvExpand;
        this.tvMainSummary = tvMainSummary;
        this.tvMainTitle = tvMainTitle;
    }
    /**
     * The subclass implements this to store the model and request a rebind.
     */
    public abstract void setViewModel(@Nullable com.android.calendar.ui.main.calendar.month.viewmodel.MonthSuggestEventItemViewModel ViewModel);
    @Nullable
    public com.android.calendar.ui.main.calendar.month.viewmodel.MonthSuggestEventItemViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static LayoutMonthviewSuggestEventGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutMonthviewSuggestEventGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutMonthviewSuggestEventGroupBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutMonthviewSuggestEventGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates this layout; attachToRoot decides whether the new view is added to root.
        return ViewDataBinding.<LayoutMonthviewSuggestEventGroupBinding>inflateInternal(inflater, R.layout.layout_monthview_suggest_event_group, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static LayoutMonthviewSuggestEventGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and attachToRoot false leave attaching the view to the caller.
        return ViewDataBinding.<LayoutMonthviewSuggestEventGroupBinding>inflateInternal(inflater, R.layout.layout_monthview_suggest_event_group, null, false, component);
    }
    @Deprecated
    @NonNull
    public static LayoutMonthviewSuggestEventGroupBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from layout_monthview_suggest_event_group.
        return (LayoutMonthviewSuggestEventGroupBinding)bind(component, view, R.layout.layout_monthview_suggest_event_group);
    }
}
