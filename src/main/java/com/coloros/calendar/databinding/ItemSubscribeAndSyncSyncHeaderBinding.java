/*
 * Abstract binding for the sync header item layout, exposing its switch and two recommendation
 * text views and holding a SubscribeViewState. All static inflate and bind methods target
 * R.layout.item_subscribe_and_sync_sync_header. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones, which cast the ViewDataBinding
 * result. setViewModel is implemented by ItemSubscribeAndSyncSyncHeaderBindingImpl, which stores
 * the model and schedules the refresh.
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

import com.android.calendar.module.subscription.subscribeAndSync.viewmodel.SubscribeViewState;
import com.garberex.appcompat.couiswitch.COUISwitch;
import com.oplus.calendar.R;

public abstract class ItemSubscribeAndSyncSyncHeaderBinding extends ViewDataBinding {

    @NonNull
    public final COUISwitch couiSwitch;
    @NonNull
    public final TextView tvRecommendDesc;
    @NonNull
    public final TextView tvRecommendTitle;
    /**
     * Written by the subclass's setViewModel and returned by getViewModel; null until set.
     */
    protected SubscribeViewState mViewModel;

    /**
     * The subclass passes its binding component as localFieldVariableId and 1 as layoutId, which
     * reach ViewDataBinding's constructor as the component and the observed-field count.
     */
    public ItemSubscribeAndSyncSyncHeaderBinding(Object localFieldVariableId, View rootView, int layoutId, COUISwitch couiSwitch, TextView tvRecommendDesc, TextView tvRecommendTitle) {
        super(localFieldVariableId, rootView, layoutId);
        this.couiSwitch = couiSwitch;
        this.tvRecommendDesc = tvRecommendDesc;
        this.tvRecommendTitle = tvRecommendTitle;
    }

    @NonNull
    public static ItemSubscribeAndSyncSyncHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemSubscribeAndSyncSyncHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attaching, so the root's layout params are not resolved against a
        // parent.
        return (ItemSubscribeAndSyncSyncHeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_subscribe_and_sync_sync_header, null, false, component);
    }

    @NonNull
    public static ItemSubscribeAndSyncSyncHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup view, boolean b) {
        return inflate(inflater, view, b, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemSubscribeAndSyncSyncHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup view, boolean attachToParent, @Nullable Object component) {
        return (ItemSubscribeAndSyncSyncHeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_subscribe_and_sync_sync_header, view, attachToParent, component);
    }

    @NonNull
    public static ItemSubscribeAndSyncSyncHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemSubscribeAndSyncSyncHeaderBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an already inflated view of this layout rather than inflating one.
        return (ItemSubscribeAndSyncSyncHeaderBinding) ViewDataBinding.bind(component, view, R.layout.item_subscribe_and_sync_sync_header);
    }

    public abstract void setViewModel(@Nullable SubscribeViewState mViewModel);

    @Nullable
    public SubscribeViewState getViewModel() {
        return this.mViewModel;
    }
}
