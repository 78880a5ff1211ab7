/*
 * Declares the data-binding base for group_item_event_filter_layout, holding its divider, rotating
 * expand indicator, group icon and group name views. Subclasses pass these views to the
 * constructor, and the fields never change afterward. The static bind and inflate entry points go
 * through the base class's layout-keyed helpers and cast the result. The non-deprecated overloads
 * supply DataBindingUtil's default component, and the deprecated overloads take the component
 * explicitly.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.rotateview.COUIRotateView;
import com.oplus.calendar.R;

/**
 * Abstract, so instances come from the binding returned by the base helpers and not from direct
 * construction by callers.
 */
public abstract class GroupItemEventFilterLayoutBinding extends ViewDataBinding {

    @NonNull
    public final View divider;

    @NonNull
    public final COUIRotateView expandListItemIndicator;

    @NonNull
    public final ImageView ivGroupIcon;

    @NonNull
    public final TextView tvGroupName;

    /**
     * The child views are supplied by the subclass rather than looked up here. localFieldCount
     * goes to the base class unchanged.
     */
    public GroupItemEventFilterLayoutBinding(Object bindingComponent, View view, int localFieldCount, View divider, COUIRotateView expandListItemIndicator, ImageView ivGroupIcon, TextView tvGroupName) {
        super(bindingComponent, view, localFieldCount);
        this.divider = divider;
        this.expandListItemIndicator = expandListItemIndicator;
        this.ivGroupIcon = ivGroupIcon;
        this.tvGroupName = tvGroupName;
    }

    public static GroupItemEventFilterLayoutBinding bind(@NonNull View view) {
        // Uses the default binding component, then delegates to the deprecated two-argument bind.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static GroupItemEventFilterLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GroupItemEventFilterLayoutBinding bind(@NonNull View view, Object bindingComponent) {
        // The view must be the root of an inflated group_item_event_filter_layout, because the
        // helper is keyed by that layout id.
        return (GroupItemEventFilterLayoutBinding) bind(bindingComponent, view, R.layout.group_item_event_filter_layout);
    }

    @Deprecated
    public static GroupItemEventFilterLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Inflation and binding happen together in inflateInternal. The result is cast to this
        // type.
        return (GroupItemEventFilterLayoutBinding) inflateInternal(inflater, R.layout.group_item_event_filter_layout, root, attachToRoot, bindingComponent);
    }

    public static GroupItemEventFilterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GroupItemEventFilterLayoutBinding inflate(@NonNull LayoutInflater inflater, Object bindingComponent) {
        // Inflates with no parent and without attaching, for callers that add the view themselves.
        return (GroupItemEventFilterLayoutBinding) inflateInternal(inflater, R.layout.group_item_event_filter_layout, null, false, bindingComponent);
    }
}
