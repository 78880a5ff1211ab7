/*
 * Declares the data-binding contract for an hourly almanac row. It has two text views, one for the
 * time and one for its yiji text, plus three bindable values: a current-hour flag, a time string
 * and a yiji string. The getters read the protected fields directly, while the setters are
 * abstract so the implementing class can store the value and mark its part of the view dirty. The
 * static inflate and bind methods go through the data binding library with the row's layout id,
 * using the default component unless one is given.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.calendar.R;

public abstract class ItemAlmanacHourBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvYiji;

    /**
     * Subclass setters store into these three fields. Each getter returns the last value set, or
     * null until a value is set.
     */
    @Nullable
    protected Boolean mIsCurrent;

    @Nullable
    protected String mTime;

    @Nullable
    protected String mYiji;

    public ItemAlmanacHourBinding(Object _bindingComponent, View _root, int _localFieldCount,
        @NonNull TextView tvTime, @NonNull TextView tvYiji) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTime = tvTime;
        this.tvYiji = tvYiji;
    }

    @Nullable
    public Boolean getIsCurrent() {
        return mIsCurrent;
    }

    public abstract void setIsCurrent(@Nullable Boolean isCurrent);

    @Nullable
    public String getTime() {
        return mTime;
    }

    public abstract void setTime(@Nullable String time);

    @Nullable
    public String getYiji() {
        return mYiji;
    }

    public abstract void setYiji(@Nullable String yiji);

    @NonNull
    public static ItemAlmanacHourBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach, using the default binding component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemAlmanacHourBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_almanac_hour, null, false, component);
    }

    @NonNull
    public static ItemAlmanacHourBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemAlmanacHourBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_almanac_hour, root, attachToRoot, component);
    }

    /**
     * Binds an already inflated row view. The cast in the overload holds only if the view was
     * inflated from the almanac hour layout.
     */
    public static ItemAlmanacHourBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemAlmanacHourBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemAlmanacHourBinding) ViewDataBinding.bind(component, view, R.layout.item_almanac_hour);
    }
}
