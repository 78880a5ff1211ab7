/*
 * Declares the binding type for the fragment_custom_repeat_rule layout, holding final references
 * to fourteen views and a CustomRepeatRuleViewModel slot. Static inflate and bind helpers fetch
 * DataBindingUtil's default component when none is given and forward to deprecated overloads that
 * pass this layout id to ViewDataBinding. Subclasses supply setViewModel and hand each view to the
 * constructor in its declared order.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.COUIRecyclerView;

import com.coloros.calendar.app.event.customrepeatrule.ChoiceDayOfMonthView;
import com.coloros.calendar.app.event.customrepeatrule.CustomRepeatRuleViewModel;
import com.coloros.calendar.app.event.eventinfo.TouchLinearLayout;
import com.coloros.calendar.widget.bottomsheetdialog.FreqPickerLayout;
import com.oplus.calendar.R;

public abstract class FragmentCustomRepeatRuleBinding extends ViewDataBinding {
    /**
     * Each view field is final, non-null by annotation and assigned once in the constructor.
     */
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final NestedScrollView contentView;
    /**
     * dayview and freqPicker are typed as the custom ChoiceDayOfMonthView and FreqPickerLayout, so
     * their own methods are reachable without casting.
     */
    @NonNull
    public final ChoiceDayOfMonthView dayview;
    @NonNull
    public final LinearLayout freqLayout;
    @NonNull
    public final FreqPickerLayout freqPicker;
    /**
     * layoutEndRule is a TouchLinearLayout and layoutWeekMonth a FrameLayout, unlike the
     * LinearLayout fields around them.
     */
    @NonNull
    public final TouchLinearLayout layoutEndRule;
    @NonNull
    public final LinearLayout layoutFreq;
    @NonNull
    public final LinearLayout layoutMonth;
    @NonNull
    public final FrameLayout layoutWeekMonth;
    @NonNull
    public final LinearLayout reFrequencyLayout;
    @NonNull
    public final COUIRecyclerView recycWeek;
    @NonNull
    public final TextView tvEndRuleInfo;
    @NonNull
    public final TextView tvFreq;
    @NonNull
    public final TextView tvIntervalHint;
    /**
     * Null until a subclass's setViewModel stores a model; getViewModel returns this field
     * directly.
     */
    protected CustomRepeatRuleViewModel mViewModel;

    /**
     * The view arguments must follow the field order; with LinearLayout appearing five times and
     * TextView three times, a swap between same-typed ones compiles and binds the wrong view.
     */
    public FragmentCustomRepeatRuleBinding(Object _bindingComponent, View _root,
                                              int _localFieldCount, LinearLayout contentLayout,
                                              NestedScrollView contentView, ChoiceDayOfMonthView dayview,
                                              LinearLayout freqLayout, FreqPickerLayout freqPicker,
                                              TouchLinearLayout layoutEndRule, LinearLayout layoutFreq,
                                              LinearLayout layoutMonth, FrameLayout layoutWeekMonth,
                                              LinearLayout reFrequencyLayout, COUIRecyclerView recycWeek,
                                              TextView tvEndRuleInfo, TextView tvFreq, TextView tvIntervalHint) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
        this.contentView = contentView;
        this.dayview = dayview;
        this.freqLayout = freqLayout;
        this.freqPicker = freqPicker;
        this.layoutEndRule = layoutEndRule;
        this.layoutFreq = layoutFreq;
        this.layoutMonth = layoutMonth;
        this.layoutWeekMonth = layoutWeekMonth;
        this.reFrequencyLayout = reFrequencyLayout;
        this.recycWeek = recycWeek;
        this.tvEndRuleInfo = tvEndRuleInfo;
        this.tvFreq = tvFreq;
        this.tvIntervalHint = tvIntervalHint;
    }

    @NonNull
    public static FragmentCustomRepeatRuleBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup root, boolean attachToRoot) {
        // With a non-null root and attachToRoot false, LayoutInflater still takes layout
        // parameters from root without adding the view to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCustomRepeatRuleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCustomRepeatRuleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentCustomRepeatRuleBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component){
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_custom_repeat_rule, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentCustomRepeatRuleBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable Object component){
        // root is null here, so the top element's layout_* attributes are dropped until the view
        // gets a parent.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_custom_repeat_rule, null, false, component);
    }

    @Deprecated
    @NonNull
    public static FragmentCustomRepeatRuleBinding bind(@NonNull View view, @Nullable Object component){
        // The cast assumes the view is the root of an inflated fragment_custom_repeat_rule layout.
        return (FragmentCustomRepeatRuleBinding)bind(component, view, R.layout.fragment_custom_repeat_rule);
    }

    @Nullable
    public CustomRepeatRuleViewModel getViewModel(){
        return mViewModel;
    }

    /**
     * Implementations must write mViewModel, the only field getViewModel reads.
     */
    public abstract void setViewModel(@Nullable CustomRepeatRuleViewModel ViewModel);
}
