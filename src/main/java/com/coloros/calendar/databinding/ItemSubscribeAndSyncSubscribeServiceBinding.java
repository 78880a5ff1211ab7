/*
 * Abstract binding for the subscribe-service list item layout, holding its six exposed views and a
 * SubscribeAndSyncItemContentViewModel. All static inflate and bind methods resolve to
 * R.layout.item_subscribe_and_sync_subscribe_service. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones, which cast what ViewDataBinding
 * returns. setViewModel is left to ItemSubscribeAndSyncSubscribeServiceBindingImpl, which stores
 * the model and schedules the view refresh.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.module.subscription.subscribeAndSync.viewmodel.SubscribeAndSyncItemContentViewModel;
import com.android.calendar.ui.widget.shapedimageview.ShapedImageview;
import com.oplus.calendar.R;

public abstract class ItemSubscribeAndSyncSubscribeServiceBinding extends ViewDataBinding {

    @NonNull
    public final View lineDivider;
    @NonNull
    public final ShapedImageview shapedImageview;
    @NonNull
    public final ConstraintLayout syncSwitch;
    @NonNull
    public final TextView textView;
    @NonNull
    public final LinearLayout titleLayout;
    @NonNull
    public final TextView titleText;
    /**
     * Written by the subclass's setViewModel and returned by getViewModel; null until a view model
     * is set.
     */
    protected SubscribeAndSyncItemContentViewModel mViewModel;

    /**
     * ItemSubscribeAndSyncSubscribeServiceBindingImpl passes its binding component as
     * localFieldVariableId and 8 as layoutId; both go unchanged to ViewDataBinding's constructor,
     * where the int is the number of observed fields.
     */
    public ItemSubscribeAndSyncSubscribeServiceBinding(Object localFieldVariableId, View rootView, int layoutId, View lineDivider, ShapedImageview shapedImageview, ConstraintLayout syncSwitch, TextView textView, LinearLayout titleLayout, TextView titleText) {
        super(localFieldVariableId, rootView, layoutId);
        this.lineDivider = lineDivider;
        this.shapedImageview = shapedImageview;
        this.syncSwitch = syncSwitch;
        this.textView = textView;
        this.titleLayout = titleLayout;
        this.titleText = titleText;
    }

    @NonNull
    public static ItemSubscribeAndSyncSubscribeServiceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemSubscribeAndSyncSubscribeServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the root's layout params are not
        // resolved against a parent.
        return (ItemSubscribeAndSyncSubscribeServiceBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_subscribe_and_sync_subscribe_service, null, false, component);
    }

    @NonNull
    public static ItemSubscribeAndSyncSubscribeServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup view, boolean b) {
        return inflate(inflater, view, b, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemSubscribeAndSyncSubscribeServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup view, boolean attachToParent, @Nullable Object component) {
        // The same layout as the other overloads, but the caller chooses the parent and whether to
        // attach.
        return (ItemSubscribeAndSyncSubscribeServiceBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_subscribe_and_sync_subscribe_service, view, attachToParent, component);
    }

    @NonNull
    public static ItemSubscribeAndSyncSubscribeServiceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemSubscribeAndSyncSubscribeServiceBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps an already inflated view of this layout instead of inflating a new one.
        return (ItemSubscribeAndSyncSubscribeServiceBinding) ViewDataBinding.bind(component, view, R.layout.item_subscribe_and_sync_subscribe_service);
    }

    public abstract void setViewModel(@Nullable SubscribeAndSyncItemContentViewModel mViewModel);

    @Nullable
    public SubscribeAndSyncItemContentViewModel getViewModel() {
        return this.mViewModel;
    }
}
