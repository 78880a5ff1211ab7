/*
 * Declares the data-binding base for the almanac content layout. It holds final references to the
 * layout's child views plus two bindable variables: an AlmanacModel and an AlmanacDetailViewModel.
 * The variable setters are abstract and left to a subclass. The getters read the protected fields
 * that back them. Creation follows the usual data-binding path: each inflate overload ends in
 * ViewDataBinding.inflateInternal with the layout_almanac_content id, and bind goes through
 * ViewDataBinding.bind. Both pass DataBindingUtil's default component when none is given.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.module.subscription.almanac.model.AlmanacModel;
import com.android.calendar.module.subscription.almanac.viewmodel.AlmanacDetailViewModel;
import com.oplus.calendar.R;

/**
 * Abstract because the two variable setters have no body here, so every instance comes from a
 * subclass that implements them.
 */
public abstract class LayoutAlmanacContentBinding extends ViewDataBinding {
    @NonNull
    public final TextView chong;
    @NonNull
    public final TextView chongDetail;
    @NonNull
    public final View chongHDivider;
    @NonNull
    public final ConstraintLayout clChangeDate;
    @NonNull
    public final ConstraintLayout clFiveContent;
    @NonNull
    public final ConstraintLayout clTableContent;
    @NonNull
    public final ConstraintLayout clYiAndJi;
    @NonNull
    public final TextView date;
    @NonNull
    public final TextView dateDetail;
    @NonNull
    public final View dateDivider;
    @NonNull
    public final TextView five;
    @NonNull
    public final TextView fiveDetail;
    @NonNull
    public final View fiveHDivider;
    @NonNull
    public final View fiveVDivider;
    @NonNull
    public final TextView god;
    @NonNull
    public final TextView godDetail;
    @NonNull
    public final LinearLayout gods;
    @NonNull
    public final LinearLayout hours;
    @NonNull
    public final ImageView ivNextDay;
    @NonNull
    public final ImageView ivPreDay;
    @NonNull
    public final TextView ji;
    @NonNull
    public final TextView jiDetail;
    @NonNull
    public final LinearLayout llJrcx;
    @NonNull
    public final LinearLayout llMryq;
    @NonNull
    public final LinearLayout llYiAndJiTitle;
    @NonNull
    public final View pengVDivider;
    @NonNull
    public final TextView pengzu;
    @NonNull
    public final TextView pengzuDetail1;
    @NonNull
    public final TextView pengzuDetail2;
    @NonNull
    public final TextView star;
    @NonNull
    public final TextView starDetail;
    @NonNull
    public final TextView talkbackAboutChong;
    @NonNull
    public final TextView talkbackAboutFive;
    @NonNull
    public final TextView talkbackAboutGod;
    @NonNull
    public final TextView talkbackAboutJi;
    @NonNull
    public final TextView talkbackAboutPengZu;
    @NonNull
    public final TextView talkbackAboutStar;
    @NonNull
    public final TextView talkbackAboutYi;
    @NonNull
    public final TextView yi;
    @NonNull
    public final TextView yiDetail;
    /**
     * Backs getAlmanac. It is null until something assigns it, and the setter is left to the
     * subclass.
     */
    protected AlmanacModel mAlmanac;
    /**
     * Backs getAlmanacDetailViewModel. Like mAlmanac, it holds null until assigned.
     */
    protected AlmanacDetailViewModel mAlmanacDetailViewModel;

    /**
     * Stores each child view passed by the subclass. The argument order must match the parameter
     * list exactly, since many neighbours share a type and a swap would not fail to compile.
     * _localFieldCount tells the base how many observable fields to track.
     */
    public LayoutAlmanacContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView chong, TextView chongDetail, View chongHDivider,
            ConstraintLayout clChangeDate, ConstraintLayout clFiveContent,
            ConstraintLayout clTableContent, ConstraintLayout clYiAndJi, TextView date,
            TextView dateDetail, View dateDivider, TextView five, TextView fiveDetail,
            View fiveHDivider, View fiveVDivider, TextView god, TextView godDetail,
            LinearLayout gods, LinearLayout hours, ImageView ivNextDay, ImageView ivPreDay,
            TextView ji, TextView jiDetail, LinearLayout llJrcx, LinearLayout llMryq,
            LinearLayout llYiAndJiTitle, View pengVDivider, TextView pengzu,
            TextView pengzuDetail1, TextView pengzuDetail2, TextView star, TextView starDetail,
            TextView talkbackAboutChong, TextView talkbackAboutFive, TextView talkbackAboutGod,
            TextView talkbackAboutJi, TextView talkbackAboutPengZu, TextView talkbackAboutStar,
            TextView talkbackAboutYi, TextView yi, TextView yiDetail) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chong = chong;
        this.chongDetail = chongDetail;
        this.chongHDivider = chongHDivider;
        this.clChangeDate = clChangeDate;
        this.clFiveContent = clFiveContent;
        this.clTableContent = clTableContent;
        this.clYiAndJi = clYiAndJi;
        this.date = date;
        this.dateDetail = dateDetail;
        this.dateDivider = dateDivider;
        this.five = five;
        this.fiveDetail = fiveDetail;
        this.fiveHDivider = fiveHDivider;
        this.fiveVDivider = fiveVDivider;
        this.god = god;
        this.godDetail = godDetail;
        this.gods = gods;
        this.hours = hours;
        this.ivNextDay = ivNextDay;
        this.ivPreDay = ivPreDay;
        this.ji = ji;
        this.jiDetail = jiDetail;
        this.llJrcx = llJrcx;
        this.llMryq = llMryq;
        this.llYiAndJiTitle = llYiAndJiTitle;
        this.pengVDivider = pengVDivider;
        this.pengzu = pengzu;
        this.pengzuDetail1 = pengzuDetail1;
        this.pengzuDetail2 = pengzuDetail2;
        this.star = star;
        this.starDetail = starDetail;
        this.talkbackAboutChong = talkbackAboutChong;
        this.talkbackAboutFive = talkbackAboutFive;
        this.talkbackAboutGod = talkbackAboutGod;
        this.talkbackAboutJi = talkbackAboutJi;
        this.talkbackAboutPengZu = talkbackAboutPengZu;
        this.talkbackAboutStar = talkbackAboutStar;
        this.talkbackAboutYi = talkbackAboutYi;
        this.yi = yi;
        this.yiDetail = yiDetail;
    }

    /**
     * A subclass decides how the model is stored. getAlmanac only reflects it once mAlmanac has
     * been assigned.
     */
    public abstract void setAlmanac(@Nullable AlmanacModel almanac);

    /**
     * Returns whatever mAlmanac holds, which is null before any model has been set.
     */
    @Nullable
    public AlmanacModel getAlmanac() {
        return mAlmanac;
    }

    /**
     * Same pattern as setAlmanac, for the view model backing mAlmanacDetailViewModel.
     */
    public abstract void setAlmanacDetailViewModel(
            @Nullable AlmanacDetailViewModel almanacDetailViewModel);

    /**
     * Returns null until a view model has been assigned to mAlmanacDetailViewModel.
     */
    @Nullable
    public AlmanacDetailViewModel getAlmanacDetailViewModel() {
        return mAlmanacDetailViewModel;
    }

    @NonNull
    public static LayoutAlmanacContentBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the inflated root stays detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutAlmanacContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Keeps the caller's parent and attach choice and adds only the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutAlmanacContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // inflateInternal inflates the almanac layout and returns the binding the library creates
        // for that id. With attachToRoot true, the root is added to the given parent.
        return ViewDataBinding.<LayoutAlmanacContentBinding>inflateInternal(inflater, R.layout.layout_almanac_content, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static LayoutAlmanacContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Same as the overload above with no parent and no attaching.
        return ViewDataBinding.<LayoutAlmanacContentBinding>inflateInternal(inflater, R.layout.layout_almanac_content, null, false, component);
    }

    public static LayoutAlmanacContentBinding bind(@NonNull View view) {
        // Uses DataBindingUtil's default component for an already-inflated view.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutAlmanacContentBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The layout id lets ViewDataBinding.bind pick the binding class for this layout. The cast
        // narrows its general return type.
        return (LayoutAlmanacContentBinding)bind(component, view, R.layout.layout_almanac_content);
    }
}
